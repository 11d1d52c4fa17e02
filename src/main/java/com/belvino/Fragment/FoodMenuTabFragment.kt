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
class FoodMenuTabFragment(internal var title_toolabar: TextView, internal var search_view: MaterialSearchView, internal var iv_search_: ImageView, internal var iv_menu_notification_: ImageView, internal var iv_menu_arrow_: ImageView) : Fragment() {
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
        adapter = FoodMenuPagerAdapter(activity!!.getSupportFragmentManager())

        pager!!.setAdapter(adapter)

        tabs!!.setViewPager(pager)
        val pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        pager!!.setPageMargin(pageMargin)


        pager.setCurrentItem(0)

    }

    override fun onResume() {

        super.onResume()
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
