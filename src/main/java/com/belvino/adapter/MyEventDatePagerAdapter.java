package com.belvino.adapter;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvino.Fragment.EventsDetailFragment;

import java.util.ArrayList;

public class MyEventDatePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<String> mylist = new ArrayList<>();

    public MyEventDatePagerAdapter(FragmentManager fm, Cursor cc) {
        super(fm);
        cc.moveToFirst();
        for (int i=0;i<cc.getCount();i++){
            mylist.add(cc.getString(cc.getColumnIndex("event_date")));
            cc.moveToNext();
        }
    }
    public CharSequence getPageTitle(int position) {
        return mylist.get(position);
    }
    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Fragment getItem(int position) {

        return EventsDetailFragment.Companion.newInstance(position,mylist);
    }
}
