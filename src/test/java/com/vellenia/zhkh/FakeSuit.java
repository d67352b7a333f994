package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A suit as Robolectric's Bluetooth shadows present it: it advertises its name to the scanner,
 * accepts a GATT connection with the suit's service (write 0000ffe2, notify 0000ffe1), records
 * what is written to it, notifies values and drops out.
 */
public class FakeSuit {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-0000-0000-000000000000");
    static final UUID WRITE = UUID.fromString("0000ffe2-0000-0000-0000-000000000000");
    static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-0000-0000-000000000000");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final String mac;
    final BluetoothDevice device;
    private final BluetoothGattCharacteristic notify;
    private final BluetoothGattService service;

    FakeSuit(String mac, String name) {
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
    }

    /** Puts the suit's advertisement in the scanner's results; a scan started after this sees it. */
    void advertise() {
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0L));
    }

    /** The newest GATT the app opened to this suit, or null. */
    BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.isEmpty() ? null : gatts.get(gatts.size() - 1);
    }

    /** Answers the app's connectGatt: the link comes up and the services are found. */
    void acceptConnection() {
        BluetoothGatt gatt = gatt();
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(mac);
    }

    /** The bytes of the last write to the suit, as hex, or null. */
    String lastWrite() {
        byte[] bytes = shadowOf(gatt()).getLatestWrittenBytes();
        if (bytes == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** The suit sends a notification with this value. */
    void sendNotification(byte[] value) {
        BluetoothGatt gatt = gatt();
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify, value);
    }

    /** The link drops. */
    void dropOut() {
        shadowOf(gatt()).notifyDisconnection(mac);
    }
}
