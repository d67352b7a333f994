/*
 * Drives MainActivity end to end with fake BLE suits. connect() stores a user per suit, advertises
 * the suits, opens MainActivity, picks each suit from the device list, accepts its connection and
 * keeps that device's SuitStats. Every test starts with connect(), so main, suits and stats are
 * shared through fields. Assertions read the SuitStats objects, the views, and the write each
 * FakeSuit last received. The other helpers turn view ids into clicks, touches and text, lay out
 * lists so their rows exist, and wait through the activity's timed steps with idle and settle.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.UserActivity;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.ble.SuitDevice;
import com.vellenia.zhkh.ble.SuitStats;
import com.vellenia.zhkh.db.SjtyDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** MainActivity with suits connected to known users: users list, cards, parts, energy, start/pause, mode editor. */
public class MainControlTest extends AppTestBase {
    /**
     * Mode buttons in preset order: MODES[m] is mode m + 1, and confirming it sets swmIndex m in
     * the mode test.
     */
    private static final int[] MODES = {R.id.choose_mode_1, R.id.choose_mode_2, R.id.choose_mode_3,
            R.id.choose_mode_4, R.id.choose_mode_5, R.id.choose_mode_6};
    /**
     * Editor steppers in the same column order as the presets table in the mode test.
     */
    private static final int[] STEPPERS = {R.id.mc_pinlv, R.id.mc_up, R.id.mc_down, R.id.mc_chixu, R.id.mc_canting};

    /**
     * These fields are set by connect() and are only meaningful after it runs.
     */
    private MainActivity main;
    private FakeSuit[] suits;
    private SuitStats[] stats;

    /** Stores a user (null: none) for each suit, opens MainActivity and connects the suits from the device list. */
    private void connect(String... names) throws Exception {
        bleReady();
        suits = new FakeSuit[names.length];
        stats = new SuitStats[names.length];
        for (int i = 0; i < names.length; i++) {
            // MAC addresses end in 01, 02 and so on from the suit index, and every suit advertises
            // the same name, mbody.
            suits[i] = new FakeSuit(String.format("00:11:22:33:44:%02d", i + 1), "mbody");
            // A null name stores no user, so the list row shows the advertised name, and the
            // activity asks for a new user after connecting.
            if (names[i] != null) {
                User user = new User();
                user.setMac(suits[i].mac);
                user.setNikename(names[i]);
                user.setSex("1");
                user.setAge(30);
                user.setHeight(170);
                user.setWeight(60);
                user.setHeaderPath("/photos/" + names[i] + ".png");
                SjtyDatabase.getInstance(App.app).getUserDao().insert(user);
            }
            suits[i].advertise();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        // Opens the device list, then taps each suit's row by its shown name, because scan order
        // is not fixed.
        click(R.id.device_ll);
        idle(100);
        for (int i = 0; i < names.length; i++) {
            tap(suitRow(names[i] == null ? "mbody" : names[i]));
            idle(100);
            suits[i].acceptConnection();
            idle(1000);
            // Later changes the activity makes to this connected device's SuitStats are read by
            // the tests through these objects.
            SuitDevice device = (SuitDevice) DeviceConnectedBus2.getInstance(App.app).getDevice(suits[i].mac);
            stats[i] = device.getDeviceInfo();
        }
        settle(200);
        click(R.id.mask);
    }

    private View row(int listId, int index) {
        ListView list = main.findViewById(listId);
        // Measures and lays out the list at a fixed 600 by 600 on every call, so the children
        // reflect the current adapter. getChildAt returns null past the last row.
        int spec = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 600, 600);
        return list.getChildAt(index);
    }

