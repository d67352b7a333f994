/*
 * A stepper whose plus and minus buttons leave the value alone and only report presses through
 * ClickListener. Each press calls addClick or subClick once. While supportLongPress holds (true by
 * default), the handler repeats the call every second until the button is released or the gesture
 * is cancelled. The caller works out the new number and pushes its text and value back with
 * setValue; getValue returns whatever was last pushed.
 */
package com.vellenia.zhkh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellenia.zhkh.R;

public class AddSubView extends ConstraintLayout {
    private TextView titleTv,valueTv;
    /**
     * Milliseconds before the first repeat and between repeats.
     */
    int touchSpitTime = 1000;
    private boolean supportLongPress = true;

    private ImageView addIv,subIv;
    /**
     * Changed only by setValue; the buttons never touch it, so it is 0 until a caller sets it.
     */
    private int value;

    public AddSubView(Context context, AttributeSet attrs,int defstyle) {
        // ConstraintLayout takes no default style resource, so the default style comes as a
        // theme overlay for this view alone; its buttons are inflated with the plain context.
        super(new ContextThemeWrapper(context, R.style.AddSubStyle), attrs,defstyle);

        LayoutInflater.from(context).inflate(R.layout.view_add_sub, this);
        titleTv = findViewById(R.id.title_tv);
        valueTv = findViewById(R.id.value_tv);

        addIv = findViewById(R.id.add_btn);
        subIv = findViewById(R.id.sub_btn);

        addIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With no listener a press does nothing, though a held button still ticks the
                    // handler.
                    if(null != clickListener){
                        clickListener.addClick();
                    }
                    if(supportLongPress) {
                        handler.sendEmptyMessageDelayed(0, touchSpitTime);
                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(0);
                }
                // Consuming every event is needed to receive ACTION_UP or ACTION_CANCEL, which
                // stops the repeat.
                return true;
            }
        });
        subIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(null != clickListener){
                        clickListener.subClick();
                    }
                    if(supportLongPress) {
                        handler.sendEmptyMessageDelayed(1, touchSpitTime);
                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(1);
                }
                return true;
            }
        });
    }
    public AddSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Read on each ACTION_DOWN, so a change doesn't stop a repeat that is already running.
     */
    public void setSupportLongPress(boolean supportLongPress) {
        this.supportLongPress = supportLongPress;
    }

    /**
     * INVISIBLE, unlike GONE, keeps the title's space in the layout.
     */
    public void setTitle(String title,boolean visible) {
        titleTv.setText(title);
        if(visible) {
            titleTv.setVisibility(VISIBLE);
        }else {
            titleTv.setVisibility(INVISIBLE);
        }
    }
    /**
     * Text and number are stored separately and not checked against each other: setValue("05:00",
     * 5) shows "05:00" while getValue returns 5.
     */
    public void setValue(String valueStr, int v) {
        valueTv.setText(valueStr);
        this.value = v;
    }
    public int getValue() {
        return this.value;
    }


    // Repeats the click while the button is held down
    Handler handler = new Handler() {
        // Runs on the looper of the thread that built the view, since the Handler is created
        // without a looper argument.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if(null != clickListener){
                    clickListener.addClick();
                }
                // Each tick reschedules itself until the release or cancel removes message 0 (or
                // 1 for the sub button).
                handler.sendEmptyMessageDelayed(0, touchSpitTime);
            }else  if (msg.what == 1) {
                if(null != clickListener){
                    clickListener.subClick();
                }
                handler.sendEmptyMessageDelayed(1, touchSpitTime);

            }
        }
    };

    public void setAddSubIv(@DrawableRes int iconAdd, @DrawableRes int iconSub) {
        addIv.setImageResource(iconAdd);
        subIv.setImageResource(iconSub);
    }

    /**
     * Holds one listener; setClickListener replaces the previous one, and null stops the
     * callbacks.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each method is called once per press and once per repeat tick while the button is held.
     */
    public interface ClickListener{
        void addClick();
        void subClick();
    }

}
