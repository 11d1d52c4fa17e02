/*
 * Shows a driver's itinerary details. onCreateView inflates the layout, raises its elevation and
 * opens a cursor on itinerary_details, placed on the first row. onActivityCreated then copies that
 * row's driver name, phone, pickup time and vehicle number into the view's text fields (they stay
 * empty while the table has no row). The shared cursor field means onCreateView must run before
 * onActivityCreated.
 */
package com.belvino.Fragment

import android.database.Cursor
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belvino.R
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular

class DriverFragment : Fragment() {

    /**
     * Declared lateinit, so reading it before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cursor:Cursor
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.driveritinerary, container, false)
        ViewCompat.setElevation(v, 50f)

                cursor= DataBaseHelper.getalldata(activity,"itinerary_details",false)
        // Only this first row is ever read, and onActivityCreated relies on the cursor staying
        // here.
        cursor.moveToFirst()

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // no itinerary row yet (before the first sync): the fields stay empty
        if (cursor.count == 0) return
        (view!!.findViewById(R.id.tv_driver_name) as TextViewRegular).setText(cursor.getString(cursor.getColumnIndex("driver_name")))
        (view!!.findViewById(R.id.tv_driver_contact) as TextViewRegular).setText(cursor.getString(cursor.getColumnIndex("driver_phone")))
        (view!!.findViewById(R.id.tv_pickup_time) as TextView).setText(cursor.getString(cursor.getColumnIndex("pickup_time")))
        (view!!.findViewById(R.id.tv_vechicle_no) as TextView).setText(cursor.getString(cursor.getColumnIndex("vehicle_no")))

    }

    companion object {
        private var ARG_POSITION = "position"

        /**
         * Puts position into the arguments bundle under ARG_POSITION, so the value is kept when
         * the system recreates the fragment.
         */
        fun newInstance(position: Int): DriverFragment {
            val f = DriverFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.arguments = b
            return f
        }
    }
}
