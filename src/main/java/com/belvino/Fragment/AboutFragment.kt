package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.databaselibrary.DataBaseHelper

@SuppressLint("ValidFragment")
/*
  This class shows the About Us page
 */
class AboutFragment(
    var title_toolabar: TextView,
    var search_view_: MaterialSearchView,
    var iv_search_: ImageView,
    var iv_menu_notification_: ImageView,
    var iv_menu_arrow_: ImageView
) : Fragment() {
    private var position = 0
    internal var wv_data: WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_about, container, false)
        init(rootView)
        return rootView
    }

    /*
      Initialize all views
     */
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        wv_data = rootView.findViewById(R.id.wv_data) as WebView
        val iv_image = rootView.findViewById(R.id.iv_image) as ImageView

        val cursor =
            DataBaseHelper.gettac(activity, "about_us", "shadi_cms_pages", "slug")
        cursor.moveToFirst()

        // load page image
        val title = cursor.getString(cursor.getColumnIndex("page_img"))

        Glide.with(this@AboutFragment)
            .load(title)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.iconblur)
                    .dontTransform()
            )
            .into(iv_image)

        //set web view description
        val description = cursor.getString(cursor.getColumnIndex("description"))
        wv_data!!.loadData(
            description.trim().replace("\n", "<br>"),
            "text/html; charset=utf-8",
            "UTF-8"
        )
    }

    override fun onResume() {
        super.onResume()
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "About Us"

    }

}
