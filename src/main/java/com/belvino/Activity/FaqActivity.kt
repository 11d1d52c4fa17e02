/*
 * Lists every row of the local table "shadi_all_faq" in a vertical RecyclerView through the shared
 * CommonAdapter, using the faq_adapter layout in "faq" mode. The back icon closes the screen.
 */
package com.belvino.Activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.utils.CommonActivity

import kotlinx.android.synthetic.main.faq_activity.*

class FaqActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.faq_activity)
        tv_title_toolbar.text = "F & Q"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        rv_events!!.layoutManager = LinearLayoutManager(this)
        // The rows are read only once in onCreate, so rows stored later appear only after the
        // screen is opened again.
        rv_events!!.adapter = CommonAdapter(this@FaqActivity, DataBaseHelper.getalldata(this@FaqActivity, "shadi_all_faq", true), R.layout.faq_adapter, "faq", null, null, null)

    }
}
