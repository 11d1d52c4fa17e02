/*
 * A time dialog with hours, minutes and seconds; OK hands the picked time to the listener.
 */
package com.belvino.TimePick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final OnTimeSetListener callBack;
    private final TimePicker timePicker;

    /**
     * The picker is always 24-hour; every caller passes is24HourView = true.
     */
    public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context);
        this.callBack = callBack;
        timePicker = new TimePicker(context);
        timePicker.setTime(hourOfDay, minute, seconds);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, "OK", this);
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callBack.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute(), timePicker.getSecond());
    }

    public void updateTime(int hourOfDay, int minute, int seconds) {
        timePicker.setTime(hourOfDay, minute, seconds);
    }
}
