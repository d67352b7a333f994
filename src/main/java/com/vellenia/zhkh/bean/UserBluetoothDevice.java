/*
 * Ties one list entry to a scanned BluetoothDevice, a connected SuitDevice or both, and to the
 * User stored in SjtyDatabase under the device's MAC address. Setting either device triggers a
 * one-time user lookup, updateUser refreshes that user, and isSelf matches the entry to an
 * address.
 */
package com.vellenia.zhkh.bean;

import android.bluetooth.BluetoothDevice;

import com.vellenia.zhkh.App;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.ble.SuitDevice;
import com.vellenia.zhkh.db.SjtyDatabase;

public class UserBluetoothDevice {

    public User user;
    public BluetoothDevice bluetoothDevice;
    public SuitDevice suitDevice;
    public boolean selected;
    public boolean isCurrShowUser;
    public long lastScanTime;

    /**
     * Returns the linked user's nickname, otherwise the device's Bluetooth name (scanned, then
     * connected), otherwise the app name string.
     */
    public String getName() {
        if (user != null) {
            return user.getNikename();
        }
        if (bluetoothDevice != null) {
            return bluetoothDevice.getName();
        }
        if (suitDevice != null) {
            return suitDevice.mBluetoothDevice.getName();
        }
        return App.app.getString(R.string.main_app_name);
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
        // Both setters expect a non-null device, since its address is read at once.
        setUser(bluetoothDevice.getAddress());
    }

    public void setSuitDevice(SuitDevice suitDevice) {
        this.suitDevice = suitDevice;
        setUser(suitDevice.mBluetoothDevice.getAddress());
    }

    private void setUser(String mac) {
        // A user already found is kept, so a later device with another address does not replace
        // it.
        if (user == null)
            user = SjtyDatabase.getInstance(App.app).getUserDao().getUser(mac);
    }

    public void updateUser() {
        // A known user is re-read by id so that stored edits show up; otherwise the lookup falls
        // back to the scanned device's address, then to the connected one's.
        if (user != null)
            user = SjtyDatabase.getInstance(App.app).getUserDao().getUser(user.getId());
        else {
            if (bluetoothDevice != null) {
                user = SjtyDatabase.getInstance(App.app).getUserDao().getUser(bluetoothDevice.getAddress());
            } else if (suitDevice != null) {
                user = SjtyDatabase.getInstance(App.app).getUserDao().getUser(suitDevice.mBluetoothDevice.getAddress());
            }
        }
    }

    public boolean isSelf(String address) {
        // When a scanned device is present, the connected device is never checked, and addresses
        // are compared exactly, including case.
        if (bluetoothDevice != null) {
            return bluetoothDevice.getAddress().equals(address);
        } else if (suitDevice != null) {
            return suitDevice.mBluetoothDevice.getAddress().equals(address);
        }
        return false;
    }
}
