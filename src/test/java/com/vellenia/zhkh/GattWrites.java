/*
 * Wraps the app's GATT callback so a test can see each characteristic write the app makes, as hex.
 * on() swaps itself into the GATT shadow in place of the app's callback, so it needs a GATT the
 * app has already opened. Connection, service-discovery, notification, descriptor-write and MTU
 * callbacks pass through unchanged. The list is guarded by this object's lock, because writes are
 * logged on the writing thread while the test reads them.
 */
package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every value written to a suit's write characteristic, in order, as hex. It sits between the
 * GATT shadow and the app's callback, which Robolectric calls on the writing thread.
 */
class GattWrites extends BluetoothGattCallback {
    /**
     * Every override hands its call to this callback, so the app sees the same events in the same
     * order.
     */
    private final BluetoothGattCallback app;
    private final List<String> writes = new ArrayList<>();

    GattWrites(BluetoothGattCallback app) {
        this.app = app;
    }

    static GattWrites on(BluetoothGatt gatt) {
        GattWrites log = new GattWrites(shadowOf(gatt).getGattCallback());
        shadowOf(gatt).setGattCallback(log);
        return log;
    }

    /**
     * Returns a copy made under the lock, so the caller can iterate while later writes arrive.
     */
    synchronized List<String> all() {
        return new ArrayList<>(writes);
    }

    synchronized String last() {
        return writes.isEmpty() ? null : writes.get(writes.size() - 1);
    }

    synchronized void clear() {
        writes.clear();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        // The hex is built outside the lock, since only the list add needs it.
        StringBuilder hex = new StringBuilder();
        for (byte b : c.getValue()) {
            hex.append(String.format("%02X", b));
        }
        synchronized (this) {
            writes.add(hex.toString());
        }
        // Forwarded after logging, so a write is already listed by the time the app reacts to its
        // completion.
        app.onCharacteristicWrite(gatt, c, status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        app.onCharacteristicChanged(gatt, c, value);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
        app.onDescriptorWrite(gatt, d, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        app.onMtuChanged(gatt, mtu, status);
    }
}
