/*
 * Shows the full HTML description of an offsite event passed in as an OffsiteModel, with the
 * event's name as the toolbar title. A button opens the list of users who booked the event.
 */
package com.belvino.Dashboard

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod

import com.belvino.Activity.OffsiteUserForEvent
import com.belvino.R
import com.belvino.model.OffsiteModel
import com.belvino.utils.CommonActivity

import kotlinx.android.synthetic.main.activity_termsandcondition.*

class EventOffsiteDiscription : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_termsandcondition)
        val model = intent.getSerializableExtra("model") as OffsiteModel
        tv_title_toolbar.setText(model.name)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        tv_terms.setMovementMethod(ScrollingMovementMethod())
        tv_terms.setMaxLines(12)
        // From API 24, Html.fromHtml takes a flags argument, and compact mode separates block
        // elements with single line breaks. Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_terms.setText(Html.fromHtml(model.long_desc, Html.FROM_HTML_MODE_COMPACT))
        } else {
            tv_terms.setText(Html.fromHtml(model.long_desc))
        }

        // The same HTML is also loaded into the web view, so the description is rendered in both
        // views.
        wv_data.loadData(model.long_desc, "text/html; charset=utf-8", "UTF-8")
        btnbookedby.setOnClickListener {
            val bookedByIntent = Intent(this@EventOffsiteDiscription, OffsiteUserForEvent::class.java)
            // Only the event id is passed to OffsiteUserForEvent, under the "model" key.
            bookedByIntent.putExtra("model", model.id)
            startActivity(bookedByIntent)
        }

    }
}
