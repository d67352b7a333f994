/*
 * Demo activity typed on DemoDeviceInfo whose update hook receives the GATT, device and raw bytes
 * and ignores them.
 */
package com.vellenia.blelibrary.base.impl.demo;

import android.bluetooth.BluetoothGatt;

import com.vellenia.blelibrary.ui.BaseActivityAppCompat;

public class DemoActivity extends BaseActivityAppCompat<DemoDeviceInfo> {

    @Override
    public void updated(BluetoothGatt gatt, DemoDeviceInfo device, byte[] value) {

    }
}
