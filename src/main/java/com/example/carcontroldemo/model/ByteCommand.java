/*
 * Keeps the caller's array without copying it, so later changes to that array show in what gets
 * written.
 */
package com.example.carcontroldemo.model;

/**
 * Raw bytes written to the car as they are, for commands that are not text (handler message 16).
 */
public class ByteCommand {

    private final byte[] bytes;

    public ByteCommand(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
