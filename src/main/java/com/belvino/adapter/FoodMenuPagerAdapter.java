/*
 * Pager that builds one FoodMenuDetailsFragmentCopy per tab. The page count and the tab titles
 * come from the three fixed TITLES strings.
 */
package com.belvino.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvino.Fragment.FoodMenuDetailsFragmentCopy;

public class FoodMenuPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] TITLES = {"8th July", "9th July", "10th July"};

    public FoodMenuPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to TITLES.length - 1 are valid here, and the pager never asks outside
        // getCount.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The page index is the fragment's only input, so the page order must match the TITLES
        // order.
        return FoodMenuDetailsFragmentCopy.Companion.newInstance(position);

    }
}
