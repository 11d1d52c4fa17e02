package com.belvino.Fragment

import android.view.View
import com.belvino.TimePick.MyTimePickerDialog
import com.belvino.TimePick.TimePicker
import java.util.Calendar

internal class ItinearyFragmentFlighOnCreateViewClosure6(private val fragment: ItinearyFragmentFligh, private val now: Calendar) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        MyTimePickerDialog(
            fragment.activity, TimePickListener(),
            now[Calendar.HOUR_OF_DAY],
            now[Calendar.MINUTE],
            now[Calendar.SECOND],
            true
        ).show()
    }
    
    inner class TimePickListener : MyTimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int, second: Int) {
            fragment.tv_checkin_time.text =
                (String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format(
                    "%02d",
                    second
                ))
        }
    }
}
