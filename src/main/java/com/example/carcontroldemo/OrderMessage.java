/*
 * Defines the single-letter command strings sent to the car over BLE: eight drive directions plus
 * stop, speed and turn keys, gimbal moves, the start signal and the steering-type key. Case
 * matters, since "l" and "L" are different commands.
 */
package com.example.carcontroldemo;

public class OrderMessage {
	/**
	 * control msg as follow
	 */
	public static final String MSG_CONTROL_FORWARD = "A";
	public static final String MSG_CONTROL_UPPER_RIGHT = "H";
	public static final String MSG_CONTROL_RIGHT = "G";
	public static final String MSG_CONTROL_LOWER_RIGHT = "F";
	public static final String MSG_CONTROL_BACKWARD = "E";
	public static final String MSG_CONTROL_LOWER_LEFT = "D";
	public static final String MSG_CONTROL_LEFT = "C";
	public static final String MSG_CONTROL_UPPER_LEFT = "B";
	/**
	 * The activity treats "I" as its stop marker: it queues it once and drops it from the held
	 * list after sending.
	 */
	public static final String MSG_CONTROL_STOP = "I";
	public static final String MSG_CONTROL_ACCELERATE = "j";
	public static final String MSG_CONTROL_DECELERATION ="n";
	public static final String MSG_CONTROL_TURN_LEFT = "l";
	public static final String MSG_CONTROL_TURN_RIGHT = "p";
	// ptz
	public static final String MSG_PTZ_UP ="N";
	public static final String MSG_PTZ_DOWN = "J";
	public static final String MSG_PTZ_LEFT = "L";
	public static final String MSG_PTZ_LEFT_MOVE = "lefting";
	public static final String MSG_PTZ_RIGHT = "P";
	public static final String MSG_PTZ_RIGHT_MOVE = "righting";
	public static final String MSG_PTZ_CENTER = "f";

	public static final String MSG_BLUE_START = "S";

	public static final String MSG_CHECK_ACKER = "T";

	public static final String MSG_ACKER_CENTER = "R";



}