    /** The device list row showing this name (the scan gives no fixed order). */
    private View suitRow(String name) {
        // Loops until row returns null, so a name that is not shown ends in the AssertionError
        // below rather than an index error.
        for (int i = 0; row(R.id.ble_lv, i) != null; i++) {
            if (name.equals(((TextView) row(R.id.ble_lv, i).findViewById(R.id.ble_name_tv)).getText().toString())) {
                return row(R.id.ble_lv, i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private boolean selected(int id) {
        return main.findViewById(id).isSelected();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Sends one event at (5, 5), inside the view, with the down time equal to the event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    /** Holds a button down for this long. */
    private void hold(View v, long ms) {
        touch(v, MotionEvent.ACTION_DOWN);
        idle(ms);
        touch(v, MotionEvent.ACTION_UP);
    }

    /** After the last energy step: the send comes 500 ms later if no step came within 500 ms of real time. */
    private void rest() throws Exception {
        settle(600);
        idle(500);
        settle(300);
    }

    private void onlyChest() {
        // cont_all clears the parts when they are all selected, so afterwards chest alone is
        // selected; chest is index 1 of energys.
        click(R.id.cont_all);
        click(R.id.suit_chest);
    }

    private View stepper(int id, int button) {
        return main.findViewById(id).findViewById(button);
    }

    private String value(int stepperId) {
        return ((TextView) main.findViewById(stepperId).findViewById(R.id.value_tv)).getText().toString();
    }

    private List<String> cardNames() {
        ViewPager pager = main.findViewById(R.id.user_select_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            names.add(((TextView) pager.getChildAt(i).findViewById(R.id.user_name_tv)).getText().toString());
        }
        return names;
    }

    @Test
    public void backFromNewUserDropsTheSuit() throws Exception {
        // A suit with no stored user makes the activity start UserActivity with request 999.
        // Backing out returns RESULT_CANCELED, and delivering that result disconnects the suit,
        // closes its GATT, empties the device list and the cards, and clears conn_iv.
        connect((String) null);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(999, open.requestCode);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, open.intent).setup().get();
        user.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(user).getResultCode());
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, shadowOf(user).getResultIntent());
        idle(100);
        assertNull(DeviceConnectedBus2.getInstance(App.app).getDevice(suits[0].mac));
        assertTrue(shadowOf(suits[0].gatt()).isClosed());
        assertEquals(0, ((ListView) main.findViewById(R.id.ble_lv)).getAdapter().getCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.user_select_view)).getAdapter().getCount());
        assertFalse(selected(R.id.conn_iv));
    }

    @Test
    public void resultWithoutDataDropsTheSuitAndFreesTheForm() throws Exception {
        // A cancelled result with null data drops the suit the same way and clears
        // inGoingUserActivity, so the new-user form can be opened again.
        connect((String) null);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertNull(DeviceConnectedBus2.getInstance(App.app).getDevice(suits[0].mac));
        assertTrue(shadowOf(suits[0].gatt()).isClosed());
        assertFalse((Boolean) SuitConnectTest.field(MainActivity.class, main, "inGoingUserActivity"));
    }

