/*
 * Singleton that runs BLE scans and GATT connections and hands every scanner and GATT event to the
 * registered BleCallback list by posting onto one main-thread handler. A scan request is stored
 * first (name filter, scan filters, timeout) and started either at once or after the delay
 * BleManagerUtil.scanOften returns; startScanRunnable then starts the scanner and arms
 * scanTimeoutRunnable. connectDevice records connectingMac and keeps the gatt in gattMap under its
 * MAC. gattCallback starts service discovery after a successful connect, and on a lost link it
 * closes the gatt and reports connectFailCallback or disconnectedCallback depending on whether
 * that MAC was still connecting.
 */
package com.vellenia.blelibrary.core;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.scan.ScanCallback_5_0;
import com.vellenia.blelibrary.core.util.BleManagerUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans and connects BLE devices and reports every event to the registered callbacks on the main
 * thread.
 */
public class BleManager2 {
    private static final String TAG = "BleManager2";
    /**
     * Read by LogUtils.debug; static, so one switch covers every caller.
     */
    public static boolean isDebug = false;
    /**
     * Time of the last scan result, set by ScanCallback_5_0.
     */
    public static long lastscaningStateTime;
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static BleManager2 instance;

    /**
     * Copy-on-write, so a callback may register or unregister while events are handed out.
     */
    public final List<BleCallback> mCallbackList = new CopyOnWriteArrayList<>();
    private final Application mContext;
    /**
     * Callback delivery, delayed scan starts and scan timeouts all go through this handler, so
     * they run on the main thread one after another.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built with the same callback list and handler that post uses.
     */
    private final ScanCallback_5_0 scanCallback;
    /**
     * One gatt per MAC. closeGatt uses remove(mac, gatt), so closing an old gatt does not drop a
     * newer one stored for the same address.
     */
    private final Map<String, BluetoothGatt> gattMap = new ConcurrentHashMap<>();
    /**
     * Set by scanDevice before the scanner really starts, so it is already true while a delayed
     * start is pending.
     */
    private boolean scaning;
    /**
     * Only one connection attempt is tracked: a second connectDevice overwrites it, and then the
     * first device counts as already connected when its callbacks come.
     */
    private String connectingMac;
    /**
     * Kept in fields because startScanRunnable may run later than scanDevice.
     */
    private List<ScanFilter> scanFilters;
    private long scanTimeout;

    public static class Constants {
        /**
         * Milliseconds, so 5 * 1000 is 5 seconds.
         */
        public static long mtuTimeout = 5 * 1000;
        public static long setNotifyTimeout = 5 * 1000;
    }

    /**
     * One call on one callback; post runs it once for each registered callback.
     */
    private interface Event {
        void send(BleCallback callback);
    }

    private BleManager2(Application context) {
        mContext = context;
        scanCallback = BleManagerUtil.getScanCallback_5_0(mCallbackList, mHandler, context);
    }

    /**
     * Only the first call's application is used; later calls return the same instance whatever
     * they pass.
     */
    public static synchronized BleManager2 getInstance(Application application) {
        if (instance == null) {
            instance = new BleManager2(application);
        }
        return instance;
    }

    /**
     * A callback equal to one already registered replaces it.
     */
    public void registerCallback(BleCallback callback) {
        // Removing first keeps an equal callback from being listed twice and moves the new one to
        // the end of the delivery order.
        mCallbackList.remove(callback);
        mCallbackList.add(callback);
    }

    public void unRegisterCallback(BleCallback callback) {
        mCallbackList.remove(callback);
    }

