/*
 * Checks MainActivity's Bluetooth handling end to end against a FakeSuit in Robolectric. It covers
 * the permission and adapter prerequisites, the scanned-suit list, connecting by tap, the
 * 30-second query, replies, disconnects and timeouts. Each test opens MainActivity through open or
 * openWithSuit and drives it with clicks, touch events and activity results. Tests read the
 * activity's private lists and currDevice by reflection through field. Static answers held by
 * IBleCheck.Util and PermissionsUtil are reset before and after every test.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.util.PermissionsUtil;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.UserActivity;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.bean.UserBluetoothDevice;
import com.vellenia.zhkh.ble.SuitDevice;
import com.vellenia.zhkh.ble.SuitStats;
import com.vellenia.zhkh.db.SjtyDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** MainActivity's Bluetooth side: prerequisites, the scanned list, connecting, polling and drop-outs. */
public class SuitConnectTest extends AppTestBase {
    /**
     * MAC is the address openWithSuit and storeUser use, and SuitFrameTest reuses it; MAC2 is a
     * second suit for the scan-list test.
     */
    static final String MAC = "00:11:22:33:44:55";
    static final String MAC2 = "00:11:22:33:44:66";

    /**
     * Kept so a test can pause and resume the same activity, which makes it run its prerequisite
     * checks again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FakeSuit suit;

    /**
     * Runs both before and after each test, so that one test's cancelled request or denied
     * permission, held in static fields, is not seen by the next.
     */
    @Before
    @After
    public void forgetPermissionAnswers() throws Exception {
        setStatic(IBleCheck.Util.class, "bleReqCanceled", false);
        setStatic(PermissionsUtil.class, "requestEverytime", null);
        ((Map<?, ?>) field(PermissionsUtil.class, null, "deniedPermissionMap")).clear();
    }

