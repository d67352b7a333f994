/*
 * A stepper with a title, a value text and plus and minus buttons; its title, starting value, time
 * format and bounds come from XML attributes. A press changes the value by 1 within min and max
 * and redraws it. When supportLongPress is set, the press also queues a handler message that
 * repeats the step every 500 ms until release or cancel removes it. The buttons act only while the
 * view is selected, and setSelected also selects and enables the inner container.
 */
package com.vellenia.zhkh.view;

import android.content.Context;
import android.content.res.TypedArray;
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

public class AddSubParamView extends ConstraintLayout {
    private TextView titleTv,valueTv;
    /**
     * Milliseconds before the first repeat of a held button and between later repeats.
     */
    public final static int touchSpitTime = 500;

    /**
     * Off by default, so a press steps once; callers set this public field directly.
     */
    public boolean supportLongPress = false;

    private ImageView addIv,subIv;
    private float value;
    private int max;
    private int min;
    private int stup;
    private ConstraintLayout cort_cl;
    /**
     * When true, getValueStr shows the value as whole minutes in MM:00 form.
     */
    private boolean time = false;

    public AddSubParamView(Context context, AttributeSet attrs,int defstyle) {
        // ConstraintLayout takes no default style resource, so the default style comes as a
        // theme overlay for this view alone; its buttons are inflated with the plain context.
        super(new ContextThemeWrapper(context, R.style.AddSubStyle), attrs,defstyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mode_param_add_sub);
        LayoutInflater.from(context).inflate(R.layout.view_add_sub_param, this);
        titleTv = findViewById(R.id.title_tv);
        titleTv.setText(ta.getString(R.styleable.mode_param_add_sub_textTitle));
        valueTv = findViewById(R.id.value_tv);
        // Missing attributes default to value 1, time off, max 5 and min 1.
        value = ta.getInt(R.styleable.mode_param_add_sub_value, 1);
        time = ta.getBoolean(R.styleable.mode_param_add_sub_time, false);
        showValue();
        max=ta.getInt(R.styleable.mode_param_add_sub_max, 5);
        min=ta.getInt(R.styleable.mode_param_add_sub_min, 1);
        stup=ta.getInt(R.styleable.mode_param_add_sub_stup, 1);
        // Recycled once every attribute has been read; the array can't be read after this.
        ta.recycle();
        addIv = findViewById(R.id.add_btn);
        subIv = findViewById(R.id.sub_btn);
        cort_cl=findViewById(R.id.cort_cl);
        addIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An unselected view still consumes the touch, which stops it from reaching
                // anything underneath, and ends a repeat started while it was selected.
                if(isSelected() == false) {
                    handler.removeMessages(0);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With max 5, a value of 4 rises to 5, and a value of 5 stays.
                    if (value < max) {
                        value+= 1;
                        showValue();
                    }
                    if (supportLongPress) {
                        handler.sendEmptyMessageDelayed(0, touchSpitTime);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Releasing the button or a cancelled gesture ends the pending repeat. Without
                    // this, the handler would keep stepping forever.
                    handler.removeMessages(0);
                }
                return true;
            }
        });
        subIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isSelected() == false) {
                    handler.removeMessages(1);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (value > min) {
                        value -= 1;
                        showValue();
                    }
                    if (supportLongPress) {
                        handler.sendEmptyMessageDelayed(1, touchSpitTime);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(1);
                }
                return true;
            }
        });
    }
    public AddSubParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void showValue() {
        valueTv.setText(getValueStr());
    }

    /**
     * Mirrors the state onto cort_cl and enables it only while selected; the button listeners test
     * isSelected, so deselecting stops stepping.
     */
    @Override
    public void setSelected(boolean select) {
        super.setSelected(select);
        cort_cl.setSelected(select);
        cort_cl.setEnabled(select);
    }

    public void setValue(int v) {
        setValue((float) v);
    }

    /**
     * No clamping: a value outside min and max is shown as given, and the buttons then move it
     * only toward the range.
     */
    public void setValue(float v) {
        value = v;
        showValue();
    }
    /**
     * Truncates toward zero: 2.7 returns 2.
     */
    public int getValue() {
        return (int)value;
    }

    public String getValueStr() {
        if(time) {
            // Pads one-digit minutes: 5 gives "05:00", 12 gives "12:00".
            return ((int)value < 10 ? "0" : "")+(int)value + ":00";
        }else{
            // Whole values drop the decimal: 3.0 gives "3", 2.5 gives "2.5".
            return value * 10 % 10 == 0 ? ("" + (int) value) : ("" + value);
        }
    }

    // Repeats the step while the button is held down
    Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so messages run on the looper of the
        // thread that created the view.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Same bound as the button: at max a tick changes nothing but still reschedules.
                if (value < max) {
                    value+= 1;
                    showValue();
                }
                // Message 0 steps up and 1 steps down. Each reschedules itself, so only
                // removeMessages on release or cancel ends the loop.
                handler.sendEmptyMessageDelayed(0, touchSpitTime);
            }else  if (msg.what == 1) {
                if (value > min) {
                    value -= 1;
                    showValue();
                }
                handler.sendEmptyMessageDelayed(1, touchSpitTime);

            }
        }
    };

    public void setAddSubIv(@DrawableRes int iconAdd, @DrawableRes int iconSub) {
        addIv.setImageResource(iconAdd);
        subIv.setImageResource(iconSub);
    }



}
