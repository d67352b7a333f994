/*
 * Pins down the app's arithmetic rules. These cover the frame layout and CRC-8 from the app's and
 * the library's send-data builders, and the SuitStats countdown with pauses. They also cover
 * TimeUtil's formats, stepping and long-press repeat in AddSubParamView and AddSubView,
 * CardTransformer's scaling, and which view the shared breathing animator targets. Each test
 * builds its own objects, on a bare Activity where views need a host.
 */
package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellenia.blelibrary.base.impl.BaseSendData;
import com.vellenia.blelibrary.base.impl.BaseSendDataStr;
import com.vellenia.blelibrary.utils.CheckUtils;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.zhkh.ble.SendData;
import com.vellenia.zhkh.ble.SuitStats;
import com.vellenia.zhkh.util.MainAlphaBreathAnimation;
import com.vellenia.zhkh.util.TimeUtil;
import com.vellenia.zhkh.view.AddSubParamView;
import com.vellenia.zhkh.view.AddSubView;
import com.vellenia.zhkh.view.CardTransformer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

/** Frame CRC-8, SuitStats timing, TimeUtil formats, the steppers, card scale, power breathing. */
public class FrameTimeRulesTest extends AppTestBase {

    /** Expected checksums are CRC-8/MAXIM (reflected 0x31, init 0), computed apart from the app. */
    @Test
    public void framesEndWithCrc8OverAllPrecedingBytes() {
        // CRC-8 of ASCII "123456789" is the usual check value for these parameters. Matching it
        // confirms the parameters before any frame is compared.
        assertEquals((byte) 0xA1, CheckUtils.CRC8Byte("123456789".getBytes(StandardCharsets.US_ASCII)));

        // Frame layout read from the expected string: AA, the tag, the content padded with zeros
        // to 8 bytes, FF, then the CRC. Here "0105" fills 2 of the 8 content bytes.
        assertEquals("AAA80105000000000000FFD2", strFrame("A8", "0105"));
        // Ten content bytes exceed 8 and are sent as they are, with no padding and no cut.
        assertEquals("AAA20102030405060708090AFF72", strFrame("A2", "0102030405060708090A"));
        // A single content byte, "23", is padded the same way to 8 bytes.
        assertEquals("AAA62300000000000000FF08", strFrame("A6", "23"));

        // With outEnd false, the byte builder gives the same layout as the string one: content
        // padded to 8, FF, then the CRC.
        assertEquals("AAA80102030000000000FF45", bytesFrame(new byte[]{1, 2, 3}, false));
        // outEnd true drops the FF, so the CRC covers one byte fewer and comes out different (45
        // becomes 94).
        assertEquals("AAA8010203000000000094", bytesFrame(new byte[]{1, 2, 3}, true));
        byte[] ten = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        assertEquals("AAA80102030405060708090AFFC9", bytesFrame(ten, false));
        assertEquals("AAA80102030405060708090A14", bytesFrame(ten, true));
    }

    private static String strFrame(String tag, String content) {
        SendData app = new SendData(tag);
        app.setContentStr(content);
        BaseSendDataStr lib = new BaseSendDataStr(tag);
        lib.setContentStr(content);
        // The app's SendData must build the same hex command as the library's BaseSendDataStr, so
        // one expected string covers both.
        assertEquals(app.getSendCmd(), lib.getSendCmd());
        return app.getSendCmd();
    }

    private static String bytesFrame(byte[] content, boolean outEnd) {
        BaseSendData data = new BaseSendData((byte) 0xA8, outEnd);
        data.setContent(content);
        return StringHexUtils.Bytes2HexString(data.getSendCmd());
    }

