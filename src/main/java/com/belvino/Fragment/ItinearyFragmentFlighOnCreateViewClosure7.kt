package com.belvino.Fragment

import android.view.View
import android.widget.TextView
import com.belvino.TimePick.MyTimePickerDialog
import com.belvino.TimePick.TimePicker
import java.util.Calendar

internal class ItinearyFragmentFlighOnCreateViewClosure7(
    private val fragment: ItinearyFragmentFligh,
    private val arrivalTimeView: TextView,
    private val now: Calendar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val timePicker = MyTimePickerDialog(
            fragment.activity, TimePickListener(),
            now[Calendar.HOUR_OF_DAY],
            now[Calendar.MINUTE],
            now[Calendar.SECOND],
            true
        )
        timePicker.show()
    }

    inner class TimePickListener : MyTimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int, seconds: Int) {
            arrivalTimeView.text =
                (String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format(
                    "%02d",
                    seconds
                ))
        }
    }
}
