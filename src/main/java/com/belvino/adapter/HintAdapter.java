/*
 * Spinner adapter over a list of hotels. It hides the last entry from the count, and both the
 * closed spinner and the drop-down draw every row with the same custom layout, showing the hotel's
 * trimmed name.
 */
package com.belvino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvino.R;
import com.belvino.font.TextViewRegular;
import com.belvino.model.HotelListmodel;

import java.util.List;

public class HintAdapter extends ArrayAdapter<HotelListmodel> {

    List<HotelListmodel> hotelList;

    public HintAdapter(Context context, List<HotelListmodel> hotelList, int textViewResourceId) {
        super(context, textViewResourceId, hotelList);
        this.hotelList = hotelList;
    }

    // The last entry is hidden from the spinner
    @Override
    public int getCount() {
        int count = super.getCount();
        // For example, four hotels show three rows. An empty list stays at 0 and does not become
        // -1.
        return count > 0 ? count - 1 : count;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Ignores convertView and inflates a new row on every call. The null parent means the
        // root's layout params from the XML are not applied.
        View row = inflater.inflate(R.layout.spinner_adpt_layout, null);

        TextViewRegular label = (TextViewRegular) row.findViewById(R.id.txtHotel);
        // Reads from the constructor's list, which is the same list ArrayAdapter was given, so the
        // position indexes line up.
        label.setText(hotelList.get(position).getName().trim());
        return row;
    }
}
