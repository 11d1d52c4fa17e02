/* RecyclerView adapter over a Cursor: binds row `position` by moving the cursor there and calling
   onBindViewHolder(holder, cursor); changeCursor swaps in a new cursor and closes the old one. */
package com.belvino.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import java.text.ParseException;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;

    public CursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mCursor = cursor;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor) throws ParseException;

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        mCursor.moveToPosition(position);
        try {
            onBindViewHolder(viewHolder, mCursor);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    public void changeCursor(Cursor cursor) {
        if (cursor == mCursor) return;
        Cursor old = mCursor;
        mCursor = cursor;
        notifyDataSetChanged();
        if (old != null) old.close();
    }
}
