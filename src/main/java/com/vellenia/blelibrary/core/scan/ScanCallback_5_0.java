/*
 * Adapts the platform BLE ScanCallback to FindDeviceCallback, with optional filtering by
 * advertised device name. Each result stamps BleManager2.lastscaningStateTime. A result passes
 * only if no filter is set or its trimmed name matches a filter entry, exactly or as a substring
 * depending on fullMatch. The scan record bytes of a passing result go to findDevice. Scan
 * failures are forwarded to the callback, except the already-started code, which is only logged.
 */
package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.vellenia.blelibrary.core.BleManager2;

public class ScanCallback_5_0 extends ScanCallback {

    public static final String TAG = ScanCallback_5_0.class.getName();
    private FindDeviceCallback callback;
    private String[] filterName = null;
    /**
     * Defaults to false, so names given through the two-argument constructor match by substring.
     */
    private boolean fullMatch;


    public ScanCallback_5_0(FindDeviceCallback callback) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo ScanCallback_5_0: new ScanCallback_5_0");
        }
        this.callback = callback;
    }

    /**
     * The array must be non-null, because it is joined into the log message before it is stored.
     */
    public ScanCallback_5_0(String[] filterName, FindDeviceCallback callback) {
        Log.e(TAG, "FilterNameInfo ScanCallback_5_0: new ScanCallback_5_0  filterName = " + String.join(",", filterName));
        this.filterName = filterName;
        this.callback = callback;
    }

    public String[] getFilterName() {
        return filterName;
    }

    public void setFilterName(boolean fullMatch, String... filterName) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo setFilterName: fullMatch = " + fullMatch + " filterName = " + String.join(",", filterName));
        }
        this.filterName = filterName;
        this.fullMatch = fullMatch;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BleManager2.lastscaningStateTime = System.currentTimeMillis();
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        String name = device.getName();
        /**
         * 没有设置过滤器回调设备信息
         * 设置了过滤器但是名字符合要求回调设备信息，
         * 其他情况都是无效设备直接跳过
         */
        if (filterName == null || filterName.length <= 0 || (name != null && isFilter(name.trim()))) {
            ScanRecord scanRecord = result.getScanRecord();
            // Starting from an empty array means findDevice gets empty bytes rather than null when
            // the result carries no scan record.
            byte[] bytes = new byte[0];
            if (scanRecord != null) {
                bytes = scanRecord.getBytes();
            }
            if (callback != null) {
                callback.findDevice(device, result.getRssi(), bytes, result);
            }
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        Log.e(TAG, "onScanFailed: " + errorCode);
        // A scan that is already running is not reported to the callback as an error.
        if (SCAN_FAILED_ALREADY_STARTED == errorCode) {
            Log.e(TAG, "onScanFailed: 已经开启");
        } else {
            if (callback != null) {
                callback.onScanFailed(errorCode);
            }
        }
    }

    /**
     * Checks every entry without stopping at the first hit and returns true if any entry matches.
     */
    private boolean isFilter(String name) {
        boolean result = false;
        for (int i = 0; i < filterName.length; i++) {
            if (fullMatch ? name.equals(filterName[i]) : name.contains(filterName[i])) {
                result = true;
            }
        }
        return result;
    }
}
