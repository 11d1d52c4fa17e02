/*
 * Shows rows of a notification cursor as list items and opens a matching screen when an item is
 * tapped. onBindViewHolder reads the row's type and noti_type columns. For "notification" rows it
 * looks up a sender name through DataBaseHelper and builds the message text; other rows show their
 * message column as an alert. The click listener moves the shared cursor back to the holder's
 * adapter position before it reads anything, then picks the target activity from noti_type. Each
 * bind also splits the created column into a date part and a time part for the timestamp label.
 */
package com.belvino.adapter

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import com.belvino.Activity.Alerts_Activity_Discription
import com.belvino.Activity.LeadershipUerPosts
import com.belvino.Activity.OfferDiscription
import com.belvino.Dashboard.EventDetailDiscriptionActivity
import com.belvino.R
import com.belvino.chatmodule.ChatScreen2
import com.belvino.chatmodule.ConciergeChat
import com.belvino.chatmodule.ExpertChatScreen
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.ImageViewRegular
import com.belvino.font.TextViewRegular
import com.belvino.utils.UtilClass

/**
 * The constructor's cursor goes to CursorRecyclerViewAdapter and is also kept in the cursor field
 * below.
 */
class NotificationListAdapter(context: Context, cursor: Cursor) : CursorRecyclerViewAdapter<NotificationListAdapter.ViewHolder>(context, cursor) {

