/*
 * Keeps one GATT connection at a time. connect closes any earlier one, the callback asks for
 * discovery once the link is up, and discovery picks the characteristic that write uses and turns
 * on notifications. writeCharacteristic also serves as the connected flag: discovery sets it and
 * close clears it. close runs on every disconnect, so each new connect starts from a cleared
 * state. Each outcome leaves as a package-scoped broadcast, which BLEManager's receiver turns into
 * a handler message.
 */
package com.example.carcontroldemo.connect;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Holds the GATT connection to the car. Commands go to the first characteristic that the car
 * offers for writing, and every characteristic that it notifies on is listened to. What happens is
 * broadcast to BLEManager with the handler message numbers of MainControlActivity: 3 connected,
 * 4 connection failed, 6 disconnected, 15 text from the car.
 */
public class BLEService extends Service {

    public static final String ACTION_GATT = "com.example.carcontroldemo.ACTION_GATT";
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_DATA = "data";

    /**
     * Bluetooth's client characteristic configuration descriptor, which turns notifications on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Returns this same service instance, which is how a local bind reaches it.
     */
    private final IBinder binder = new BLEBinder();
    private BluetoothGatt gatt;
    /**
     * Non-null only between a successful discovery and the next close.
     */
    private BluetoothGattCharacteristic writeCharacteristic;

    public class BLEBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    public void connect(BluetoothDevice device) {
        // Closing first leaves at most one GATT object open and clears the old characteristic, so
        // isConnected stays false until the new link is discovered.
        close();
        // With autoConnect false this is one direct attempt, and its result arrives in
        // gattCallback.
        gatt = device.connectGatt(this, false, gattCallback);
    }

    public void disconnect() {
        if (gatt != null) {
            // Only asks the link to go down. Clearing state and reporting 6 happen when the
            // callback sees STATE_DISCONNECTED.
            gatt.disconnect();
        }
    }

    /**
     * Connected means the car's services are known and it can be written to.
     */
    public boolean isConnected() {
        return writeCharacteristic != null;
    }

    /**
     * Synchronized with close, so the characteristic cannot be cleared between setting the value
     * and writing it. Returns false when nothing is connected, otherwise whether Android accepted
     * the write.
     */
    public synchronized boolean write(byte[] bytes) {
        if (writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setValue(bytes);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    private synchronized void close() {
        // Cleared before the gatt, so isConnected already reads false while closing.
        writeCharacteristic = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void report(int what, String data) {
        // setPackage keeps the broadcast inside this app, where BLEManager's receiver listens.
        sendBroadcast(new Intent(ACTION_GATT).setPackage(getPackageName())
                .putExtra(EXTRA_WHAT, what).putExtra(EXTRA_DATA, data));
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Services are not known at connect time, so connected is reported only after
            // discovery. A connected state that arrives with a failed status is ignored.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Losing a working connection is a disconnect. Anything before that is a failure.
                boolean wasConnected = isConnected();
                // Example: a connect that fails with status 133 never reached discovery, so
                // isConnected is false and 4 is sent. After a discovery, the same path sends 6.
                close();
                report(wasConnected ? 6 : 4, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic writable = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int properties = c.getProperties();
                    // Only the first writable characteristic in discovery order is kept. Later
                    // ones are still checked for notify.
                    if (writable == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writable = c;
                    }
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // Notifications need both the local switch and a write to the car's
                        // configuration descriptor. A characteristic without that descriptor gets
                        // only the local switch.
                        g.setCharacteristicNotification(c, true);
                        BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
                        if (config != null) {
                            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(config);
                        }
                    }
                }
            }
            if (writable == null) {
                // Nothing to drive: not the car.
                g.disconnect();
            } else {
                writeCharacteristic = writable;
                report(3, null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Decoded with the platform's default charset and sent as message 15's text.
            report(15, new String(c.getValue()));
        }
    };
}