    @Test
    public void usersListSelectionPhotoCardAndEdit() throws Exception {
        // Both users start selected, and clicking Bob's row turns its mark off and then on again.
        // The row photo's bitmap was created from the stored header path.
        connect("Ann", "Bob");
        click(R.id.users_iv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_lv).getVisibility());
        View bob = row(R.id.user_lv, 1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.user_name_tv)).getText().toString());
        assertTrue(bob.findViewById(R.id.select_iv).isSelected());
        ImageView photo = bob.findViewById(R.id.user_header_iv);
        assertEquals("/photos/Bob.png",
                shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromPath());
        bob.performClick();
        assertFalse(row(R.id.user_lv, 1).findViewById(R.id.select_iv).isSelected());
        row(R.id.user_lv, 1).performClick();
        assertTrue(row(R.id.user_lv, 1).findViewById(R.id.select_iv).isSelected());

        // Tapping a row's photo opens a read-only card and hides the users list; edit_header
        // closes the card and starts UserActivity with request 998.
        row(R.id.user_lv, 0).findViewById(R.id.user_header_iv).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.user_lv).getVisibility());
        EditText name = card.findViewById(R.id.user_nikename_et);
        assertEquals("Ann", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, card.findViewById(R.id.save_btn).getVisibility());
        card.findViewById(R.id.edit_header_ll).performClick();
        assertFalse(card.isShowing());
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(998, edit.requestCode);
        UserActivity user = Robolectric.buildActivity(UserActivity.class, edit.intent).setup().get();
        ((EditText) user.findViewById(R.id.user_nikename_et)).setText("Anna");
        user.findViewById(R.id.save_btn).performClick();
        // Saving inside UserActivity leaves the cards unchanged until MainActivity receives its
        // result; only then does the card show the new name in place of the old one.
        assertTrue(cardNames().contains("Ann"));
        shadowOf(main).receiveResult(edit.intent, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        idle(100);
        assertTrue(cardNames().toString(), cardNames().contains("Anna"));
        assertFalse(cardNames().contains("Ann"));
    }

    @Test
    public void lastSelectedUserStaysSelected() throws Exception {
        connect("Ann", "Bob");
        click(R.id.users_iv);
        // Bob is deselected, and clicking Ann, now the only selected user, keeps her selected. One
        // add tap then reaches only Ann's suit, so index 0 becomes 1 for her and stays 0 for Bob.
        row(R.id.user_lv, 1).performClick();
        row(R.id.user_lv, 0).performClick();
        assertTrue(row(R.id.user_lv, 0).findViewById(R.id.select_iv).isSelected());
        assertFalse(row(R.id.user_lv, 1).findViewById(R.id.select_iv).isSelected());
        assertTrue(selected(R.id.select_all));
        tap(main.findViewById(R.id.cont_add));
        assertEquals(1, stats[0].energys[0]);
        assertEquals(0, stats[1].energys[0]);
    }

    @Test
    public void swipingCardsSwitchesTheShownSuit() throws Exception {
        connect("Ann", "Bob");
        // This notification marks suit 1 as started while card 0 is shown. The start button
        // therefore still reads start, and suit 1 has not yet been sent A3AA3A.
        suits[1].sendNotification(new byte[]{0x5A, 1, 1, 5, 0x32, 0, 1});
        idle(100);
        assertTrue(stats[1].startting);
        assertEquals(main.getString(R.string.start), text(R.id.start));
        assertNotEquals("A3AA3A", suits[1].lastWrite());
        ((ViewPager) main.findViewById(R.id.user_select_view)).setCurrentItem(1);
        idle(100);
        settle(100);
        // Swiping to card 1 shows suit 1's running state (pause text, start_iv selected, power
        // shown) and sends A3AA3A to it; swiping back shows start again.
        assertEquals(main.getString(R.string.pause), text(R.id.start));
        assertTrue(selected(R.id.start_iv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.power_tv).getVisibility());
        assertEquals("A3AA3A", suits[1].lastWrite());
        ((ViewPager) main.findViewById(R.id.user_select_view)).setCurrentItem(0);
        idle(100);
        assertEquals(main.getString(R.string.start), text(R.id.start));
    }

    @Test
    public void partsTapLongPressSelectAllAndFigures() throws Exception {
        connect("Ann");
        // Both figures have a minimum width of 120 dp, converted here to pixels with the display
        // density.
        int suitMinWidth = Math.round(120 * main.getResources().getDisplayMetrics().density);
        assertEquals(suitMinWidth, main.findViewById(R.id.left_suit_view).getMinimumWidth());
        assertEquals(suitMinWidth, main.findViewById(R.id.right_suit_view).getMinimumWidth());
        View leftChest = main.findViewById(R.id.left_suit_view).findViewById(R.id.l_chest);
        View rightChest = main.findViewById(R.id.right_suit_view).findViewById(R.id.r_chest);
        // All parts start selected. Chest toggles together with the left figure's chest and
        // select_all, while back and the right figure's chest stay selected.
        assertTrue(selected(R.id.suit_chest) && leftChest.isSelected() && selected(R.id.select_all));
        click(R.id.suit_chest);
        assertFalse(selected(R.id.suit_chest) || leftChest.isSelected() || selected(R.id.select_all));
        assertTrue(selected(R.id.suit_back) && rightChest.isSelected());
        click(R.id.suit_chest);
        assertTrue(selected(R.id.suit_chest) && leftChest.isSelected() && selected(R.id.select_all));

        // One cont_all click clears abs, back, the right chest and select_all; a second click
        // selects them again.
        click(R.id.cont_all);
        assertFalse(selected(R.id.suit_abs) || selected(R.id.suit_back) || rightChest.isSelected() || selected(R.id.select_all));
        click(R.id.cont_all);
        assertTrue(selected(R.id.suit_abs) && rightChest.isSelected() && selected(R.id.select_all));

        // A long press selects only abs, shows the mask, and raises abs and cont_add to
        // translationZ 100. An add tap then changes only energys[9], the abs entry, shown as 1%.
        main.findViewById(R.id.suit_abs).performLongClick();
        assertTrue(selected(R.id.suit_abs));
        assertFalse(selected(R.id.suit_chest) || leftChest.isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mask).getVisibility());
        assertEquals(100f, main.findViewById(R.id.suit_abs).getTranslationZ(), 0);
        assertEquals(100f, main.findViewById(R.id.cont_add).getTranslationZ(), 0);
        tap(main.findViewById(R.id.cont_add));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 1}, stats[0].energys);
        assertEquals("1%", text(R.id.suit_abs_value));
        // Clicking another part leaves single-part mode: the mask hides, abs drops to translationZ
        // -100, and chest and eom are selected.
        click(R.id.suit_eom);
        assertTrue(selected(R.id.suit_chest) && selected(R.id.suit_eom) && leftChest.isSelected());
        assertEquals(View.GONE, main.findViewById(R.id.mask).getVisibility());
        assertEquals(-100f, main.findViewById(R.id.suit_abs).getTranslationZ(), 0);
    }

    @Test
    public void energyHeldForEverySelectedUserSentAtRestAndReset() throws Exception {
        // Holding add for 1500 ms raises chest energy to 4 for both selected users, and the value
        // text shows the same percent.
        connect("Ann", "Bob");
        onlyChest();
        hold(main.findViewById(R.id.cont_add), 1500);
        assertArrayEquals(new int[]{0, 4, 0, 0, 0, 0, 0, 0, 0, 0}, stats[0].energys);
        assertArrayEquals(stats[0].energys, stats[1].energys);
        assertEquals("4%", text(R.id.suit_chest_value));
        // After rest both suits have received the same energy command, and the value holds through
        // a further second.
        rest();
        assertEquals("A802010104000000008A", suits[0].lastWrite());
        assertEquals("A802010104000000008A", suits[1].lastWrite());
        idle(1000);
        assertEquals(4, stats[0].energys[1]);

        // One sub tap moves both users from 4 to 3.
        tap(main.findViewById(R.id.cont_sub));
        assertEquals(3, stats[0].energys[1]);
        assertEquals(3, stats[1].energys[1]);
        rest();
        assertEquals("A802010103000000008A", suits[1].lastWrite());
        // Reset clears only the suit on the shown card: Ann's chest drops to 0 and that value is
        // sent to her suit, while Bob's stays at 3.
        click(R.id.cont_reset);
        settle(200);
        assertEquals(0, stats[0].energys[1]);
        assertEquals(3, stats[1].energys[1]);
        assertEquals("0%", text(R.id.suit_chest_value));
        assertEquals("A802010000000000008A", suits[0].lastWrite());

        // A press cancelled after 1200 ms stops stepping as a release does: the 3 reached from 0
        // by then is kept through 2000 more ms.
        touch(main.findViewById(R.id.cont_add), MotionEvent.ACTION_DOWN);
        idle(1200);
        touch(main.findViewById(R.id.cont_add), MotionEvent.ACTION_CANCEL);
        idle(2000);
        assertEquals(3, stats[0].energys[1]);
    }

    @Test
    public void energyStaysWithin0And100() throws Exception {
        connect("Ann");
        onlyChest();
        // 51 s of stepping is enough to pass either end. The value clamps at 100 and at 0, and
        // each sent command carries the clamped value.
        hold(main.findViewById(R.id.cont_add), 51_000);
        assertEquals(100, stats[0].energys[1]);
        assertEquals("100%", text(R.id.suit_chest_value));
        rest();
        assertEquals("A802010164000000008A", suits[0].lastWrite());
        hold(main.findViewById(R.id.cont_sub), 51_000);
        assertEquals(0, stats[0].energys[1]);
        assertEquals("0%", text(R.id.suit_chest_value));
        rest();
        assertEquals("A802010000000000008A", suits[0].lastWrite());
    }

    @Test
    public void startPauseAndCountdownEnd() throws Exception {
        connect("Ann", "Bob");
        // Holding worktime down for 12 s stops at 01:00, and one frequency add raises mode 1's
        // preset of 5 to 6; confirming shows 01:00 on the countdown.
        click(R.id.model_ll);
        hold(stepper(R.id.param_worktime, R.id.sub_btn), 12_000);
        tap(stepper(R.id.mc_pinlv, R.id.add_btn));
        click(R.id.param_sure_iv);
        assertEquals("01:00", text(R.id.countdown_tv));
        onlyChest();
        tap(main.findViewById(R.id.cont_add));
        idle(500);
        // Start reaches every suit: each is started with freq 6, and the countdown has already
        // ticked once, to 00:59.
        click(R.id.start);
        idle(0);
        assertEquals("00:59", text(R.id.countdown_tv));
        for (SuitStats s : stats) {
            assertTrue(s.startting);
            assertEquals(6, s.freq);
        }
        assertEquals(main.getString(R.string.pause), text(R.id.start));
        // About four more seconds bring the countdown to 00:56.
        settle(1000);
        idle(3100);
        assertEquals("00:56", text(R.id.countdown_tv));

        // Pause stops both suits, sends A50F035A to each, and freezes the countdown at 00:56.
        click(R.id.start);
        settle(300);
        for (int i = 0; i < 2; i++) {
            assertFalse(stats[i].startting);
            assertEquals("A50F035A", suits[i].lastWrite());
        }
        idle(3100);
        assertEquals("00:56", text(R.id.countdown_tv));
        assertEquals(main.getString(R.string.start), text(R.id.start));

        // Resumes and waits up to 70 one-second steps for 00:00; at 00:00 the suits are still
        // running with their energy kept.
        click(R.id.start);
        for (int i = 0; i < 70 && !"00:00".equals(text(R.id.countdown_tv)); i++) {
            idle(1000);
        }
        assertTrue(stats[1].startting);
        assertEquals(1, stats[1].energys[1]);
        // One more tick past 00:00 resets everything: mode 1, a 20:00 worktime and countdown,
        // start text, and each suit stopped with swmIndex 0 and all ten energies at 0.
        idle(1100);
        assertEquals("20:00", text(R.id.countdown_tv));
        assertEquals("20:00", text(R.id.work_time_tv));
        assertEquals(main.getString(R.string.choose_mode_1), text(R.id.model_name));
        assertEquals(main.getString(R.string.start), text(R.id.start));
        for (SuitStats s : stats) {
            assertFalse(s.startting);
            assertEquals(0, s.swmIndex);
            assertArrayEquals(new int[10], s.energys);
        }
        settle(200);
    }

    @Test
    public void modeEditorPresetsLimitsConfirmAndClose() throws Exception {
        connect("Ann", "Bob");
        onlyChest();
        tap(main.findViewById(R.id.cont_add));
        idle(500);
        // After this notification from suit 0 the mode editor stays closed; after the next one it
        // opens with mode 1 selected.
        suits[0].sendNotification(new byte[]{0x5A, 1, 1, 5, 5, 0, 1});
        idle(100);
        click(R.id.model_ll);
        assertEquals(View.GONE, main.findViewById(R.id.mode_edit_cl).getVisibility());
        suits[0].sendNotification(new byte[]{0x5A, 1, 1, 5, 5, 0, 0});
        idle(100);
        click(R.id.model_ll);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mode_edit_cl).getVisibility());
        assertTrue(selected(R.id.choose_mode_1));

        // Preset values per mode in STEPPERS order; mode 5 is the only one with fractional values.
        String[][] presets = {{"5", "0", "0", "5", "0"}, {"65", "0", "0", "4", "4"}, {"100", "0", "0", "1", "1"},
                {"85", "0", "0", "4", "5"}, {"85", "3", "3", "1.5", "2.5"}, {"85", "3", "3", "2", "2"}};
        // Modes are chosen from 6 down to 1, and worktime is bumped before each. The checks show
        // that choosing a mode resets worktime to 20:00 and every stepper to that mode's preset,
        // and that mc_up is selected only in mode 6.
        for (int m = 5; m >= 0; m--) {
            tap(stepper(R.id.param_worktime, R.id.add_btn));
            click(MODES[m]);
            assertEquals("20:00", value(R.id.param_worktime));
            for (int k = 0; k < STEPPERS.length; k++) {
                assertEquals("mode " + (m + 1), presets[m][k], value(STEPPERS[k]));
            }
            assertEquals(m == 5, selected(R.id.mc_up));
        }
        // In mode 1 the up stepper does not move from 0.
        tap(stepper(R.id.mc_up, R.id.add_btn));
        assertEquals("0", value(R.id.mc_up));
        // Choosing the current mode again keeps the edited frequency of 6, and holding sub for 5 s
        // stops at 5.
        tap(stepper(R.id.mc_pinlv, R.id.add_btn));
        click(R.id.choose_mode_1);
        assertEquals("6", value(R.id.mc_pinlv));
        hold(stepper(R.id.mc_pinlv, R.id.sub_btn), 5000);
        assertEquals("5", value(R.id.mc_pinlv));
        // Confirming mode 2 closes the editor, shows its name, sets swmIndex 1 on both suits and
        // clears their energies.
        click(R.id.choose_mode_2);
        click(R.id.param_sure_iv);
        assertEquals(View.GONE, main.findViewById(R.id.mode_edit_cl).getVisibility());
        assertEquals(main.getString(R.string.choose_mode_2), text(R.id.model_name));
        for (SuitStats s : stats) {
            assertEquals(1, s.swmIndex);
            assertArrayEquals(new int[10], s.energys);
        }
        settle(800);

        click(R.id.model_ll);
        click(R.id.choose_mode_6);
        // Twenty up taps stop at 15, 60 s of frequency add stops at 100, and 12 s of worktime sub
        // stops at 01:00.
        for (int i = 0; i < 20; i++) {
            tap(stepper(R.id.mc_up, R.id.add_btn));
        }
        hold(stepper(R.id.mc_pinlv, R.id.add_btn), 60_000);
        hold(stepper(R.id.param_worktime, R.id.sub_btn), 12_000);
        assertEquals("15", value(R.id.mc_up));
        assertEquals("100", value(R.id.mc_pinlv));
        assertEquals("01:00", value(R.id.param_worktime));
        // Confirming copies the edited mode 6 values to the main panel, sets swmIndex 5 on both
        // suits, and sends A6206A to each.
        click(R.id.param_sure_iv);
        settle(300);
        assertEquals(main.getString(R.string.choose_mode_6), text(R.id.model_name));
        assertEquals("15", text(R.id.up_time_tv));
        assertEquals("3", text(R.id.down_time_tv));
        assertEquals("2", text(R.id.chixu_time_tv));
        assertEquals("2", text(R.id.zanting_time_tv));
        assertEquals("100hz", text(R.id.pinlv_tv));
        assertEquals("01:00", text(R.id.work_time_tv));
        assertEquals("01:00", text(R.id.countdown_tv));
        for (int i = 0; i < 2; i++) {
            assertEquals(5, stats[i].swmIndex);
            assertEquals("A6206A", suits[i].lastWrite());
        }

        // Closing the editor after choosing mode 3 discards that choice, so mode 6 and swmIndex 5
        // remain.
        click(R.id.model_ll);
        click(R.id.choose_mode_3);
        click(R.id.close_iv);
        assertEquals(View.GONE, main.findViewById(R.id.mode_edit_cl).getVisibility());
        assertEquals(5, stats[0].swmIndex);
        assertEquals(main.getString(R.string.choose_mode_6), text(R.id.model_name));
    }
}
