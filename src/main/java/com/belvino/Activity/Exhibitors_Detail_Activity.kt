/*
 * Displays one exhibitor's profile from an ExhibitorsModel passed as a serializable intent extra
 * under the key model. The name, website and HTML-converted description fill text views. When a
 * logo URL is present, Glide loads it into the profile image. The toolbar's back icon finishes the
 * activity.
 */
package com.belvino.Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.font.TextViewRegular
import com.belvino.model.ExhibitorsModel
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

class Exhibitors_Detail_Activity : CommonActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibitors)


        // The launching intent must carry this extra, since the cast to ExhibitorsModel has no
        // fallback.
        val model = intent.getSerializableExtra("model") as ExhibitorsModel


        val title = findViewById<View>(R.id.tv_title_toolbar) as TextViewRegular
        title.text = "Exhibitor Profile"
        (findViewById<View>(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById<View>(R.id.nav_open_img) as ImageView).setOnClickListener {
            finish()
        }
        val username = findViewById<View>(R.id.tv_user_name) as TextViewRegular
        username.text = model.person_name

        val ev_web = findViewById<View>(R.id.tv_web) as TextViewRegular
        ev_web.text = model.website

        val description = findViewById<View>(R.id.tv_description) as TextViewRegular
        // UtilClass.fromHtml turns markup in the stored description into styled text for the view.
        description.text = UtilClass.fromHtml(model.description)

        // Any exception raised while starting the logo load is caught and ignored, so the screen
        // still opens without a logo.
        try {
            if (model.logo != null) {
                // The trim drops every character up to and including space, so a logo made only of
                // whitespace or control characters counts as empty and the image view keeps its
                // layout default.
                if (model.logo.trim { it <= ' ' } != "") {

                    // Glide caches the image on disk with the ALL strategy and shows iconblur
                    // until the logo arrives.
                    Glide.with(this).load(model.logo).apply(RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .placeholder(R.drawable.iconblur)
                            .centerCrop()
                            .dontTransform())
                            .into(findViewById<View>(R.id.iv_user_image) as ImageView)

                }
            }
        } catch (e: Exception) {

        }


    }
}