    @Test
    public void suitStatsCountsDownAndFoldsPausesIntoRest() {
        SuitStats stats = new SuitStats();
        // Before setStartting there is no countdown, and the string is empty.
        assertEquals("", stats.getSurplusTimeStr());
        stats.setStartting();
        // The default length is 15 minutes, shown as 15:00.
        assertEquals("15:00", stats.getSurplusTimeStr());
        pass(stats, 300_000);
        // Moving the start back 300 s leaves 900 − 300 = 600 s.
        assertEquals(600, stats.getSurplusTime());

        stats.setStop(true);
        // These 60 s pass while paused, so the display stays at 10:00.
        pass(stats, 60_000);
        assertEquals("10:00", stats.getSurplusTimeStr());
        stats.setStartting();
        // Restarting folds the 60 s pause into restTime, so the countdown carries on from 10:00.
        assertEquals(60, stats.restTime);
        pass(stats, 65_000);
        // 600 s − 65 s = 535 s, shown as 08:55.
        assertEquals("08:55", stats.getSurplusTimeStr());

        // setStop(false) ends the session. The string goes empty, and the next start resets
        // restTime to 0 and shows the full 15:00.
        stats.setStop(false);
        assertEquals("", stats.getSurplusTimeStr());
        stats.setStartting();
        assertEquals(0, stats.restTime);
        assertEquals("15:00", stats.getSurplusTimeStr());
        SuitStats longer = new SuitStats();
        // setMinTime is the length in minutes. 100 shows as "100:00", so minutes are not capped at
        // two digits.
        longer.setMinTime = 100;
        longer.setStartting();
        assertEquals("100:00", longer.getSurplusTimeStr());
        pass(longer, 100 * 60_000 + 1000);
        // Once more than the set length has passed, the string is null, unlike the empty string
        // before a start.
        assertNull(longer.getSurplusTimeStr());
    }

    /** Moves the suit's clock marks back, as if this much time had passed. */
    private static void pass(SuitStats stats, long ms) {
        // Shifting the marks back stands in for elapsed time. startRestTime moves only while a
        // pause is running, so a zero mark still means "not paused".
        stats.startTime -= ms;
        if (stats.startRestTime > 0) {
            stats.startRestTime -= ms;
        }
    }

    @Test
    public void timeUtilFormats() {
        // The one-argument form formats seconds as mm:ss. For example, 125 s gives 02:05 and 6000
        // s gives 100:00.
        assertEquals("00:00", TimeUtil.getDownTimeStr(0));
        assertEquals("00:09", TimeUtil.getDownTimeStr(9));
        assertEquals("02:05", TimeUtil.getDownTimeStr(125));
        assertEquals("10:10", TimeUtil.getDownTimeStr(610));
        assertEquals("100:00", TimeUtil.getDownTimeStr(6000));

        long now = System.currentTimeMillis();
        // The two-argument form takes minutes and a start in millis. A zero start gives 00:00, and
        // a 1-minute run after 61 s shows 00:00 rather than going negative.
        assertEquals("00:00", TimeUtil.getDownTimeStr(15, 0));
        // 15 min is 900 s. After 65 s, 835 s remain, shown as 13:55.
        assertEquals("13:55", TimeUtil.getDownTimeStr(15, now - 65_000));
        assertEquals("00:00", TimeUtil.getDownTimeStr(1, now - 61_000));
        assertEquals(835, TimeUtil.getDownTimeSec(15, now - 65_000));
        // getDownTimeMin gives -1 for a zero start. A partial minute counts as whole: 61 s left
        // gives 2, 60 s left gives 1.
        assertEquals(-1, TimeUtil.getDownTimeMin(15, 0));
        assertEquals(2, TimeUtil.getDownTimeMin(2, now - 59_000));
        assertEquals(1, TimeUtil.getDownTimeMin(2, now - 60_000));
    }

