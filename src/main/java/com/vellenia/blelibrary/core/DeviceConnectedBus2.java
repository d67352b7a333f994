/*
 * Keeps a process-wide registry of connected devices keyed by MAC address in a concurrent map
 * owned by a lazily created singleton. Adding a MAC that is already present tears down the old
 * entry first. Removing an entry cleans the device and closes its GATT through BleManager2 before
 * dropping it. removeAllDevice does that teardown for every entry on the main thread and then has
 * BleManager2 close everything. The getters return the live map and its live values view, so
 * callers see later changes.
 */
package com.vellenia.blelibrary.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceConnectedBus2 {
    private static final String TAG = "DeviceConnectedBus";
    private final ConcurrentHashMap<String, BaseDevice> deviceHashMap = new ConcurrentHashMap<>();
    private Application mContext;
    /**
     * 静态单例
     */
    private static DeviceConnectedBus2 deviceConnectedBus;

    private DeviceConnectedBus2(Application application) {
        mContext = application;
    }

    /**
     * The Application given on the first call is the one kept, and later arguments are ignored.
     */
    public static DeviceConnectedBus2 getInstance(Application application) {
        if (deviceConnectedBus == null) {
            deviceConnectedBus = new DeviceConnectedBus2(application);
        }
        return deviceConnectedBus;
    }

    public ConcurrentHashMap<String, BaseDevice> getDeviceMap() {
        return deviceHashMap;
    }

    /**
     * Returns the replaced device after it has been cleaned, or null when the MAC was new. Either
     * way the new device ends up stored under its MAC.
     */
    public BaseDevice addDevice(BaseDevice device) {
        BaseDevice remove = null;
        if (deviceHashMap.containsKey(device.mMac)) {
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            remove = deviceHashMap.remove(device.mMac);
            if (remove != null) {
                remove.cleanObject();
                remove.cleanBluetoothGatt();
            }
        }
        deviceHashMap.put(device.mMac, device);
        return remove;
    }

    public BaseDevice getDevice(String mac) {
        if (mac == null) return null;
        if (deviceHashMap.containsKey(mac)) {
            return deviceHashMap.get(mac);
        }
        return null;
    }

    /**
     * Returns the single entry only when exactly one device is registered. With zero devices, or
     * with two or more, it returns null.
     */
    public BaseDevice getOnlyDevice() {
        if (deviceHashMap.size() == 1) {
            return deviceHashMap.get(deviceHashMap.keySet().iterator().next());
        }
        return null;
    }

    public int getSize() {
        return deviceHashMap.size();
    }

    public void removeDevice(String mac) {
        if (deviceHashMap.containsKey(mac)) {
            BaseDevice baseDevice = deviceHashMap.get(mac);
            if (baseDevice != null) {
                baseDevice.cleanObject();
                BleManager2.getInstance(mContext).closeGatt(baseDevice.getBluetoothGatt(), 0, false);
            }
            // The GATT is handed to closeGatt before cleanBluetoothGatt runs on the device.
            if (baseDevice != null && baseDevice.getBluetoothGatt() != null) {
                baseDevice.cleanBluetoothGatt();
            }
            deviceHashMap.remove(mac);
        }
    }

    public void removeDevice(BaseDevice device) {
        if (device != null) removeDevice(device.mMac);
    }

    public ConcurrentHashMap<String, BaseDevice> getDeviceHashMap() {
        return deviceHashMap;
    }

    public Collection<BaseDevice> getAllConnectDevice() {
        return deviceHashMap.values();
    }

    /**
     * Runs asynchronously because the teardown is posted to the main looper, so the map is still
     * full when this method returns.
     */
    public void removeAllDevice() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Iterator<BaseDevice> iterator = deviceHashMap.values().iterator(); iterator.hasNext(); ) {
                    BaseDevice baseDevice = iterator.next();
                    if (baseDevice != null) {
                        baseDevice.cleanObject();
                        if (baseDevice.getBluetoothGatt() != null) {
                            BleManager2.getInstance(mContext).closeGatt(baseDevice.getBluetoothGatt(), 0, false);
                            baseDevice.cleanBluetoothGatt();
                        }
                    }
                    // Removing through the iterator while walking the concurrent map's values
                    // drops each entry as it is torn down. The clear that follows also drops
                    // anything added during the walk.
                    iterator.remove();
                }
                deviceHashMap.clear();
                BleManager2.getInstance(mContext).closeAll();
            }
        });
    }
}