    private void post(Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs when the main thread gets to it and walks the list as it is then, so a
                // callback registered after post but before this loop still receives the event.
                for (BleCallback callback : mCallbackList) {
                    event.send(callback);
                }
            }
        });
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the service is missing; callers treat a null adapter or scanner as Bluetooth
        // being off.
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    private BluetoothLeScanner getScanner() {
        BluetoothAdapter adapter = getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    /**
     * Scans for devices whose name equals (fullMatch) or contains one of filterName; no name
     * scans for all. A scan that would break the system's limit of starts is put off until
     * BleManagerUtil.scanOften allows it.
     *
     * @param timeout ms until the scan stops by itself with stopScanCallBack(true); 0 = none
     * @param filters scan filters handed to the scanner, may be null
     */
    public void scanDevice(boolean fullMatch, long timeout, List<ScanFilter> filters, String... filterName) {
        if (scaning) {
            // stopScanner posts nothing, so restarting a scan gives no stopScanCallBack for the
            // old one.
            stopScanner();
        }
        scanCallback.setFilterName(fullMatch, filterName);
        scanFilters = filters;
        scanTimeout = timeout;
        scaning = true;
        // A positive result is the delay in ms before the scanner may start.
        int wait = BleManagerUtil.scanOften(this);
        if (wait > 0) {
            Log.e(TAG, "scanDevice: too many scans, start in " + wait + " ms");
            mHandler.postDelayed(startScanRunnable, wait);
        } else {
            // Runs on the caller's thread, unlike the delayed path, which runs on the main thread.
            startScanRunnable.run();
        }
    }

    private final Runnable startScanRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothLeScanner scanner = getScanner();
            if (scanner == null) {
                Log.e(TAG, "startScan: no scanner, bluetooth off");
                // Clears the flag without any callback, so callers see only isScaning turn false.
                scaning = false;
                return;
            }
            // Counted only when the scanner really starts, not when a start is merely scheduled.
            BleManagerUtil.addScanTimeMS();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(scanFilters, settings, scanCallback);
            if (scanTimeout > 0) {
                // The timeout counts from the real start: a timeout of 10000 with a 3000 ms wait
                // stops about 13000 ms after scanDevice.
                mHandler.postDelayed(scanTimeoutRunnable, scanTimeout);
            }
        }
    };

    private final Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanner();
            post(callback -> callback.stopScanCallBack(true));
        }
    };

    private void stopScanner() {
        scaning = false;
        // Removing both runnables cancels a start still waiting out its delay and a pending
        // timeout.
        mHandler.removeCallbacks(startScanRunnable);
        mHandler.removeCallbacks(scanTimeoutRunnable);
        BluetoothLeScanner scanner = getScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void stopScan() {
        // Reports only when a scan was on, so repeated stopScan calls post one
        // stopScanCallBack(false); a scan whose delayed start was cancelled also counts.
        boolean wasScaning = scaning;
        stopScanner();
        if (wasScaning) {
            post(callback -> callback.stopScanCallBack(false));
        }
    }

    public boolean isScaning() {
        return scaning;
    }

    /**
     * Connects over LE; connectCompleteCallback follows once the services are discovered,
     * connectFailCallback if the connection fails before that.
     */
    public void connectDevice(String mac) {
        // Set before connectGatt so the state callbacks can already match this MAC.
        connectingMac = mac;
        // getRemoteDevice throws IllegalArgumentException when the MAC is not a valid address.
        BluetoothDevice device = getAdapter().getRemoteDevice(mac);
        BluetoothGatt gatt;
        // The transport argument exists from API 23; older versions use the default transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect false asks for a direct connection now instead of waiting for the device
            // to appear.
            gatt = device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(mContext, false, gattCallback);
        }
        if (gatt == null) {
            connectingMac = null;
            // No gatt exists to report, so the failure carries null and status -1.
            post(callback -> callback.connectFailCallback(null, -1));
            return;
        }
        // Replaces any earlier gatt stored for this MAC without closing it.
        gattMap.put(mac, gatt);
    }

    public boolean isConnecting() {
        return connectingMac != null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String mac = gatt.getDevice().getAddress();
            Log.d(TAG, "onConnectionStateChange: " + mac + " status: " + status + " newState: " + newState);
            // The raw state change always goes out first, before the derived callback below.
            post(callback -> callback.onConnectionStateChange(gatt, status, newState));
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                post(callback -> callback.connectedCallback(gatt));
                // connectCompleteCallback waits for onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                // Closed before the posted callbacks run, so they receive a gatt that is already
                // closed.
                closeGatt(gatt);
                // Example: a link to "A" dropping before service discovery finishes gives
                // connectFailCallback; after connectCompleteCallback, connectingMac is null, so a
                // drop gives disconnectedCallback.
                if (mac.equals(connectingMac)) {
                    connectingMac = null;
                    post(callback -> callback.connectFailCallback(gatt, status));
                } else {
                    post(callback -> callback.disconnectedCallback(mac, status));
                    // After the callbacks: the device leaves the bus, so a new connection of
                    // this address starts clean.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnectedBus2.getInstance(mContext).removeDevice(mac);
                        }
                    });
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String mac = gatt.getDevice().getAddress();
            // Cleared on any status, so a failed discovery is reported below as
            // connectFailCallback and not again later as a disconnect.
            if (mac.equals(connectingMac)) {
                connectingMac = null;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                post(callback -> callback.connectCompleteCallback(gatt));
            } else {
                closeGatt(gatt);
                post(callback -> callback.connectFailCallback(gatt, status));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The characteristic's value array is cloned before posting, because the next
            // notification can overwrite it before the main thread runs the callback.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue().clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // API 33 and later call this form directly with its own array; older versions reach it
            // through the two-argument form above.
            post(callback -> callback.notifyValueCallBack(characteristic, gatt, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            post(callback -> callback.writeCallBack(gatt, characteristic, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            post(callback -> callback.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            post(callback -> callback.onMtuChanged(gatt, mtu, status));
        }
    };

    public void closeGatt(BluetoothGatt gatt) {
        // Closes without reporting anything to the callbacks.
        closeGatt(gatt, 0, false);
    }

    /**
     * Closes the gatt (which also ends its connection).
     *
     * @param status   handed to disconnectedCallback
     * @param callback whether the callbacks get disconnectedCallback
     */
    public void closeGatt(BluetoothGatt gatt, int status, boolean callback) {
        // Null is ignored.
        if (gatt == null) {
            return;
        }
        String mac = gatt.getDevice().getAddress();
        gattMap.remove(mac, gatt);
        // After close the gatt delivers no more events to gattCallback, so callback=true is the
        // only way this close gets reported.
        gatt.close();
        if (callback) {
            post(bleCallback -> bleCallback.disconnectedCallback(mac, status));
        }
    }

    /**
     * Asks the device to disconnect; onConnectionStateChange then closes the gatt and reports.
     */
    public void disconnectGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            // Only a request; the gatt stays in gattMap until onConnectionStateChange closes it.
            gatt.disconnect();
        }
    }

    public void closeAll() {
        // Closes every stored gatt without posting any callback; scanning is left as it is.
        for (BluetoothGatt gatt : gattMap.values()) {
            gatt.close();
        }
        gattMap.clear();
        connectingMac = null;
    }
}
