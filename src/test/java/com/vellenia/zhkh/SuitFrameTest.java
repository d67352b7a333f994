/*
 * Checks the byte frames SuitDevice writes for each command, how it reads suit replies into
 * SuitStats, and BleManager2's limit on scan starts. connect joins a FakeSuit through BleManager2
 * without any activity and wraps the resulting GATT in a SuitDevice. sent records only the writes
 * made by a single call.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.util.BleManagerUtil;
import com.vellenia.zhkh.ble.SuitDevice;
import com.vellenia.zhkh.ble.SuitStats;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

/** What SuitDevice writes to a suit and reads from it, and how often BleManager2 may start a scan. */
public class SuitFrameTest extends AppTestBase {
    private FakeSuit suit;
    private GattWrites writes;
    private SuitDevice device;

    private void connect() {
        bleReady();
        suit = new FakeSuit(SuitConnectTest.MAC, "mbody");
        BleManager2.getInstance(App.app).connectDevice(suit.mac);
        // Attached before the suit accepts, so no write is missed.
        writes = GattWrites.on(suit.gatt());
        suit.acceptConnection();
        idle(100);
        device = new SuitDevice(App.app, suit.gatt());
    }

    /** The frames one call leaves on the write characteristic, space-separated. */
    private String sent(Runnable call) throws InterruptedException {
        writes.clear();
        call.run();
        // settle lets queued writes finish before they are read.
        settle(200);
        return String.join(" ", writes.all());
    }

    @Test
    public void commandsReachTheSuitAsRawBytes() throws Exception {
        connect();
        assertEquals("A803010128320504558A", sent(() -> device.sendPart(3, 40, true, 3, 2, 5, 4, 85)));
        // Part 3's energy of 40 is kept at index 2 of energys.
        assertEquals(40, device.getDeviceInfo().energys[2]);
        assertEquals("A80A010164000000008A", sent(() -> device.sendPart(10, 100, true, 0, 0, 0, 0, 0)));
        assertEquals("A80101000FF10102058A", sent(() -> device.sendPart(1, 15, false, 15, 1, 1, 2, 5)));
        assertEquals("A802010000000000008A", sent(() -> device.sendPart(2, 0, true, 0, 0, 0, 0, 0)));
        assertEquals("A2642A", sent(() -> device.sendFreq(100)));
        assertEquals("A6106A", sent(() -> device.sendSwm(4)));
        assertEquals("A6206A", sent(() -> device.sendSwm(5)));
        // Start and stop each write their frame twice, and each sets startting.
        assertEquals("A50B015A A50B015A", sent(device::sendStart));
        assertTrue(device.getDeviceInfo().startting);
        assertEquals("A50F035A A50F035A", sent(() -> device.sendStop(false)));
        assertFalse(device.getDeviceInfo().startting);
        assertEquals("A3AA3A", sent(device::sendQuery));
    }

    @Test
    public void repliesSetTheStatsAndShortOnesAreIgnored() {
        connect();
        // A six-byte reply is ignored: power stays -1 and freq stays 5.
        suit.sendNotification(new byte[]{(byte) 0xAA, 2, 1, 8, 0x41, 0});
        idle(100);
        SuitStats stats = device.getDeviceInfo();
        assertEquals(-1, stats.power);
        assertEquals(5, stats.freq);
        // From this seven-byte reply the stats read as stats 2, bleStats 1, power 8, freq 65
        // (0x41) and startting true.
        suit.sendNotification(new byte[]{(byte) 0xAA, 2, 1, 8, 0x41, 0, 1});
        idle(100);
        assertEquals(2, stats.stats);
        assertEquals(1, stats.bleStats);
        assertEquals(8, stats.power);
        assertEquals(65, stats.freq);
        assertTrue(stats.startting);
        // With power 0 and a last byte of 2, startting reads false.
        suit.sendNotification(new byte[]{(byte) 0xAA, 2, 1, 0, 5, 0, 2});
        idle(100);
        assertEquals(0, stats.power);
        assertFalse(stats.startting);
    }

    @Test
    public void fiveScanStartsPer32Seconds() throws Exception {
        bleReady();
        BleManager2 ble = BleManager2.getInstance(App.app);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        @SuppressWarnings("unchecked")
        List<Long> starts = (List<Long>) SuitConnectTest.field(BleManagerUtil.class, null, "scanTimeMSList");
        for (int i = 0; i < 5; i++) {
            // Five starts placed 33 s in the past fall outside the 32 s window, so they do not
            // count.
            starts.add(System.currentTimeMillis() - 33000);
        }
        for (int i = 0; i < 5; i++) {
            // Each start replaces the previous scan, so exactly one scan stays active.
            ble.scanDevice(true, 0L, null, "mbody");
            assertEquals(1, scanner.getActiveScans().size());
        }
        // The sixth start inside the window is deferred, not dropped. The manager already reports
        // scanning, but no scan runs until between 30 s and 32.1 s later.
        ble.scanDevice(true, 0L, null, "mbody");
        assertTrue(ble.isScaning());
        assertEquals(0, scanner.getActiveScans().size());
        idle(30000);
        assertEquals(0, scanner.getActiveScans().size());
        idle(2100);
        assertEquals(1, scanner.getActiveScans().size());
    }
}
