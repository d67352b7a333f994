/*
 * Single-method callback that hands an implementer a GATT connection, a typed device and raw
 * bytes.
 */
package com.vellenia.blelibrary.base.interfaces;

import android.bluetooth.BluetoothGatt;

public interface IDeviceInfoUpdated<T> {

    void updated(BluetoothGatt gatt, T device, byte[] value);
}
