// Stand-in for com.itheima.wheelpicker.WheelPicker (a wheel picker library): a small replacement
// written from this project's callers. It draws the list with the selected item in the middle;
// dragging scrolls it, a fling keeps it turning, it always stops on an item, and a tap on an
// item above or below turns that item to the middle.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnWheelChangeListener {
        /** offset: how far the wheel is turned from its first item, in pixels. */
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        /** state: 0 idle, 1 dragged, 2 turning on its own. */
        void onWheelScrollStateChanged(int state);
    }

    private static final int STATE_IDLE = 0, STATE_DRAGGING = 1, STATE_SCROLLING = 2;
    /**
     * This stub always shows seven rows, whereas the library's wheel lets the visible item count
     * be set.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private final int minFling;
    private final Scroller scroller;
    private final Runnable stepper = this::step;
    private List<?> data = new ArrayList<>();
    private boolean cyclic;
    private int position;
    /** Item k is in the middle when scrollPos == k * itemHeight. */
    private float scrollPos;
    private int state = STATE_IDLE;
    private OnWheelChangeListener listener;
    private VelocityTracker velocityTracker;
    private float downY, lastY;
    private boolean moved;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // In this stub only the base View reads attrs, so the library's own XML attributes for the
        // wheel, such as its text size, have no effect.
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getFontSpacing() * 1.8f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFling = configuration.getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    /** Keeps the current position, or the last item if the new list is shorter. */
    public void setData(List data) {
        this.data = data;
        scroller.forceFinished(true);
        position = Math.max(0, Math.min(position, data.size() - 1));
        scrollPos = position * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        this.position = Math.max(0, Math.min(position, data.size() - 1));
        scrollPos = this.position * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        int middle = Math.round(scrollPos / itemHeight);
        int half = (int) Math.ceil(centerY / itemHeight);
        for (int k = middle - half; k <= middle + half; k++) {
            if (!cyclic && (k < 0 || k >= size)) {
                continue;
            }
            paint.setColor(k == middle ? Color.BLACK : Color.GRAY);
            float y = centerY + k * itemHeight - scrollPos;
            canvas.drawText(String.valueOf(data.get(Math.floorMod(k, size))), centerX, y + textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                removeCallbacks(stepper);
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                downY = lastY = event.getY();
                moved = false;
                setState(STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                moved |= Math.abs(event.getY() - downY) > touchSlop;
                scrollTo(scrollPos - (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int target;
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = Math.round(scrollPos / itemHeight) + Math.round((event.getY() - centerY) / itemHeight);
                } else if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, (int) scrollPos, 0, -velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    target = Math.round((float) scroller.getFinalY() / itemHeight);
                    scroller.forceFinished(true);
                } else {
                    target = Math.round(scrollPos / itemHeight);
                }
                if (!cyclic) {
                    target = Math.max(0, Math.min(target, data.size() - 1));
                }
                int from = (int) scrollPos;
                scroller.startScroll(0, from, 0, target * itemHeight - from, Math.min(1500, 200 + Math.abs(target * itemHeight - from)));
                setState(STATE_SCROLLING);
                postOnAnimation(stepper);
                break;
        }
        return true;
    }

    private void step() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
        }
        if (!scroller.isFinished()) {
            postOnAnimation(stepper);
            return;
        }
        int size = data.size();
        int newPosition = Math.floorMod(Math.round(scrollPos / itemHeight), size);
        scrollPos = newPosition * itemHeight;
        invalidate();
        setState(STATE_IDLE);
        if (newPosition != position) {
            position = newPosition;
            if (listener != null) {
                listener.onWheelSelected(position);
            }
        }
    }

    private void scrollTo(float y) {
        if (!cyclic) {
            y = Math.max(0, Math.min(y, (data.size() - 1) * itemHeight));
        }
        scrollPos = y;
        invalidate();
        if (listener != null) {
            listener.onWheelScrolled((int) scrollPos);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onWheelScrollStateChanged(state);
            }
        }
    }
}
