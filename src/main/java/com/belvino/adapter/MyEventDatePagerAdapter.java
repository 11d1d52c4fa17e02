/*
 * Reads the event_date column of a cursor into a list of date strings, then serves one page per
 * date, titled by that date. Each page is an EventsDetailFragment built from its position and the
 * whole list.
 */
package com.belvino.adapter;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvino.Fragment.EventsDetailFragment;

import java.util.ArrayList;

public class MyEventDatePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> eventDates = new ArrayList<>();

    public MyEventDatePagerAdapter(FragmentManager fm, Cursor cursor) {
        super(fm);
        // Every row is copied up front, so the cursor is not read again after construction; an
        // empty cursor gives zero pages.
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++){
            eventDates.add(cursor.getString(cursor.getColumnIndex("event_date")));
            cursor.moveToNext();
        }
    }
    public CharSequence getPageTitle(int position) {
        return eventDates.get(position);
    }
    @Override
    public int getCount() {
        return eventDates.size();
    }

    @Override
    public Fragment getItem(int position) {

        return EventsDetailFragment.Companion.newInstance(position,eventDates);
    }
}
