/*
 * Shows a tabbed food menu: it inflates a layout with a pager and a tab strip, fills the pager
 * from a FoodMenuPagerAdapter built on the child fragment manager, and links the strip to the
 * pager. The toolbar views belong to the hosting activity. They come in through the secondary
 * constructor, or are looked up in onResume when the system re-creates the fragment with the
 * no-arg constructor. onResume then shows the title, notification and arrow views, hides the
 * search controls and sets the food menu title.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.FoodMenuPagerAdapter
import com.belvino.utils.PagerSlidingTabStrips

@SuppressLint("ValidFragment")
class FoodMenuTabFragment() : Fragment() {
    internal lateinit var title_toolabar: TextView
    internal lateinit var search_view: MaterialSearchView
    internal lateinit var iv_search_: ImageView
    internal lateinit var iv_menu_notification_: ImageView
    internal lateinit var iv_menu_arrow_: ImageView

    /**
     * The system re-creates fragments only through the no-arg constructor, so these fields can
     * stay uninitialized, and onResume has to check them before use.
     */
    constructor(title_toolabar: TextView, search_view: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view = search_view
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    lateinit var pager: ViewPager
    lateinit var adapter: FoodMenuPagerAdapter

    lateinit var tabs: PagerSlidingTabStrips

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootview = inflater.inflate(R.layout.foodmenu_tab_fragment, container, false)
        init(rootview)
        return rootview
    }

    fun init(rootview: View) {

        tabs = rootview.findViewById<PagerSlidingTabStrips>(R.id.tabs)
        pager = rootview.findViewById(R.id.pager)
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment rather than the activity.
        adapter = FoodMenuPagerAdapter(childFragmentManager)

        pager!!.setAdapter(adapter)

        // The strip is linked only after the pager has its adapter, so it is attached to a pager
        // that already holds its pages.
        tabs!!.setViewPager(pager)
        // 4 dp is converted to pixels using the current screen density, for example 4 px at
        // density 1.0 or 12 px at density 3.0.
        val pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        pager!!.setPageMargin(pageMargin)


        pager.setCurrentItem(0)

    }

    override fun onResume() {

        super.onResume()
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }
        // Each resume resets the activity's shared toolbar views, because other screens such as
        // the gallery fragment change the same views.
        title_toolabar!!.visibility = View.VISIBLE
        search_view!!.visibility = View.GONE
        iv_search_!!.visibility = View.GONE
        iv_menu_notification_!!.visibility = View.VISIBLE
        iv_menu_arrow_!!.visibility = View.VISIBLE
        title_toolabar!!.text = activity!!.getString(R.string.foodmenu)
    }

    companion object {
        var date_position = 0
    }
}
