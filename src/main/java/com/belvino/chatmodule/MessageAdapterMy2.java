/*
 * Binds each row of a chat cursor to one row layout with four panels: a text panel and a media
 * panel for each side of the conversation. A row's side comes from comparing the signed-in email
 * with its receiver. Its kind comes from msg_type: 0 is text, and any other value is media whose
 * message column is loaded as an image. The chosen panel gets the avatar, passed through
 * UtilClass.CloudinaryFaceF, plus the text or image, and that side's time label is filled. The
 * other three panels and the opposite time label are hidden.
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
import com.belvino.model.ChatModelDetails;
import com.belvino.utils.UtilClass;

import java.text.ParseException;

public class MessageAdapterMy2 extends CursorRecyclerViewAdapter<MessageAdapterMy2.ViewHolder> {
    /**
     * Used for the SessionManager lookup and every Glide load.
     */
    private Context context;

    public MessageAdapterMy2(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
    }

    /**
     * Each panel pairs an avatar view (cv_) with either a text view or a media image view (iv_);
     * each side has one time label, shared by its text and media panels.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_sender_text, rl_sender_media, rl_receiver_text, rl_receiver_media;
        ImageView cv_sender_text, cv_sender_media, iv_sender_media;
        ImageView cv_receiver_text, cv_receiver_media, iv_receiver_media;
        TextView tv_sender_text, tv_sender_time;
        TextView tv_receiver_text, tv_receiver_time;


        public ViewHolder(View v) {
            super(v);

            rl_sender_text = (RelativeLayout) v.findViewById(R.id.rl_sender_text);
            rl_sender_media = (RelativeLayout) v.findViewById(R.id.rl_sender_media);
            rl_receiver_text = (RelativeLayout) v.findViewById(R.id.rl_receiver_text);
            rl_receiver_media = (RelativeLayout) v.findViewById(R.id.rl_receiver_media);


            cv_sender_text = (ImageView) v.findViewById(R.id.cv_sender_text);
            cv_sender_media = (ImageView) v.findViewById(R.id.cv_sender_media);
            iv_sender_media = (ImageView) v.findViewById(R.id.iv_sender_media);


            cv_receiver_text = (ImageView) v.findViewById(R.id.cv_receiver_text);
            cv_receiver_media = (ImageView) v.findViewById(R.id.cv_receiver_media);
            iv_receiver_media = (ImageView) v.findViewById(R.id.iv_receiver_media);

            tv_sender_text = (TextView) v.findViewById(R.id.tv_sender_text);
            tv_sender_time = (TextView) v.findViewById(R.id.tv_sender_time);
            tv_receiver_text = (TextView) v.findViewById(R.id.tv_receiver_text);
            tv_receiver_time = (TextView) v.findViewById(R.id.tv_receiver_time);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_guest_chatscreen, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) throws ParseException {

        String time;

        // Holds the avatar URL after CloudinaryFaceF; it is reassigned in every branch before use.
        String img = null;
        ChatModelDetails item = ChatModelDetails.fromCursor(cursor);

        String date = item.getCreated();
        // created is split on spaces: "D T" gives "D" for gettodaytomorrw and "T" shown after its
        // result as " T Hrs"; without a space arrofstr[1] throws, the stack trace is printed and
        // the time label keeps whatever text it had.
        String[] arrofstr = date.split(" ");
        // A case-insensitive match with the row's receiver selects the sender-named views
        // (rl_sender_*, tv_sender_time); any other receiver, including null, selects the
        // receiver-named ones.
        if (SessionManager.getEmail(context).equalsIgnoreCase(item.getReceiver())) {

            try {
                time = UtilClass.gettodaytomorrw(arrofstr[0]);
                viewHolder.tv_sender_time.setText(time + " " + arrofstr[1] + " Hrs");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // msg_type 0 is a text message; every other value is handled as media.
            if (item.getMsg_type() == 0) {
                img = UtilClass.CloudinaryFaceF(context, item.getSender_img());

                // A null or blank avatar URL skips the load, leaving the view's current image.
                if (img != null && !img.trim().equals("")) {
                    Glide.with(this.context)
                            .load(img)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .centerCrop()
                                    .placeholder(R.drawable.iconblur)
                                    .dontTransform())
                            .into(viewHolder.cv_sender_text);
                }
                viewHolder.tv_sender_text.setText(item.getMessage());
                // Hides the other three panels and the opposite time label, leaving only the
                // sender-side text panel and its time.
                viewHolder.rl_sender_media.setVisibility(View.GONE);
                viewHolder.rl_receiver_text.setVisibility(View.GONE);
                viewHolder.rl_receiver_media.setVisibility(View.GONE);
                viewHolder.tv_receiver_time.setVisibility(View.GONE);
            } else {
                img = UtilClass.CloudinaryFaceF(context, item.getSender_img());
                if (img != null && !img.trim().equals("")) {
                    Glide.with(this.context)
                            .load(img)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .centerCrop()
                                    .placeholder(R.drawable.iconblur)
                                    .dontTransform())
                            .into(viewHolder.cv_sender_media);
                }
                // For media the message column is the image source itself, loaded at an override
                // size of 500 by 300 pixels with a placeholder while it loads.
                Glide.with(this.context)
                        .load(item.getMessage())
                        .apply(new RequestOptions()
                                .override(500, 300)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform())
                        .into(viewHolder.iv_sender_media);


                // Only the sender-side media panel and its time label stay visible.
                viewHolder.rl_sender_text.setVisibility(View.GONE);
                viewHolder.rl_receiver_text.setVisibility(View.GONE);
                viewHolder.rl_receiver_media.setVisibility(View.GONE);
                viewHolder.tv_receiver_time.setVisibility(View.GONE);
            }


        } else {
            // The receiver side mirrors the branch above with the receiver-named views, including
            // its own time label.
            try {
                time = UtilClass.gettodaytomorrw(arrofstr[0]);
                viewHolder.tv_receiver_time.setText(time + " " + arrofstr[1] + " Hrs");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item.getMsg_type() == 0) {
                img = UtilClass.CloudinaryFaceF(context, item.getSender_img());
                Log.e("elsek", "" + img);
                if (img != null && !img.trim().equals("")) {
                    Glide.with(this.context)
                            .load(img)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .centerCrop()
                                    .placeholder(R.drawable.iconblur)
                                    .dontTransform())
                            .into(viewHolder.cv_receiver_text);
                }
                viewHolder.tv_receiver_text.setText(item.getMessage());
                // Leaves only the receiver-side text panel and its time label.
                viewHolder.rl_sender_text.setVisibility(View.GONE);
                viewHolder.rl_sender_media.setVisibility(View.GONE);
                viewHolder.tv_sender_time.setVisibility(View.GONE);
                viewHolder.rl_receiver_media.setVisibility(View.GONE);
            } else {

                img = UtilClass.CloudinaryFaceF(context, item.getSender_img());
                Log.e("elsek", "" + img);
                if (img != null && !img.trim().equals("")) {
                    Glide.with(this.context)
                            .load(img)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .centerCrop()
                                    .placeholder(R.drawable.iconblur)
                                    .dontTransform())
                            .into(viewHolder.cv_receiver_media);
                }
                // Same 500 by 300 image load as on the sender side, into the receiver-side media
                // view.
                Glide.with(this.context)
                        .load(item.getMessage())
                        .apply(new RequestOptions()
                                .override(500, 300)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform())
                        .into(viewHolder.iv_receiver_media);


                // Only the receiver-side media panel and its time label stay visible.
                viewHolder.rl_sender_text.setVisibility(View.GONE);
                viewHolder.rl_sender_media.setVisibility(View.GONE);
                viewHolder.tv_sender_time.setVisibility(View.GONE);
                viewHolder.rl_receiver_text.setVisibility(View.GONE);
            }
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
