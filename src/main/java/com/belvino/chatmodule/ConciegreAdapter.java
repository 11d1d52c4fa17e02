/*
 * Binds rows of a chat cursor into a two-sided message layout, one row per message. Each row
 * becomes a ConcigModelDetails, then the logged-in user's stored email decides which half of the
 * layout is filled and which half is hidden. The creation timestamp is split into a day label and
 * a time, and the sender's picture is loaded with Glide when one is present.
 */
package com.belvino.chatmodule;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;
import com.belvino.adapter.CursorRecyclerViewAdapter;
import com.belvino.constants.SessionManager;
import com.belvino.model.ConcigModelDetails;
import com.belvino.utils.UtilClass;

import java.text.ParseException;

public class ConciegreAdapter extends CursorRecyclerViewAdapter<ConciegreAdapter.ViewHolder> {

    Context context;

    public ConciegreAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_helpdesk_chatscreen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor temp_cursor) throws ParseException {
        ConcigModelDetails obj = ConcigModelDetails.fromCursor(temp_cursor);


        // The created value is read as two space-separated tokens. The first goes to
        // gettodaytomorrw and the second is appended with " Hrs". If there is no second token, the
        // exception is swallowed and the time view is left unchanged.
        String[] strs=obj.getCreated().split(" ");

        // A message whose receiver matches the logged-in email, compared case-insensitively, fills
        // the sender_msg and iv_sender views with its time in rvtime, and the receiver frame and
        // sntime are hidden.
        if (SessionManager.getEmail(context).equalsIgnoreCase(obj.getReceiver())) {

            try{
                String date = UtilClass.gettodaytomorrw(strs[0]);
                holder.rvtime.setText(date + " " + strs[1] + " Hrs");
            }catch (Exception e)
            {

            }

            holder.sender_msg.setText(obj.getMessage());
            String url = obj.getSender_img();


            if (url != null && !url.trim().equals("")) {

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.iconblur)
                        .dontTransform();

                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(holder.iv_sender);
            }
            // Views are hidden here but never made visible again. Each position has its own view
            // type, so a holder is only reused for the same position.
            holder.receiver_frame.setVisibility(View.GONE);
            holder.sntime.setVisibility(View.GONE);

        } else {

            // Otherwise the message fills the receiver-side views with its time in sntime, again
            // loading the sender's image.
            try {
                String date = UtilClass.gettodaytomorrw(strs[0]);
                holder.sntime.setText(date + " " + strs[1]+ " Hrs");
            }catch (Exception e){}

            holder.recevir_msg.setText(obj.getMessage());
            String url =obj.getSender_img();



            Log.e("elsek",String.valueOf(url));
            if (url != null && !url.trim().equals("")) {

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.iconblur)
                        .dontTransform();

                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(holder.iv_receiver);
            }
            holder.sender_frame.setVisibility(View.GONE);
            holder.rvtime.setVisibility(View.GONE);

        }


    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to the slot and not to the message.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A unique type per position stops the recycler from sharing holders between rows, at the
        // cost of inflating a fresh layout for every position.
        return position;
    }

    /**
     * Caches both halves of the chat row; rvtime is bound to timeagosender and sntime to
     * timeagoreceiver.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout receiver_frame;
        ImageView iv_receiver;
        TextView recevir_msg;
        TextView rvtime;

        RelativeLayout sender_frame;
        ImageView iv_sender;
        TextView sntime;
        TextView sender_msg;

        public ViewHolder(View view) {
            super(view);
            receiver_frame = (RelativeLayout) view.findViewById(R.id.receiver);
            iv_receiver = (ImageView) view.findViewById(R.id.receiverimage);
            recevir_msg = (TextView) view.findViewById(R.id.receiver_msg);
            rvtime = (TextView) view.findViewById(R.id.timeagosender);

            sender_frame = (RelativeLayout) view.findViewById(R.id.sender);
            iv_sender = (ImageView) view.findViewById(R.id.senderimage);
            sntime = (TextView) view.findViewById(R.id.timeagoreceiver);
            sender_msg = (TextView) view.findViewById(R.id.msg_des_sender);

        }
    }
}
