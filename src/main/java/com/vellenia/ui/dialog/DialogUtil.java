/*
 * Builds Android dialogs that hold WheelPicker scroll wheels and reports the user's confirmed
 * choice through DialogCallback. showWithButtom inflates a layout into a full-width window pinned
 * to the bottom of the screen. Each picker method calls it, finds its wheels by id in the decor
 * view, fills them with string lists and starting positions, and wires the cancel and confirm
 * views. The static cyclic flag is read only while a dialog is being built, so it must be set
 * before showing. Results are wheel positions (indices), which the date pickers turn into
 * java.util.Date values.
 */
package com.vellenia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.net.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless apart from the shared cyclic flag; every member is static and each call builds and
 * shows a fresh dialog.
 */
public class DialogUtil {

    //是否可循环？
    private static boolean wheelPickerCyclic;

    /**
     * Inflates with a null parent, so the layout root's own layout params are ignored and the
     * window size set below decides the dialog size. Returns the dialog already shown, and callers
     * then look up its views through the window's decor view.
     */
    public static Dialog showWithButtom(Context context, int layout) {
        View view = View.inflate(context, layout, null);
        //设置Dialog样式
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        // 获取Dialog的Window
        Window window = dialog.getWindow();
        // Touching outside or pressing back closes the dialog without calling any callback, so
        // callers see no result in that case.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // 设置底部显示
        window.setGravity(Gravity.BOTTOM);
        // 设置动画效果
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        // Width spans the screen and height wraps the inflated content, which gives the
        // bottom-sheet shape together with the bottom gravity.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * Only dialogs built after this call pick up the new value; wheels already on screen keep the
     * setting they were given.
     */
    public static void setWheelPickerCyclic(boolean wheelPickerCyclic) {
        DialogUtil.wheelPickerCyclic = wheelPickerCyclic;
    }

    //多逻辑
    public static void showMultiLogic(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        // Accepts 2 to 6 wheel lists; any other count, or a null array, returns silently with no
        // dialog and no callback, e.g. one list or seven lists.
        if (datas == null || datas.length <= 1 || datas.length > 6) {
            // 至少2个逻辑 6个以内
            return;
        }
        // A null selection array becomes all zeros, so each wheel starts on its first item; a new
        // local array is made and nothing is written back to the caller. An array of the wrong
        // length returns silently.
        if (selecteds == null) { //初始化
            selecteds = new int[datas.length];
        } else if (datas.length != selecteds.length) {
            return;
        }
        // Chooses the layout whose wheel count equals the list count; wheel i gets datas[i] and
        // starts at selecteds[i].
        if (datas.length == 2) {
            showMultiLogic2(context, datas, selecteds, callback);
        } else if (datas.length == 3) {
            showMultiLogic3(context, datas, selecteds, callback);
        } else if (datas.length == 4) {
            showMultiLogic4(context, datas, selecteds, callback);
        } else if (datas.length == 5) {
            showMultiLogic5(context, datas, selecteds, callback);
        } else if (datas.length == 6) {
            showMultiLogic6(context, datas, selecteds, callback);
        }
    }

    /**
     * The layout must contain wheel_picker_1 to wheel_picker_6 plus cancel_tv and sure_tv; the
     * lookup results are used without null checks.
     */
    private static void showMultiLogic6(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_6);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker1 = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(datas[0]);
        wheelPicker1.setSelectedItemPosition(selecteds[0]);
        // Reads the static flag at this moment, so later changes to it do not affect this open
        // dialog.
        wheelPicker1.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker2 = childView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(datas[1]);
        wheelPicker2.setSelectedItemPosition(selecteds[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker3 = childView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(datas[2]);
        wheelPicker3.setSelectedItemPosition(selecteds[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker4 = childView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(datas[3]);
        wheelPicker4.setSelectedItemPosition(selecteds[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker5 = childView.findViewById(R.id.wheel_picker_5);
        wheelPicker5.setData(datas[4]);
        wheelPicker5.setSelectedItemPosition(selecteds[4]);
        wheelPicker5.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker6 = childView.findViewById(R.id.wheel_picker_6);
        wheelPicker6.setData(datas[5]);
        wheelPicker6.setSelectedItemPosition(selecteds[5]);
        wheelPicker6.setCyclic(wheelPickerCyclic);
        // Cancel only dismisses; no callback method is invoked.
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            // The dialog is dismissed first; the lambda still holds the wheel references, so their
            // positions can be read afterwards.
            dialog.dismiss();
            if (callback != null) {
                // Positions come back in the same order as datas, e.g. {2, 0, 5, 1, 3, 4} means
                // item 2 of datas[0], item 0 of datas[1], and so on.
                callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition(), wheelPicker3.getCurrentItemPosition(), wheelPicker4.getCurrentItemPosition(), wheelPicker5.getCurrentItemPosition(), wheelPicker6.getCurrentItemPosition()});
            }
        });
    }

    /**
     * Same steps as the six-wheel variant but with five wheels, and a five-element result array.
     */
    private static void showMultiLogic5(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_5);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker1 = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(datas[0]);
        wheelPicker1.setSelectedItemPosition(selecteds[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker2 = childView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(datas[1]);
        wheelPicker2.setSelectedItemPosition(selecteds[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker3 = childView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(datas[2]);
        wheelPicker3.setSelectedItemPosition(selecteds[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker4 = childView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(datas[3]);
        wheelPicker4.setSelectedItemPosition(selecteds[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker5 = childView.findViewById(R.id.wheel_picker_5);
        wheelPicker5.setData(datas[4]);
        wheelPicker5.setSelectedItemPosition(selecteds[4]);
        wheelPicker5.setCyclic(wheelPickerCyclic);
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition(), wheelPicker3.getCurrentItemPosition(), wheelPicker4.getCurrentItemPosition(), wheelPicker5.getCurrentItemPosition()});
            }
        });
    }

    /**
     * Same steps as the six-wheel variant but with four wheels, and a four-element result array.
     */
    private static void showMultiLogic4(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_4);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker1 = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(datas[0]);
        wheelPicker1.setSelectedItemPosition(selecteds[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker2 = childView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(datas[1]);
        wheelPicker2.setSelectedItemPosition(selecteds[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker3 = childView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(datas[2]);
        wheelPicker3.setSelectedItemPosition(selecteds[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker4 = childView.findViewById(R.id.wheel_picker_4);
        wheelPicker4.setData(datas[3]);
        wheelPicker4.setSelectedItemPosition(selecteds[3]);
        wheelPicker4.setCyclic(wheelPickerCyclic);
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition(), wheelPicker3.getCurrentItemPosition(), wheelPicker4.getCurrentItemPosition()});
            }
        });
    }

    /**
     * Same steps as the six-wheel variant but with three wheels, and a three-element result array.
     */
    private static void showMultiLogic3(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_3);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker1 = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(datas[0]);
        wheelPicker1.setSelectedItemPosition(selecteds[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker2 = childView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(datas[1]);
        wheelPicker2.setSelectedItemPosition(selecteds[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker3 = childView.findViewById(R.id.wheel_picker_3);
        wheelPicker3.setData(datas[2]);
        wheelPicker3.setSelectedItemPosition(selecteds[2]);
        wheelPicker3.setCyclic(wheelPickerCyclic);
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition(), wheelPicker3.getCurrentItemPosition()});
            }
        });
    }

    /**
     * Same steps as the six-wheel variant but with two wheels, and a two-element result array.
     */
    private static void showMultiLogic2(Context context, List<String>[] datas, int[] selecteds, DialogCallback<int[]> callback) {
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_2);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker1 = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker1.setData(datas[0]);
        wheelPicker1.setSelectedItemPosition(selecteds[0]);
        wheelPicker1.setCyclic(wheelPickerCyclic);
        WheelPicker wheelPicker2 = childView.findViewById(R.id.wheel_picker_2);
        wheelPicker2.setData(datas[1]);
        wheelPicker2.setSelectedItemPosition(selecteds[1]);
        wheelPicker2.setCyclic(wheelPickerCyclic);
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.suerBack(new int[]{wheelPicker1.getCurrentItemPosition(), wheelPicker2.getCurrentItemPosition()});
            }
        });
    }

    //单逻辑
    public static void showSingleLogic1(Context context, List<String> datas, int selected, DialogCallback<Integer> callback) {
        // Shows one wheel with no checks on datas or selected; on confirm the callback gets the
        // current position autoboxed as an Integer.
        final Dialog dialog = showWithButtom(context, R.layout.dialog_single_logic_1);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker wheelPicker = childView.findViewById(R.id.wheel_picker_1);
        wheelPicker.setData(datas);
        wheelPicker.setSelectedItemPosition(selected);
        wheelPicker.setCyclic(wheelPickerCyclic);
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.suerBack(wheelPicker.getCurrentItemPosition());
            }
        });
    }

    //yyyy年MM月dd日  hh点mm分
    public static void showYyyyMmDdHHmm(Context context, Date date, DialogCallback<Date> callback) {
        // A null date means the picker opens on the current local date and time.
        if (date == null) {
            date = new Date();
        }
        if (date == null) {
            date = new Date();
        }
        final Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd_hh_mm);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker yearWP = childView.findViewById(R.id.wheel_picker_yyyy);
        WheelPicker mmWP = childView.findViewById(R.id.wheel_picker_mm);
        WheelPicker ddWP = childView.findViewById(R.id.wheel_picker_dd);
        WheelPicker hhWP = childView.findViewById(R.id.wheel_picker_hh);
        WheelPicker mm1WP = childView.findViewById(R.id.wheel_picker_mm1);
        //年
        List<String> yearLs = new ArrayList<>();
        String year = context.getString(R.string.year);
        // Years run from 1900 to 2030 inclusive, 131 entries, so position = year − 1900; this
        // matches Date.getYear(), which also counts from 1900.
        for (int i = 1900; i < 2031; i++) {
            yearLs.add(i + year);
        }
        //月
        List<String> mouthLs = new ArrayList<>();
        String mouth = context.getString(R.string.mouth);
        // Months 1 to 12 sit at positions 0 to 11, matching the zero-based Date.getMonth().
        for (int i = 1; i < 13; i++) {
            mouthLs.add(i + mouth);
        }
        //日
        List<String> ddLs = new ArrayList<>();
        //时
        List<String> hhLs = new ArrayList<>();
        String hh = context.getString(R.string.hh);
        // Hour and minute positions equal their values, 0–23 and 0–59, so the Date getters map
        // onto them directly.
        for (int i = 0; i < 24; i++) {
            hhLs.add(i + hh);
        }
        //分
        List<String> mm1Ls = new ArrayList<>();
        String mm1 = context.getString(R.string.mm1);
        for (int i = 0; i < 60; i++) {
            mm1Ls.add(i + mm1);
        }
        yearWP.setData(yearLs);
        mmWP.setData(mouthLs);
        // The day list is sized for the starting year and month before it is handed to the wheel,
        // e.g. February 2024 gives 29 entries.
        setDdList(context, date.getYear() + 1900, date.getMonth() + 1, ddLs);
        ddWP.setData(ddLs);
        hhWP.setData(hhLs);
        mm1WP.setData(mm1Ls);
        // Date.getYear() is already year − 1900, so 2024 gives position 124; a year outside
        // 1900–2030 gives a position with no matching item.
        yearWP.setSelectedItemPosition(date.getYear());
        mmWP.setSelectedItemPosition(date.getMonth());
        // Date.getDate() is 1-based while positions are 0-based, so the 15th is position 14.
        ddWP.setSelectedItemPosition(date.getDate() - 1);
        hhWP.setSelectedItemPosition(date.getHours());
        mm1WP.setSelectedItemPosition(date.getMinutes());
        //日变化
        yearWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // Rebuilds the shared day list in place for the new year and the current month,
                // then passes it to the wheel again so the wheel re-reads it; e.g. with February
                // shown, moving from 2024 to 2023 shrinks it from 29 to 28 days.
                setDdList(context, position + 1900, mmWP.getCurrentItemPosition() + 1, ddLs);
                ddWP.setData(ddLs);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        mmWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // A month change rebuilds the day list the same way, using the currently selected
                // year, e.g. switching from January to April drops day 31.
                setDdList(context, yearWP.getCurrentItemPosition() + 1900, position + 1, ddLs);
                ddWP.setData(ddLs);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                // The deprecated Date(year, month, day, hour, minute) constructor takes year −
                // 1900 and a zero-based month, so wheel positions pass straight through, and only
                // the day needs +1; seconds are zero. Positions 124, 1, 28, 9, 30 give 29 February
                // 2024 09:30 local time.
                callback.suerBack(new Date(yearWP.getCurrentItemPosition(), mmWP.getCurrentItemPosition(), ddWP.getCurrentItemPosition() + 1, hhWP.getCurrentItemPosition(), mm1WP.getCurrentItemPosition()));
            }
        });
    }

    //yyyy年MM月dd日
    public static void showYyyyMmDd(Context context, Date date, DialogCallback<Date> callback) {
        // A null date opens the picker on today.
        if (date == null) {
            date = new Date();
        }
        final Dialog dialog = showWithButtom(context, R.layout.dialog_yyyy_mm_dd);
        View childView = dialog.getWindow().getDecorView();
        WheelPicker yearWP = childView.findViewById(R.id.wheel_picker_yyyy);
        WheelPicker mmWP = childView.findViewById(R.id.wheel_picker_mm);
        WheelPicker ddWP = childView.findViewById(R.id.wheel_picker_dd);
        //年
        List<String> yearLs = new ArrayList<>();
        String year = context.getString(R.string.year);
        // Same 1900–2030 range as the date-time picker, so position = year − 1900.
        for (int i = 1900; i < 2031; i++) {
            yearLs.add(i + year);
        }
        //月
        List<String> mouthLs = new ArrayList<>();
        String mouth = context.getString(R.string.mouth);
        for (int i = 1; i < 13; i++) {
            mouthLs.add(i + mouth);
        }
        //日
        List<String> ddLs = new ArrayList<>();
        yearWP.setData(yearLs);
        mmWP.setData(mouthLs);
        // Sizes the day wheel for the starting month before any listener runs.
        setDdList(context, date.getYear() + 1900, date.getMonth() + 1, ddLs);
        ddWP.setData(ddLs);
        yearWP.setSelectedItemPosition(date.getYear());
        mmWP.setSelectedItemPosition(date.getMonth());
        // Converts the 1-based day of month to a 0-based position.
        ddWP.setSelectedItemPosition(date.getDate() - 1);
        //日变化
        yearWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
                // Logs every scroll offset at error level under the tag "TAG"; this listener has
                // no other effect.
                Log.e("TAG", "onWheelScrolled: " + offset);
            }

            @Override
            public void onWheelSelected(int position) {
                // A year change recomputes the day count for the month still selected, which
                // matters for February in leap years.
                setDdList(context, position + 1900, mmWP.getCurrentItemPosition() + 1, ddLs);
                ddWP.setData(ddLs);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        mmWP.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // A month change recomputes the day count for the year still selected.
                setDdList(context, yearWP.getCurrentItemPosition() + 1900, position + 1, ddLs);
                ddWP.setData(ddLs);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        childView.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dialog.dismiss();
        });
        childView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                // The three-argument Date constructor sets the time to midnight local time, with
                // the same year − 1900 and zero-based month conventions as the wheels.
                callback.suerBack(new Date(yearWP.getCurrentItemPosition(), mmWP.getCurrentItemPosition(), ddWP.getCurrentItemPosition() + 1));
            }
        });
    }

    /**
     * The dialogs here call suerBack after dismissing, with int[] positions, an Integer position
     * or a Date depending on which picker was shown.
     */
    public interface DialogCallback<T> {
        void suerBack(T t);

        void cancel(T t);
    }

    /**
     * Same as showWithButtom but centered, and the window fills the screen in both directions, so
     * any visible centering of content comes from the layout itself.
     */
    public static Dialog showWithCenter(Context context, int layout) {
        View view = View.inflate(context, layout, null);
        //设置Dialog样式
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        // 获取Dialog的Window
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // 设置居中
        window.setGravity(Gravity.CENTER);
        // 设置动画效果
        window.setWindowAnimations(R.style.share_animation);
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    /**
     * Clears and refills the list passed in rather than making a new one, so the list held by the
     * wheel listeners stays the same object; it ends up holding "1"+suffix up to monthDay+suffix.
     */
    private static void setDdList(Context context, int year, int month, List<String> ddLs) {
        int monthDay = getMonthDays(year, month);
        String dd = context.getString(R.string.dd);
        ddLs.clear();
        for (int i = 1; i < monthDay + 1; i++) {
            ddLs.add(i + dd);
        }
    }

    /**
     * Month is 1-based; February follows the Gregorian leap rule, so 2024 and 2000 give 29 while
     * 1900 and 2023 give 28. Any month other than 2, 4, 6, 9 or 11, including an out-of-range
     * value, gives 31.
     */
    private static int getMonthDays(int year, int month) {
        if (month == 2) {
            return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
        }
        if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            return 31;
        }
    }

}
