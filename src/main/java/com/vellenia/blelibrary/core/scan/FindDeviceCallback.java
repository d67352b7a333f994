package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * What the scan callbacks hand on: each device found, and scan failures.
 */
public interface FindDeviceCallback {

    /**
     * @param result null when found by the 4.3 scan
     */
    void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result);

    void onScanFailed(int errorCode);
}