    @Test
    public void addSubParamViewKeepsLimitsAndShowsTime() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddSubParamView time = new AddSubParamView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.min, "1").addAttribute(R.attr.max, "60")
                .addAttribute(R.attr.value, "5").addAttribute(R.attr.time, "true").build());
        TextView shown = time.findViewById(R.id.value_tv);
        // With time on, the value is shown as whole minutes, so 5 shows as 05:00.
        assertEquals("05:00", shown.getText().toString());
        // While the view is not selected, the add button changes nothing.
        press(time, R.id.add_btn);
        assertEquals("05:00", shown.getText().toString());

        time.setSelected(true);
        press(time, R.id.add_btn);
        assertEquals("06:00", shown.getText().toString());
        time.setValue(59);
        // Two presses from 59 stop at the max of 60.
        press(time, R.id.add_btn);
        press(time, R.id.add_btn);
        assertEquals("60:00", shown.getText().toString());
        assertEquals(60, time.getValue());
        time.setValue(2);
        // Two presses down from 2 stop at the min of 1.
        press(time, R.id.sub_btn);
        press(time, R.id.sub_btn);
        assertEquals("01:00", shown.getText().toString());

        time.supportLongPress = true;
        // With long press on, holding add for 1 s of simulated time steps from 1 to 4. The idle
        // after release shows that no further repeats come.
        time.findViewById(R.id.add_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(1000);
        assertEquals("04:00", shown.getText().toString());
        time.findViewById(R.id.add_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1000);
        assertEquals(4, time.getValue());
        // Holding sub for 600 ms takes 4 to 2, and ACTION_CANCEL stops the repeat just as
        // ACTION_UP does.
        time.findViewById(R.id.sub_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(600);
        time.findViewById(R.id.sub_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        idle(1000);
        assertEquals(2, time.getValue());

        // Without time, the value is a plain number. A whole value shows no decimals and a
        // fraction keeps them, as in 2.5.
        AddSubParamView plain = new AddSubParamView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.min, "0").addAttribute(R.attr.max, "15").addAttribute(R.attr.value, "3").build());
        assertEquals("3", plain.getValueStr());
        plain.setValue(2.5f);
        assertEquals("2.5", plain.getValueStr());
        plain.setSelected(true);
        plain.setValue(0);
        // At the min of 0, sub keeps the value at 0.
        press(plain, R.id.sub_btn);
        assertEquals("0", plain.getValueStr());
    }

    @Test
    public void addSubViewRepeatsWhileHeldAndStopsOnReleaseOrCancel() {
        AddSubView view = new AddSubView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        int[] clicks = new int[2];
        view.setClickListener(new AddSubView.ClickListener() {
            public void addClick() { clicks[0]++; }
            public void subClick() { clicks[1]++; }
        });
        int[] ends = {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL};
        int[] buttons = {R.id.add_btn, R.id.sub_btn};
        // For each button, 2.5 s of holding gives exactly 3 clicks, and none arrive in the 3 s
        // after release (add) or cancel (sub).
        for (int i = 0; i < 2; i++) {
            view.findViewById(buttons[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            idle(2500);
            view.findViewById(buttons[i]).dispatchTouchEvent(MotionEvent.obtain(0, 0, ends[i], 0, 0, 0));
            idle(3000);
            assertEquals(3, clicks[i]);
        }
    }

    @Test
    public void cardsShrinkOnBothSidesAndBreathingFollowsTheNewView() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View page = new View(host);
        // Pages one or more positions away, on either side, scale to 0.6 on both axes.
        for (float position : new float[]{-3f, -2f, -1f, 1f, 2f}) {
            new CardTransformer().transformPage(page, position);
            assertEquals(0.6f, page.getScaleX(), 0.001f);
            assertEquals(0.6f, page.getScaleY(), 0.001f);
        }

        View old = new View(host);
        View shown = new View(host);
        // Starting on a second view after ending the first must retarget the shared static
        // animator. The reflective read checks that its target is the newest view.
        MainAlphaBreathAnimation.startAlphaBreathAnimation(old);
        MainAlphaBreathAnimation.endAlphaBreathAnimation();
        MainAlphaBreathAnimation.startAlphaBreathAnimation(shown);
        MainAlphaBreathAnimation.endAlphaBreathAnimation();
        assertSame(shown, ((ObjectAnimator) SuitConnectTest.field(MainAlphaBreathAnimation.class, null, "alphaAnimator")).getTarget());
    }

    /**
     * DOWN then UP with no time between them, so this is a single tap with no long-press repeat.
     */
    private static void press(AddSubParamView view, int button) {
        view.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