    internal var context: Context = context
    /**
     * Inside onBindViewHolder the cursor parameter shadows this field, so the click lambda
     * captures the parameter, not this field.
     */
    internal var cursor: Cursor = cursor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationListAdapter.ViewHolder {
        // Inflating with attachToRoot false takes layout params from the parent without adding the
        // view, because RecyclerView attaches item views itself.
        var itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: NotificationListAdapter.ViewHolder?, cursor: Cursor) {

        if (viewHolder != null) {


            // Stays empty when noti_type is not 1, 2 or 3, or when the name lookup finds no row;
            // the message text then falls back to the raw sender value.
            var username: String = ""
            var sender = cursor.getString(cursor.getColumnIndex("sender"))
            // noti_type "3" reads person_name from tie_experts, while "1" and "2" read user_name
            // from user_details, both keyed by the sender value.
            if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("3")) {
                var nameCursor = DataBaseHelper.getUserNotificationName(context, sender, "tie_experts")
                if (nameCursor.moveToFirst()) {
                    username = UtilClass.getName(nameCursor.getString(nameCursor.getColumnIndex("person_name")))
                }
                // A new lookup cursor is opened on every bind, so it is closed here to avoid
                // leaking one cursor per displayed row.
                nameCursor.close()
            } else if (cursor.getString(cursor.getColumnIndex("noti_type")).equals("2") || cursor.getString(cursor.getColumnIndex("noti_type")).equals("1")) {
                var nameCursor = DataBaseHelper.getUserNotificationName(context, sender, "user_details")
                if (nameCursor.moveToFirst()) {
                    username = UtilClass.getName(nameCursor.getString(nameCursor.getColumnIndex("user_name")))
                }
                nameCursor.close()
            }

            if (cursor.getString(cursor.getColumnIndex("type")) == "notification") {
                viewHolder!!.notification_layout.setBackgroundResource(R.drawable.notification_drawable)
                Log.e("username", "" + username)
                viewHolder!!.notificationMsg.setText(username.trim() + " " + cursor.getString(cursor.getColumnIndex("notification")).trim())

                // This overwrites the text set just above. For example, with no name found, sender
                // "a@b" and notification "sent a message", the text becomes "a@b sent a message".
                if (username.isEmpty()) {
                    viewHolder!!.notificationMsg.setText(cursor.getString(cursor.getColumnIndex("sender")) + " " + cursor.getString(cursor.getColumnIndex("notification")).trim())
                }

            } else {
                // Any type other than "notification" is treated as an alert and gets its own
                // background.
                viewHolder!!.notification_layout.setBackgroundResource(R.drawable.alert_notification_drawable)
                viewHolder!!.notificationMsg.setText(cursor.getString(cursor.getColumnIndex("message")).trim())
            }

            // Setting a listener on each bind replaces the one left by the previous row on this
            // recycled layout.
            viewHolder.notification_layout.setOnClickListener {
                // Binding other rows moves the same cursor, so without this step a tap would read
                // whatever row was bound last.
                cursor!!.moveToPosition(viewHolder.adapterPosition)

                if (cursor!!.getString(cursor!!.getColumnIndex("type")) == "notification"){

                    // Routing is 3 to expert chat, 6 to offer, 7 to event, 2 to a post, 1 to user
                    // chat and 4 to concierge chat; any other value does nothing.
                    if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("3")) {
                        var intent = Intent(context!!, ExpertChatScreen::class.java)
                        intent.putExtra("sen", SessionManager.getEmail(context!!))
                        intent.putExtra("rec", cursor!!.getString(cursor!!.getColumnIndex("sender")))
                        intent.putExtra("id", cursor!!.getString(cursor!!.getColumnIndex("post_id")))
                        intent.putExtra("chat_username", "Experts")
                        context!!.startActivity(intent)

                    } else if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("6")) {
                        var intent = Intent(context!!, OfferDiscription::class.java)
                        intent.putExtra("id", cursor!!.getString(cursor!!.getColumnIndex("post_id")))
                        context!!.startActivity(intent);
                    } else if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("7")) {
                        var intent = Intent(context!!, EventDetailDiscriptionActivity::class.java)
                        intent.putExtra("id", cursor!!.getString(cursor!!.getColumnIndex("post_id")))
                        context!!.startActivity(intent);
                    } else if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("2")) {
                        try {
                            // A post is opened only if shadi_post_status has a row for this
                            // post_id; a count of zero shows the deleted-post toast instead. Any
                            // exception in this branch is caught and printed.
                            var cur = DataBaseHelper.getnotificationpostornot(context!!, cursor!!.getString(cursor!!.getColumnIndex("post_id")), "shadi_post_status", "post_id");
                            if (cur!!.getCount() > 0) {
                                var intent = Intent(context!!, LeadershipUerPosts::class.java)
                                intent.putExtra("post_id", cursor!!.getString(cursor!!.getColumnIndex("post_id")))
                                intent.putExtra("name", "")
                                intent.putExtra("chapter", "")
                                intent.putExtra("email", "")
                                intent.putExtra("image", "")
                                context!!.startActivity(intent)
                            } else {
                                Toast.makeText(context, "The post has been deleted.", Toast.LENGTH_SHORT).show()
                            }
                            cur.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("1")) {
                        var intent = Intent(context!!, ChatScreen2::class.java)
                        intent.putExtra("sen", SessionManager.getEmail(context!!))
                        intent.putExtra("rec", cursor!!.getString(cursor!!.getColumnIndex("sender")))
                        // username comes from the bind that set this listener, not from a fresh
                        // lookup at click time.
                        intent.putExtra("chat_username", username)
                        context!!.startActivity(intent)
                    } else if (cursor!!.getString(cursor!!.getColumnIndex("noti_type")).equals("4")) {
                        var intent = Intent(context!!, ConciergeChat::class.java)
                        intent.putExtra("id", cursor!!.getString(cursor!!.getColumnIndex("post_id")))
                        context!!.startActivity(intent)
                    }

                }else {
                    // Alert rows pass their subject, message and created text straight to the
                    // detail screen.
                    var  intent = Intent(context!!, Alerts_Activity_Discription::class.java)
                    intent.putExtra("subject", cursor!!.getString(cursor!!.getColumnIndex("subject")))
                    intent.putExtra("message", cursor!!.getString(cursor!!.getColumnIndex("message")))
                    intent.putExtra("created", cursor!!.getString(cursor!!.getColumnIndex("created")))
                    context!!.startActivity(intent)
                }
            }

            // created is expected as a date, a space and a time, so "<date> 14:05" gives parts
            // [date, "14:05"]; a value with no space leaves a single part and reading index 1
            // throws.
            var createdParts = cursor.getString(cursor.getColumnIndex("created")).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var date = UtilClass.gettodaytomorrw(createdParts[0].trim())
            var time = createdParts[1].trim() + " Hrs"

            // The date part is formatted by UtilClass.gettodaytomorrw, and the time gets the "
            // Hrs" suffix, giving "<formatted date> 14:05 Hrs".
            viewHolder.noticiationTime.setText(UtilClass.gettodaytomorrw(createdParts[0]) + " " + time)
        }


    }

    /**
     * Each inflated row looks up its views by id once, so later binds on the recycled row reuse
     * these references.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var profile_image: ImageViewRegular = view.findViewById(R.id.profile_image) as ImageViewRegular
        internal var notificationMsg: TextViewRegular = view.findViewById(R.id.notificationMsg) as TextViewRegular
        internal var noticiationTime: TextViewRegular = view.findViewById(R.id.noticiationTime) as TextViewRegular
        internal var notification_layout: LinearLayout = view.findViewById(R.id.notification_layout) as LinearLayout
    }

}
