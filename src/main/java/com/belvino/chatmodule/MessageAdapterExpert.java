/*
 * Binds each row of an expert-chat cursor to one row layout holding two frames, one for each side
 * of the conversation. For each row it compares the signed-in email with the row's receiver, fills
 * that side's message, time and avatar, and hides the other frame and time label. ExpertChatScreen
 * builds a new instance with a fresh cursor on each reload.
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
import com.belvino.model.ExpertModelDetails;
import com.belvino.utils.UtilClass;

import java.text.ParseException;

public class MessageAdapterExpert extends CursorRecyclerViewAdapter<MessageAdapterExpert.ViewHolder> {
    /**
     * Kept for the SessionManager lookup and the Glide loads during binding.
     */
    Context context;

    public MessageAdapterExpert(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    /**
     * Holds both frames of the same row; binding decides which one stays visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout receiver_frame;
        RelativeLayout sender_frame;
        TextView rvtime;
        TextView sntime;
        TextView sender_msg;
        TextView recevir_msg;
        ImageView iv_receiver, iv_sender;

        public ViewHolder(View v) {
            super(v);
            receiver_frame = (RelativeLayout) v.findViewById(R.id.receiver);
            iv_receiver = (ImageView) v.findViewById(R.id.receiverimage);
            recevir_msg = (TextView) v.findViewById(R.id.receiver_msg);
            rvtime = (TextView) v.findViewById(R.id.timeagosender);
            sender_frame = (RelativeLayout) v.findViewById(R.id.sender);
            iv_sender = (ImageView) v.findViewById(R.id.senderimage);
            sntime = (TextView) v.findViewById(R.id.timeagoreceiver);
            sender_msg = (TextView) v.findViewById(R.id.msg_des_sender);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_helpdesk_chatscreen, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {
        String time;
        ExpertModelDetails item = ExpertModelDetails.fromCursor(cursor);

        String date = item.getCreated();
        // created is split on spaces: "D T" gives arrofstr[0] = "D", passed to gettodaytomorrw,
        // and arrofstr[1] = "T", shown as its result plus " T Hrs"; a value without a space throws
        // on arrofstr[1], and the empty catch leaves the time label as it was.
        String[] arrofstr = date.split(" ");
        // A case-insensitive match of the signed-in email against the row's receiver fills the
        // sender_msg, rvtime and iv_sender views; any other receiver fills the receiver-side ones.
        if (SessionManager.getEmail(context).equalsIgnoreCase(item.getReceiver())) {
                try {
                    time = UtilClass.gettodaytomorrw(arrofstr[0]);
                    viewHolder.rvtime.setText(time + " " + arrofstr[1] + " Hrs");
                } catch (Exception e) {
                }
            viewHolder.sender_msg.setText(item.getMessage());
            String sender_img = item.getSender_img();
            // The avatar is only requested for a non-blank URL, with full disk caching and a
            // placeholder while it loads.
            if (sender_img != null && !sender_img.trim().equals("")) {
                Glide.with(this.context)
                        .load(sender_img)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform())
                        .into(viewHolder.iv_sender);
            }

            // Views are only ever set to GONE, never back to VISIBLE; this works because
            // getItemViewType gives each position its own type, so a holder is not handed to a row
            // at another position.
            viewHolder.receiver_frame.setVisibility(View.GONE);
            viewHolder.sntime.setVisibility(View.GONE);

        } else {
                try {
                    time = UtilClass.gettodaytomorrw(arrofstr[0]);
                    viewHolder.sntime.setText(time + " " + arrofstr[1] + " Hrs");
                } catch (Exception e) {
                }
            viewHolder.recevir_msg.setText(item.getMessage());
            String sender_img = item.getSender_img();
            Log.e("elsek", "" + sender_img);
            if (sender_img != null && !sender_img.trim().equals("")) {
                Glide.with(this.context)
                        .load(sender_img)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform())
                        .into(viewHolder.iv_receiver);
            }

            viewHolder.sender_frame.setVisibility(View.GONE);
            viewHolder.rvtime.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
