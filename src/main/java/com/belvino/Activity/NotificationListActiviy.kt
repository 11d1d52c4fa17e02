/*
 * Lists the stored notifications and alerts (DataBaseHelper.getNotificationList, newest first)
 * through NotificationListAdapter, and clears the notification badge count. The back icon closes it.
 */
package com.belvino.Activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.belvino.R
import com.belvino.adapter.NotificationListAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.utils.CommonActivity

import kotlinx.android.synthetic.main.activity_notification_list.*

class NotificationListActiviy : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)
        tv_title_toolbar.text = "Notifications"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        SessionManager.setBadgeCount(this, 0)
        rv_notification.layoutManager = LinearLayoutManager(this)
        rv_notification.adapter = NotificationListAdapter(this, DataBaseHelper.getNotificationList(this))
    }
}
