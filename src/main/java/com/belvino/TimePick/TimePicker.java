/*
 * A 24-hour time picker with seconds: three wheels for hour, minute and second.
 */
package com.belvino.TimePick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimePicker extends LinearLayout {

    /**
     * The three wheels are built by addPicker in the constructor and never replaced, so the fields
     * stay final and always point at the views shown left to right.
     */
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The call order sets the wheel order (hour, minute, second), and the maxima give 0..23
        // and 0..59, which is why the picker is always 24-hour.
        hourPicker = addPicker(context, 23);
        minutePicker = addPicker(context, 59);
        secondPicker = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads the display to two digits, so 7 shows as "07"; getValue still returns 7.
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void setTime(int hour, int minute, int second) {
        // No range check is made here; the values go straight to the wheels, whose limits are
        // 0..23 and 0..59.
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    public int getHour() {
        // These getters read the wheels' current values, which MyTimePickerDialog passes to its
        // listener when OK is pressed.
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public int getSecond() {
        return secondPicker.getValue();
    }
}
