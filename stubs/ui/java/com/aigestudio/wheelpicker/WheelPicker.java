/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (AigeStudio WheelPicker 1.1.x), which the
 * registry does not serve. A NumberPicker shows the items as a wheel and reports the chosen one.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {

    private final List<Object> data = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by turning the wheel only, not typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(newVal);
            }
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
        // NumberPicker's scroll states (idle 0, touch 1, fling 2) are the wheel's (idle, dragging, scrolling).
        setOnScrollListener((view, scrollState) -> {
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelScrollStateChanged(scrollState);
            }
        });
    }

    /**
     * Shows the items by their toString and selects the first one.
     */
    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        String[] labels = new String[Math.max(1, this.data.size())];
        labels[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            labels[i] = String.valueOf(this.data.get(i));
        }
        // Values must be dropped before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onWheelScrolled(y);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
