/*
 * Shows one notification's details from the launching intent. It fills in the title, a created
 * timestamp rewritten as a day label plus hours, and the message body. The toolbar's back icon
 * closes the screen.
 */
package com.belvino.Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.belvino.R
import com.belvino.font.TextViewRegular
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

class Alerts_Activity_Discription : CommonActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_discription)
        val name = findViewById<View>(R.id.tv_title) as TextViewRegular
        name.text = intent.getStringExtra("subject")


        try {
            val da = intent.getStringExtra("created")
            // Expects created as a day part and a time part separated by a space. The day goes
            // through UtilClass.gettodaytomorrw and the time gets " Hrs" appended. If the extra is
            // missing or has no space, the exception is caught and the time view keeps its layout
            // text.
            val split = da.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
            val time = findViewById<View>(R.id.tv_time) as TextViewRegular
            time.text = UtilClass.gettodaytomorrw(split[0]) + " " + split[1] + " Hrs"

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val description = findViewById<View>(R.id.tv_description) as TextViewRegular
        description.text = intent.getStringExtra("message")


        val title = findViewById<View>(R.id.tv_title_toolbar) as TextViewRegular
        title.text = "Notification"
        (findViewById<View>(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById<View>(R.id.nav_open_img) as ImageView).setOnClickListener{
            finish()
        }
    }
}
