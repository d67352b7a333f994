/*
 * Creates full-width dialogs that are either anchored to the bottom of the screen or fill it,
 * shows them at once and returns them to the caller. It also holds private helpers that fill a
 * list with day labels for a given month, using the Gregorian leap-year rule.
 */
package com.vellenia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vellenia.util.R;

import java.util.List;

public class DialogUtil {
    public interface DialogCallback<T>{
        void suerBack(T t);
        void cancel(T t);
    }


    private static boolean wheelPickerCyclic = false;


    /**
     * 直接在底部添加一个dialog
     */
    @Deprecated
    public static Dialog showWithButtom(Context context, int contentLayout) {
        // The layout id is inflated with no parent and handed to the View overload.
        return showWithButtom(context, View.inflate(context, contentLayout, null));
    }
    public static Dialog showWithButtom(Context context, View contentView) {
        // The dialog closes on back or on a touch outside it. The window spans the full width with
        // wrap-content height, so the content sits against the bottom edge.
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  //添加动画
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Deprecated
    public static Dialog showWithCenter(Context context, int contentLayout) {
        return showWithCenter(context, View.inflate(context, contentLayout, null));
    }
    public static Dialog showWithCenter(Context context, View contentView) {
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.share_animation);  //添加动画
        window.setContentView(contentView);
        // Unlike the bottom variant, the window fills the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    /**
     * The list is cleared and then refilled with entries from 1 up to the month's day count, each
     * followed by the R.string.dd text. For example, year 2024 and month 2 give 29 entries.
     */
    private static void setDdList(Context context, int yearItem, int monthItem, List<String> data) {
        int dd = getMonthDays(yearItem, monthItem);
        String dd_ = context.getString(R.string.dd);
        data.clear();
        for (int i = 1;i<dd+1;i++){
            data.add(i+dd_);
        }
    }

    /**
     * Months are numbered from 1, with 2 meaning February. For February, 1900 gives 28 days, while
     * 2000 and 2024 give 29. Any month value not listed, including one outside 1–12, gives 31.
     */
    private static int getMonthDays(int yearItem, int monthItem){
        if (monthItem == 2){
            if ((yearItem % 4 == 0 && yearItem % 100 != 0) || yearItem % 400 == 0){
                return 29;
            }else {
                return 28;
            }
        }else if (monthItem == 4 || monthItem == 6 || monthItem == 9 || monthItem == 11){
            return 30;
        }else {
            return 31;
        }
    }
}
