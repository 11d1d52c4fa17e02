/*
 * Shows the participants of one event in a vertical list. The event id arrives as the "model"
 * string extra and is passed straight to DataBaseHelper.geteooffsiteuser. The rows that query
 * returns are bound through CommonAdapter with the offsite_user_adapter row layout and the
 * "offsiteuser" key. The toolbar's back arrow closes the screen.
 */
package com.belvino.Activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.utils.CommonActivity
import kotlinx.android.synthetic.main.faq_activity.*

class OffsiteUserForEvent : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        tv_title_toolbar.text = "Participants"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) = finish()
        })
        // The id is read as a String, so the launching intent must put it as a String under
        // "model".
        var idofeevnt = intent.getStringExtra("model")
        Log.e("idoff", idofeevnt)
        rv_events.layoutManager = LinearLayoutManager(this@OffsiteUserForEvent)
        // The rows are fetched from the local database once, here in onCreate, so changes made
        // later are not seen until the screen is reopened.
        var offsiteuser = CommonAdapter(
                this,
                DataBaseHelper.geteooffsiteuser(
                        this@OffsiteUserForEvent,
                        idofeevnt
                ),
                R.layout.offsite_user_adapter, "offsiteuser",
                null,
                null, null

        )
        rv_events.adapter = offsiteuser
    }

}
