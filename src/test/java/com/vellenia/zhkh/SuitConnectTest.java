package com.vellenia.zhkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.activity.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SuitConnectTest extends AppTestBase {

    @Test
    public void scanAndConnectNewSuit() throws Exception {
        bleReady();
        FakeSuit suit = new FakeSuit("00:11:22:33:44:55", "mbody");
        suit.advertise();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.device_ll).performClick();
        idle(100);
        ListView list = main.findViewById(R.id.ble_lv);
        System.out.println("rows " + list.getAdapter().getCount() + " visible " + list.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        View row = list.getChildAt(0);
        assertNotNull(row);
        tap(row);
        idle(100);
        assertNotNull(suit.gatt());
        suit.acceptConnection();
        idle(6000);
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("next " + next);
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        settle(300);
        System.out.println("write " + suit.lastWrite());
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
