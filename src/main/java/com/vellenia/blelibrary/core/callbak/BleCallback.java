/*
 * Lists every event a BLE client can receive; BleManager2 invokes these through its main-thread
 * handler for each registered callback, so implementations run on the main thread and must provide
 * all methods.
 */
package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

/**
 * Events that BleManager2 reports to each registered callback, on the main thread.
 */
public interface BleCallback {

    void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result);

    /**
     * @param isAuto true when the scan ended by its own timeout
     */
    void stopScanCallBack(boolean isAuto);

    /**
     * Connected and services discovered.
     */
    void connectCompleteCallback(BluetoothGatt gatt);

    void connectingCallback(String mac);

    /**
     * The gatt form is posted once the link is up, before service discovery begins.
     */
    void connectedCallback(BluetoothGatt bluetoothGatt);

    void connectedCallback(BluetoothDevice bluetoothDevice);

    void connctTimeoutCallback(String mac);

    void disconnectingCallback(String mac, boolean isAutoDisconnected);

    /**
     * From gattCallback the status is the GATT status; from closeGatt it is the caller's argument.
     */
    void disconnectedCallback(String mac, int status);

    void disConnectedCallBack(BluetoothDevice device);

    /**
     * On the two-argument notification path the array is a copy of the characteristic's value.
     */
    void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value);

    void writeCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * Posted for every state change, before connectedCallback, connectFailCallback or
     * disconnectedCallback.
     */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void bleGattError(String mac, int status, BluetoothGatt gatt);

    void stateOff();

    void stateTurningOff();

    void stateOn();

    void stateTurningOn();

    void scanErr(int code);

    /**
     * gatt is null with status -1 when connectGatt returned null; otherwise it has already been
     * closed.
     */
    void connectFailCallback(BluetoothGatt gatt, int status);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
}
