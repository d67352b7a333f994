package com.vellenia.zhkh;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vellenia.zhkh.activity.MainActivity;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.db.SjtyDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class T3ProbeTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        System.out.println("bmp missing " + BitmapFactory.decodeFile("/nonexistent.png"));
        long t0 = System.currentTimeMillis();
        idle(10000);
        System.out.println("ctm advanced " + (System.currentTimeMillis() - t0));
        bleReady();
        FakeSuit[] suits = {new FakeSuit("00:11:22:33:44:01", "mbody"), new FakeSuit("00:11:22:33:44:02", "mbody")};
        for (FakeSuit s : suits) {
            User u = new User();
            u.setMac(s.mac);
            u.setNikename("U" + s.mac.substring(15));
            SjtyDatabase.getInstance(App.app).getUserDao().insert(u);
            s.advertise();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        main.findViewById(R.id.device_ll).performClick();
        idle(100);
        ListView list = main.findViewById(R.id.ble_lv);
        for (int i = 0; i < suits.length; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 600);
            System.out.println("rows " + list.getChildCount());
            tap(list.getChildAt(i));
            idle(100);
            System.out.println("gatt " + suits[i].gatt());
            suits[i].acceptConnection();
            idle(1000);
            settle(200);
            System.out.println("write " + suits[i].lastWrite());
        }
        System.out.println("card count " + ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.user_select_view)).getAdapter().getCount());
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
