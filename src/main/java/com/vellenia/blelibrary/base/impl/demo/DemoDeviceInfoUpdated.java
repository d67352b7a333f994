/*
 * Demo IDeviceInfoUpdated for DemoDeviceInfo whose updated method receives the connection, the
 * device and the raw bytes and leaves them all untouched.
 */
package com.vellenia.blelibrary.base.impl.demo;

import android.bluetooth.BluetoothGatt;

import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;

public class DemoDeviceInfoUpdated implements IDeviceInfoUpdated<DemoDeviceInfo> {

    @Override
    public void updated(BluetoothGatt gatt, DemoDeviceInfo device, byte[] value) {

    }
}
