/*
 * Adapter that shows home feed entries from a database Cursor as data-bound rows of the
 * home_adapter layout. Each bind converts the current cursor row into a HomeListItem and sets it
 * as the homeListItem binding variable.
 */
package com.belvino.adapter;

import android.content.Context;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvino.BR;
import com.belvino.R;
import com.belvino.model.HomeListItem;

import java.text.ParseException;

public class HomeAdapter extends CursorRecyclerViewAdapter<HomeAdapter.ViewHolder> {

    public HomeAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_adapter, parent, false);
        return new ViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {

        if (viewHolder != null) {
            // Uses the no-argument HomeListItem, so unlike the home_adapter case in CommonAdapter,
            // the model gets no callback, activity, adapter or position.
            HomeListItem homeListItem = new HomeListItem();
            homeListItem = homeListItem.fromCursor(cursor);
            viewHolder.viewDataBinding.setVariable(BR.homeListItem, homeListItem);
            // Binding at once keeps a recycled row from drawing its old item for a frame.
            viewHolder.viewDataBinding.executePendingBindings();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewDataBinding viewDataBinding;

        public ViewHolder(View itemView, ViewDataBinding viewDataBinding) {
            super(itemView);
            this.viewDataBinding = viewDataBinding;

        }
    }
}
