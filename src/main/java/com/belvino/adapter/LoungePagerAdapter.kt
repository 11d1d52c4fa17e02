/*
 * Supplies a three-tab pager whose titles and page count both come from TITLES, with getItem
 * mapping each position to a fragment built through newInstance.
 */
package com.belvino.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.belvino.Fragment.DriverFragment
import com.belvino.Fragment.FlightWedoFragment
import com.belvino.Fragment.HotellaungeFragment

class LoungePagerAdapter (fm: FragmentManager) : FragmentStatePagerAdapter(fm)  {

    private val TITLES = arrayOf("Hotel Details", "Driver Details", "Travelling Details")

    override fun getPageTitle(position: Int): CharSequence {
        return TITLES[position]
    }

    override fun getCount(): Int {
        return TITLES.size
    }

    /**
     * Positions 0, 1 and 2 give the hotel, driver and travelling pages; any other position falls
     * back to the hotel page, though getCount keeps the pager within 0 to 2.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            HotellaungeFragment.newInstance(position)
        } else if (position == 1) {
            DriverFragment.newInstance(position)
        } else if (position == 2) {
            FlightWedoFragment.newInstance(position)
        }else {
            HotellaungeFragment.newInstance(position)
        }

    }

}
