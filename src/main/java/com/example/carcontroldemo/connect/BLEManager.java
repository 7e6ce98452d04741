/*
 * Connects the screens to BLEService. init hands the service in and destroy drops it. Commands
 * pass through write to the service. A receiver, registered once on the application context, turns
 * the service's ACTION_GATT broadcasts into messages on whichever handler setHandler set last.
 * Text commands are cut into 20-byte packets, while byte commands go out in one write. Every
 * screen gets the same instance from getInstance, so all of them see one service and one
 * connection state.
 */
package com.example.carcontroldemo.connect;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.example.carcontroldemo.model.ByteCommand;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The screens' one way to the car. Commands go to the bound BLEService, and the service's reports
 * reach the screen's handler as messages: 3 connected, 4 connection failed, 6 disconnected, 15 the
 * car's text as obj.
 */
public class BLEManager {

    /**
     * A BLE write carries at most 20 bytes at the default MTU.
     */
    private static final int PACKET_SIZE = 20;

    private static BLEManager instance;

    private BLEService service;
    private Handler handler;
    private Context registeredContext;

    /**
     * Builds the message from the broadcast's what number, with the data string as obj. A
     * broadcast without a what number becomes message 0. Reports that arrive while no handler is
     * set are dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (handler != null) {
                handler.obtainMessage(intent.getIntExtra(BLEService.EXTRA_WHAT, 0),
                        intent.getStringExtra(BLEService.EXTRA_DATA)).sendToTarget();
            }
        }
    };

    public static synchronized BLEManager getInstance() {
        if (instance == null) {
            instance = new BLEManager();
        }
        return instance;
    }

    public void init(BLEService service) {
        this.service = service;
    }

    public void destroy() {
        service = null;
    }

    /**
     * Listens to the service's reports, once for the application.
     */
    public void register(Context context) {
        // Keyed on the application context, so calls from several activities still register the
        // receiver only once.
        Context app = context.getApplicationContext();
        if (app == registeredContext) {
            return;
        }
        registeredContext = app;
        IntentFilter filter = new IntentFilter(BLEService.ACTION_GATT);
        // From Android 13 the receiver is registered as not exported, so only this app can send to
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * False until init hands in a service, and after that false until the service has found a
     * writable characteristic.
     */
    public boolean isConnected() {
        return service != null && service.isConnected();
    }

    public void connect(BluetoothDevice device) {
        service.connect(device);
    }

    public void stop() {
        service.disconnect();
    }

    public void send(String msg) {
        send(msg, 0);
    }

    /**
     * Writes msg in packets of at most PACKET_SIZE bytes, period ms apart.
     */
    public void send(String msg, int period) {
        // Example: a 45-byte string goes out as packets of 20, 20 and 5 bytes, with two pauses
        // between them. An empty string writes nothing.
        byte[] bytes = msg.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i += PACKET_SIZE) {
            if (i > 0) {
                // SystemClock.sleep blocks the calling thread for period ms before each packet
                // after the first.
                SystemClock.sleep(period);
            }
            write(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + PACKET_SIZE)));
        }
    }

    /**
     * The command's array is written whole and is not cut into packets.
     */
    public void send(ByteCommand command) {
        write(command.getBytes());
    }

    private void write(byte[] bytes) {
        // Commands before the service is bound, or while no car is connected, go nowhere.
        if (service != null) {
            service.write(bytes);
        }
    }
}
