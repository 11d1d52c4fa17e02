/*
 * Shows an about page whose image and HTML text come from the first row of a database cursor.
 * onCreateView inflates the layout and hands it to init, which reads that row once, loads the
 * image with Glide and the description into a WebView. onResume then sets up toolbar views that
 * belong to the hosting activity. These views arrive through the five-view constructor, or are
 * looked up by id when the system re-created the fragment with the no-argument constructor.
 */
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

/**
 * The system re-creates fragments only through the no-argument constructor, so the toolbar fields
 * stay unset in that case until onResume fills them.
 */
@SuppressLint("ValidFragment")
/*
  This class shows the About Us page
 */
class AboutFragment() : Fragment() {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Called by the host to share its toolbar views, so this fragment can switch their visibility
     * and title while it is shown.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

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
        // Raises the page to elevation 50 so it draws above sibling views with a lower elevation.
        ViewCompat.setElevation(rootView, 50f)
        wv_data = rootView.findViewById(R.id.wv_data) as WebView
        val iv_image = rootView.findViewById(R.id.iv_image) as ImageView

        // Only the first row of the cursor that DataBaseHelper.gettac returns is read.
        val cursor =
            DataBaseHelper.gettac(activity, "about_us", "shadi_cms_pages", "slug")
        // no about page row yet: the page stays empty
        if (!cursor.moveToFirst()) return

        // load page image
        val pageImage = cursor.getString(cursor.getColumnIndex("page_img"))

        // Glide.with on the fragment ties the request to the fragment's lifecycle, and the
        // placeholder shows until the image arrives.
        Glide.with(this@AboutFragment)
            .load(pageImage)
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
        // The text is trimmed before the newlines are replaced, so edge newlines add no empty
        // breaks; for example "\nHi\nthere\n" becomes "Hi<br>there".
        wv_data!!.loadData(
            description.trim().replace("\n", "<br>"),
            "text/html; charset=utf-8",
            "UTF-8"
        )
    }

    override fun onResume() {
        super.onResume()
        // The lateinit check tells the two construction paths apart, since reading an unset
        // lateinit field would throw.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // The search controls are hidden while this page shows, and the title is set on every
        // resume, because other screens change the same views.
        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        title_toolabar.text = "About Us"

    }

}
