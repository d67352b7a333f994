/*
 * Adapts the old BluetoothAdapter.LeScanCallback to FindDeviceCallback, handing each found device
 * on with a null ScanResult, which this API lacks.
 */
package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Scan callback of BluetoothAdapter.startLeScan (android 4.3).
 */
public class ScanCallback_4_3 implements BluetoothAdapter.LeScanCallback {

    private FindDeviceCallback callback;

    public ScanCallback_4_3(FindDeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Without a callback, results are dropped.
        if (callback != null) {
            callback.findDevice(device, rssi, scanRecord, null);
        }
    }
}