    @Test
    public void prerequisitesAskRememberDenialEnableBluetoothThenScan() throws Exception {
        // Nothing is made ready first, so the activity asks for permissions as it opens.
        open();
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.BLUETOOTH_SCAN));
        int[] denied = new int[ask.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is answered as denied.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        idle(100);
        // The denial is remembered in shared preferences as the string "true".
        assertEquals("true", SharedPreferencesUtil.getString("permissionsDenied"));
        main.findViewById(R.id.device_ll).performClick();
        assertEquals(main.getString(R.string.perm_err), ShadowToast.getTextOfLatestToast());
        assertFalse(scanning());

        bleReady();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With the adapter off, the checks that rerun on resume ask the user to turn Bluetooth on.
        controller.pause().resume();
        IntentForResult enable = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertEquals(IBleCheck.REQUEST_ENABLE_BT, enable.requestCode);
        idle(1000);
        // No scan starts while the enable request is outstanding.
        assertFalse(scanning());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Once the adapter is on, answering the request with RESULT_OK lets the scan start within
        // 600 ms.
        shadowOf(main).receiveResult(enable.intent, Activity.RESULT_OK, null);
        idle(600);
        assertTrue(scanning());
    }

    @Test
    public void chinaLocaleOnlyRemindsOfDenialOnResume() throws Exception {
        // Under the Chinese locale, a stored denial gives only the perm_err toast on opening, with
        // no permission request.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        SharedPreferencesUtil.putString("permissionsDenied", "true");
        open();
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(main.getString(R.string.perm_err), ShadowToast.getTextOfLatestToast());
        bleReady();
        controller.pause().resume();
        idle(600);
        // Once the prerequisites pass on resume, the stored flag is reset to "false".
        assertEquals("false", SharedPreferencesUtil.getString("permissionsDenied"));
        assertTrue(scanning());
    }

    @Test
    public void scanListsSuitsForgetsUnseenOnesAndHides() throws Exception {
        bleReady();
        // Two suits named mbody and one named other advertise; only the two mbody suits are
        // listed.
        new FakeSuit(MAC, "mbody").advertise();
        new FakeSuit(MAC2, "mbody").advertise();
        new FakeSuit("00:11:22:33:44:77", "other").advertise();
        open();
        ListView list = showList();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        idle(15000);
        // The host's wall clock does not follow the looper: age the sightings by hand.
        for (UserBluetoothDevice d : scanned()) {
            // MAC is made 26 s older than now and MAC2 20 s older, so a staleness cut-off lying
            // between them removes only MAC.
            d.lastScanTime -= d.isSelf(MAC) ? 26000 : 20000;
        }
        idle(14200);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(scanned().get(0).isSelf(MAC2));
        // The list is still visible 29.2 s after it was shown and has hidden itself 500 ms later.
        assertEquals(View.VISIBLE, list.getVisibility());
        idle(500);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void newSuitGetsAUserThenIsConnected() throws Exception {
        openWithSuit();
        View row = row(showList());
        // A press that moves 35 px and is then cancelled is not a tap: no GATT is opened and
        // scanning carries on.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 40, 0));
        idle(100);
        assertNull(suit.gatt());
        assertTrue(scanning());
        GattWrites writes = connect();
        // A suit with no stored user shows a dialog and opens UserActivity for a result carrying
        // the suit's MAC. The suit stays out of the connected list until that result comes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserActivity.class.getName(), form.intent.getComponent().getClassName());
        assertEquals(UserActivity.requestCode, form.requestCode);
        assertEquals(MAC, form.intent.getStringExtra(UserActivity.INTENT_MAC_KEY));
        assertTrue(connected().isEmpty());

        User user = storeUser();
        // The result carries the MAC and the user as Gson JSON; it is this result that completes
        // the connection.
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK,
                new Intent().putExtra("mac", MAC).putExtra("user", new Gson().toJson(user)));
        settle(300);
        assertConnected();
        // A50F035A is the frame sendStop(false) writes in SuitFrameTest; if it is missing, the
        // failure message lists every write.
        assertTrue(writes.all().toString(), writes.all().contains("A50F035A"));
    }

    @Test
    public void knownSuitConnectsAtOnceAndASwipeDisconnectsIt() throws Exception {
        // The stored user matches MAC, so connecting starts no UserActivity.
        storeUser();
        openWithSuit();
        connect();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertConnected();

        ListView list = showList();
        View row = row(list);
        // A tap on a suit that is already connected leaves it connected.
        swipe(row, 5, 5);
        assertEquals(1, connected().size());
        // Dragging right by a quarter of the row's width plus 5 px disconnects the suit. This
        // clears both lists and currDevice and closes the suit's GATT.
        swipe(row, 5, 10 + row.getWidth() / 4);
        idle(100);
        assertTrue(connected().isEmpty());
        assertTrue(scanned().isEmpty());
        assertNull(field(MainActivity.class, main, "currDevice"));
        assertTrue(shadowOf(suit.gatt()).isClosed());
    }

    @Test
    public void currentSuitIsQueriedEvery30sAndItsReplyRead() throws Exception {
        storeUser();
        openWithSuit();
        GattWrites writes = connect();
        writes.clear();
        // Nothing is queried within 29 s of connecting; by 31 s the last write is A3AA3A, the
        // frame sendQuery writes.
        idle(29000);
        assertFalse(writes.all().contains("A3AA3A"));
        idle(2000);
        assertEquals("A3AA3A", writes.last());

        // This reply is read as power 7, freq 50 (0x32) and startting true.
        suit.sendNotification(new byte[]{0, 1, 2, 7, 0x32, 0, 1});
        idle(100);
        SuitStats stats = currentStats();
        assertEquals(7, stats.power);
        assertEquals(50, stats.freq);
        assertTrue(stats.startting);
    }

    @Test
    public void powerIconShowsTheRepliedLevel() throws Exception {
        storeUser();
        openWithSuit();
        connect();
        ImageView power = main.findViewById(R.id.power_tv);
        suit.sendNotification(new byte[]{0, 1, 2, 7, 0x32, 0, 1});
        idle(100);
        assertEquals(View.VISIBLE, power.getVisibility());
        // Level 7 shows power_2, and level 9 shows power_3.
        assertEquals(R.mipmap.power_2, shadowOf(power.getDrawable()).getCreatedFromResId());
        suit.sendNotification(new byte[]{0, 1, 2, 9, 0x32, 0, 1});
        idle(100);
        assertEquals(R.mipmap.power_3, shadowOf(power.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void droppedSuitLeavesBothListsAndScanningResumes() throws Exception {
        storeUser();
        openWithSuit();
        connect();
        idle(16000);
        // After the drop both lists empty, and a toast joins the user's nickname (Ann) with the
        // dis_conn text.
        suit.dropOut();
        idle(100);
        assertTrue(connected().isEmpty());
        assertTrue(scanned().isEmpty());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("Ann") && toast.contains(main.getString(R.string.dis_conn)));
        // Within 16 s scanning resumes and the still-advertising suit is listed again.
        idle(16000);
        assertTrue(scanning());
        assertEquals(1, scanned().size());
    }

    @Test
    public void everyReturnFromLocationSettingsChecksAgain() throws Exception {
        // Resets the count of cancelled location-settings visits, so cancels from other tests do
        // not shape this one.
        setStatic(IBleCheck.Util.class, "openLocaltionCancelNum", 0);
        bleReady();
        open();
        int[] completed = {0};
        // A bare IBleCheck whose completion hook counts calls; onActivityResult is the interface's
        // own default method, since this class does not override it.
        IBleCheck screen = new IBleCheck() {
            @Override
            public void checkPrerequisiteCompletioned() {
                completed[0]++;
            }

            @Override
            public OnPermissionCallback getOnPermissionCallback() {
                return null;
            }

            @Override
            public Activity getActivity() {
                return main;
            }
        };
        // The location settings screen always answers RESULT_CANCELED, even when location was turned on.
        for (int i = 1; i <= 3; i++) {
            screen.onActivityResult(IBleCheck.REQUEST_CODE_LOCATION_SETTINGS, Activity.RESULT_CANCELED, null);
            // Every cancelled return counts as a completion, not just the first.
            assertEquals(i, completed[0]);
        }
    }

    @Test
    public void suitThatNeverAnswersTheMtuRequestIsDropped() throws Exception {
        storeUser();
        openWithSuit();
        // The tap opens the GATT before its callback is swapped, so the wrapper below wraps the
        // app's live callback.
        swipe(row(showList()), 5, 5);
        // The suit comes up and shows its services, but never answers the MTU request.
        shadowOf(suit.gatt()).setGattCallback(new GattWrites(shadowOf(suit.gatt()).getGattCallback()) {
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            }
        });
        suit.acceptConnection();
        // Four seconds on, the suit is still registered and connected; by 5.5 s it has been
        // removed, its GATT closed and the connected list emptied.
        idle(4000);
        assertNotNull(DeviceConnectedBus2.getInstance(App.app).getDevice(MAC));
        assertEquals(1, connected().size());
        idle(1500);
        assertNull(DeviceConnectedBus2.getInstance(App.app).getDevice(MAC));
        assertTrue(shadowOf(suit.gatt()).isClosed());
        assertTrue(connected().isEmpty());
    }

    @Test
    public void writeThatThrowsLeavesTheSuitFreeForTheNextQuery() throws Exception {
        storeUser();
        openWithSuit();
        GattWrites writes = connect();
        // currDevice is the SuitDevice the activity queries every 30 s.
        SuitDevice device = (SuitDevice) field(MainActivity.class, main, "currDevice");
        // With no callback the GATT's writeCharacteristic throws, as on a dead link.
        shadowOf(suit.gatt()).setGattCallback(null);
        // execute reports the failed write by returning false.
        assertFalse(device.execute("A3AA3A", null));
        shadowOf(suit.gatt()).setGattCallback(writes);
        writes.clear();
        // The next execute succeeds and writes, so the failure did not leave the device busy.
        assertTrue(device.execute("A3AA3A", null));
        assertEquals("A3AA3A", writes.last());
    }

    @Test
    public void suitRemovedByAnotherThreadDuringRemovalLeavesQuietly() throws Exception {
        storeUser();
        openWithSuit();
        connect();
        DeviceConnectedBus2 bus = DeviceConnectedBus2.getInstance(App.app);
        // The other thread's removal lands between the containsKey check and the get.
        ConcurrentHashMap<String, BaseDevice> racing = new ConcurrentHashMap<String, BaseDevice>() {
            @Override
            public boolean containsKey(Object key) {
                return remove(key) != null;
            }
        };
        racing.putAll(bus.getDeviceMap());
        Field map = DeviceConnectedBus2.class.getDeclaredField("deviceHashMap");
        map.setAccessible(true);
        // The racing map replaces the bus's private deviceHashMap through reflection.
        map.set(bus, racing);
        // Must return without throwing, even though the device vanished between the check and the
        // read.
        bus.removeDevice(MAC);
        assertNull(bus.getDevice(MAC));
    }

    private void open() {
        // setup takes the activity from create to visible; the 1 s idle lets the work it posts
        // run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(1000);
    }

    private void openWithSuit() {
        bleReady();
        // Advertising before open means the first scan can already find the suit.
        suit = new FakeSuit(MAC, "mbody");
        suit.advertise();
        open();
    }

    /** Taps the suit's row and lets the suit accept; returns what the app then writes to it. */
    private GattWrites connect() throws Exception {
        swipe(row(showList()), 5, 5);
        // Captured right after the tap, so every write made after the suit accepts is recorded.
        GattWrites writes = GattWrites.on(suit.gatt());
        suit.acceptConnection();
        idle(600);
        settle(300);
        return writes;
    }

    private void assertConnected() throws Exception {
        List<UserBluetoothDevice> users = connected();
        assertEquals(1, users.size());
        // user_lv must show the same single entry as the connected list.
        assertEquals(1, ((ListView) main.findViewById(R.id.user_lv)).getAdapter().getCount());
        assertTrue(users.get(0).selected);
        assertEquals(MAC, users.get(0).suitDevice.mMac);
        assertSame(users.get(0).suitDevice, field(MainActivity.class, main, "currDevice"));
        assertTrue(main.findViewById(R.id.select_all).isSelected());
    }

    private ListView showList() {
        // The click shows the scanned list, and 600 ms lets it appear.
        main.findViewById(R.id.device_ll).performClick();
        idle(600);
        return main.findViewById(R.id.ble_lv);
    }

    private static View row(ListView list) {
        // A ListView creates its rows only during layout, so it is measured and laid out at
        // 600×600 before the first row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return list.getChildAt(0);
    }

    /** A touch that goes down at x and up at toX (a tap when they are equal). */
    private static void swipe(View v, float x, float toX) {
        // Event times come from uptimeMillis, with the up event 50 ms after the down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 5, 0));
        idle(100);
    }

    private static User storeUser() {
        User user = new User();
        user.setMac(MAC);
        user.setNikename("Ann");
        // Stored under MAC with nickname Ann, so the activity treats the suit as known and the
        // disconnect toast can name Ann.
        SjtyDatabase.getInstance(App.app).getUserDao().insert(user);
        return user;
    }

    private boolean scanning() {
        // Requires both the manager's flag and an active scan on the shadow scanner. The manager
        // can report scanning while no scan has started, as SuitFrameTest shows for a throttled
        // start.
        return BleManager2.getInstance(App.app).isScaning() && !shadowOf(
                BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty();
    }

    private SuitStats currentStats() throws Exception {
        return ((SuitDevice) field(MainActivity.class, main, "currDevice")).getDeviceInfo();
    }

    @SuppressWarnings("unchecked")
    private List<UserBluetoothDevice> connected() throws Exception {
        return (List<UserBluetoothDevice>) field(MainActivity.class, main, "connedUserList");
    }

    @SuppressWarnings("unchecked")
    private List<UserBluetoothDevice> scanned() throws Exception {
        return (List<UserBluetoothDevice>) field(MainActivity.class, main, "deviceList");
    }

    /**
     * Passing a null owner reads a static field.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
