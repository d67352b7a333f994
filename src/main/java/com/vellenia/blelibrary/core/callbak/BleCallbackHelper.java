/*
 * Adapter for BleCallback in which every event method is an empty override, so subclasses
 * implement only the events they need. Identity comes from the key returned by getTagKey.
 * Equals-based lookups therefore treat two helper instances with the same key as the same
 * listener.
 */
package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

public abstract class BleCallbackHelper implements BleCallback {
    private static final String TAG = BleCallbackHelper.class.getSimpleName();

    /**
     * Subclasses supply the identity key that equals compares.
     */
    protected abstract String getTagKey();

    /**
     * Two helpers match when both keys are null or the keys are equal strings. For example, keys
     * "A" and "A" are equal, while "A" and null are not. Null is never equal, and neither is any
     * object that is not a BleCallbackHelper.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof BleCallbackHelper) {
                String key = ((BleCallbackHelper) obj).getTagKey();
                if (key == null && getTagKey() == null) {
                    return true;
                }
                return key != null && key.equals(getTagKey());
            }
            return false;
        }
    }

    @Override
    public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {

    }

    @Override
    public void stopScanCallBack(boolean isAuto) {

    }

    @Override
    public void connectCompleteCallback(BluetoothGatt gatt) {

    }

    @Override
    public void connectingCallback(String mac) {

    }

    @Override
    public void connectedCallback(BluetoothGatt bluetoothGatt) {

    }

    @Override
    public void connectedCallback(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void connctTimeoutCallback(String mac) {

    }

    @Override
    public void disconnectingCallback(String mac, boolean isAutoDisconnected) {

    }

    @Override
    public void disconnectedCallback(String mac, int status) {

    }

    @Override
    public void disConnectedCallBack(BluetoothDevice device) {

    }

    /**
     * 接收到设备返回特征值通知
     */
    @Override
    public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value) {

    }

    @Override
    public void writeCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

    }



    @Override
    public void bleGattError(String mac, int status, BluetoothGatt gatt) {

    }

    /**
     * The four adapter-state hooks (off, turning off, on and turning on) stay no-ops until a
     * subclass overrides them.
     */
    @Override
    public void stateOff() {

    }

    @Override
    public void stateTurningOff() {

    }

    @Override
    public void stateOn() {

    }

    @Override
    public void stateTurningOn() {

    }

    @Override
    public void scanErr(int code) {

    }

    @Override
    public void connectFailCallback(BluetoothGatt gatt, int status) {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }
}
