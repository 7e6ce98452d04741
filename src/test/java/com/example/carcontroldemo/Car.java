/*
 * Acts as the peripheral in the tests. accept puts the car in place of the app's callback on the
 * newest shadow GATT, offers one writable and one notifying characteristic, and signals the link
 * as up. After that, connection and discovery events pass on to the app, writes are kept in
 * received, and report pushes text to the app as a notification.
 */
package com.example.carcontroldemo;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The car for the tests: a GATT peripheral, played by Robolectric's Bluetooth shadows, with one
 * characteristic to write commands to and one that notifies. It stands between the shadow and the
 * app's GATT callback to record each write that it receives.
 */
class Car extends BluetoothGattCallback {

    /**
     * A fixed address, so each test reaches the same device through the adapter.
     */
    final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
    /**
     * Copy-on-write, because writes arrive from the screen's sender thread while test code reads
     * and copies the list.
     */
    final List<String> received = new CopyOnWriteArrayList<>();
    private final BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(
            UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    /**
     * The app's latest connectGatt to this car.
     */
    BluetoothGatt latestGatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Each connectGatt adds a GATT to the device's shadow list, so the last entry is the
        // newest attempt.
        return gatts.get(gatts.size() - 1);
    }

    /**
     * Accepts the app's latest connection and offers the car's service.
     */
    void accept() {
        gatt = latestGatt();
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The app's callback is saved before the car takes its place, so events can still be
        // passed on.
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Added before the notifier, so BLEService, which keeps the first writable characteristic,
        // picks this one.
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        shadow.addDiscoverableService(service);
        // Starts the chain: the app sees connected and asks for discovery, and the car forwards
        // the discovery result back to it.
        shadow.notifyConnection(device.getAddress());
    }

    /**
     * Sends text to the app as a notification.
     */
    void report(String text) {
        notifier.setValue(text.getBytes());
        app.onCharacteristicChanged(gatt, notifier, text.getBytes());
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        // Writes are kept as text and are not passed on to the app's callback.
        received.add(new String(c.getValue()));
    }
}
