/*
 * Static helpers around BleManager2's scanning and GATT handling. A shared list of scan start
 * times backs a throttle check that reports how long to wait until fewer than five recorded starts
 * fall inside a 32-second window. Two factories build scan callbacks that post found devices to a
 * Handler and fan them out to every non-null BleCallback in a list. The newer-API factory also
 * posts failures. Two reflection helpers call BluetoothGatt methods looked up by name and swallow
 * any failure.
 */
package com.vellenia.blelibrary.core.util;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.scan.FindDeviceCallback;
import com.vellenia.blelibrary.core.scan.ScanCallback_4_3;
import com.vellenia.blelibrary.core.scan.ScanCallback_5_0;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BleManagerUtil {
    private static final String TAG = "BleManagerUtil";
    /**
     * Timestamps are kept in insertion order, oldest first, and scanOften relies on that order
     * when it prunes from the front.
     */
    private static List<Long> scanTimeMSList = new ArrayList<Long>();

    public static void addScanTimeMS() {
        scanTimeMSList.add(System.currentTimeMillis());
    }

    /**
     * Returns 0 when fewer than five starts are recorded. Otherwise it drops entries older than
     * 32000 ms from the front and, if five or more remain, returns the milliseconds until the
     * oldest one ages out. Example: with five starts and the oldest 20000 ms ago, the result is
     * 32000 - 20000 = 12000.
     */
    public static int scanOften(BleManager2 bleManager2) {
        if (scanTimeMSList.size() < 5) {
            return 0;
        }
        if (scanTimeMSList.size() > 0) {
            while (scanTimeMSList.size() > 0) {
                if (System.currentTimeMillis() - scanTimeMSList.get(0) > 32000) {
                    scanTimeMSList.remove(0);
                } else {
                    break;
                }
            }
            if (scanTimeMSList.size() >= 5) {
                long nexttime = 32000 - (System.currentTimeMillis() - scanTimeMSList.get(0));
                if (nexttime > 0) {
                    return (int) nexttime;
                }
            }
        }
        return 0;
    }

    /**
     * 获取5.0 扫描回调监听
     */
    public static ScanCallback_5_0 getScanCallback_5_0(List<BleCallback> mList, Handler mHandler, Application mContext) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo BleManagerUtil getScanCallback_5_0 new ScanCallback_5_0");
        }
        return new ScanCallback_5_0(new FindDeviceCallback() {
            @Override
            public void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {
                // Results are posted to mHandler, so listeners run on that handler's thread
                // instead of the scanner's.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mList) {
                            if (callback != null) {
                                callback.scanDeviceCallBack(device, rssi, scanRecord, result);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A registration failure stops the manager's scan synchronously, before the
                // listeners are notified through the handler.
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    Log.e(TAG, "onScanFailed: " + errorCode + " BleManager2开始停止搜索");
                    BleManager2.getInstance(mContext).stopScan();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mList) {
                            if (callback != null) {
                                Log.e(TAG, "onScanFailed:" + errorCode);
                                callback.scanErr(errorCode);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取4.3 扫描回调监听
     */
    public static ScanCallback_4_3 getScanCallback_4_3(List<BleCallback> mList, Handler mHandler) {
        // The older-API callback forwards found devices only, and its failure hook does nothing.
        return new ScanCallback_4_3(new FindDeviceCallback() {
            @Override
            public void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mList) {
                            if (callback != null) {
                                callback.scanDeviceCallBack(device, rssi, scanRecord, result);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        });
    }

    /**
     * 刷新缓存
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        // Looks up a public no-argument refresh method on the GATT's runtime class and returns its
        // Boolean result. A null gatt, a missing method or any exception thrown during the call,
        // including a null result failing to unbox, all yield false.
        if (gatt != null) {
            try {
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (Boolean) refresh.invoke(gatt);
                }
            } catch (Exception e) {
                Log.i(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * Invokes a six-int requestLeConnectionUpdate by reflection, with the arguments in the order
     * declared. The result is only printed, and any exception, including a missing method, is
     * printed and swallowed.
     */
    public static void reflectGattRequestLeConnectionUpdate(BluetoothGatt mBluetoothGatt, int connectionPriority, int connectionIntervalStart, int connectionIntervalEnd, int connectionLatency, int min, int max) {
        try {
            Method method = BluetoothGatt.class.getMethod("requestLeConnectionUpdate", int.class, int.class, int.class, int.class, int.class, int.class);
            Object resultMethod = null;
            resultMethod = method.invoke(mBluetoothGatt, connectionPriority, connectionIntervalStart, connectionIntervalEnd, connectionLatency, min, max);
            System.out.println("reflectGattRequestLeConnectionUpdate Result: " + resultMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
