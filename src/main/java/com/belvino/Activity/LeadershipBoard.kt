/*
 * Shows a read-only leaderboard. It binds the cursor from DataBaseHelper.getleadershipboard
 * through CommonAdapter using the "leadershipuser" row type, in a vertical list with custom
 * dividers. The screen reuses the faq_activity layout and retitles its toolbar, and the back arrow
 * closes it.
 */
package com.belvino.Activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.utils.CommonActivity

class LeadershipBoard : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        findViewById<TextViewRegular>(R.id.tv_title_toolbar).setText("Leaderboard")
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_events)!!.setLayoutManager(LinearLayoutManager(this))
        // The adapter is a local variable because nothing on this screen changes its cursor after
        // creation.
        var commonAdapter = CommonAdapter(this, DataBaseHelper.getleadershipboard(this), R.layout.leadership_user_adapter, "leadershipuser", null, null, null, 2)
        findViewById<RecyclerView>(R.id.rv_events)!!.setAdapter(commonAdapter)

        val dividerItemDecoration = DividerItemDecoration(findViewById<RecyclerView>(R.id.rv_events).getContext(),
                DividerItemDecoration.VERTICAL)
        // Loads the divider through baseContext rather than the activity; the same drawable is
        // used by the guest tagging list.
        val verticalDivider = ContextCompat.getDrawable(baseContext,
                R.drawable.custom_divider)

        dividerItemDecoration.setDrawable(verticalDivider!!)

        findViewById<RecyclerView>(R.id.rv_events).addItemDecoration(dividerItemDecoration)
    }
}
