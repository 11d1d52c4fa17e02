package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper

@SuppressLint("ValidFragment")
class FaqFragment
    (
        var title_toolabar: TextView,
        var search_view_: MaterialSearchView,
        var iv_search_: ImageView,
        var iv_menu_notification_: ImageView,
        var iv_menu_arrow_: ImageView
):Fragment() {
    private var position: Int=0

    internal var rv_event : RecyclerView?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.faq_fragment, container, false)
        init(view)
        return view
    }



    fun init(rootView: View){
        ViewCompat.setElevation(rootView, 50f);
        rv_event=rootView.findViewById(R.id.rv_faq)
        rv_event!!.layoutManager = LinearLayoutManager(activity)
        val data= DataBaseHelper.getalldata(activity, "shadi_all_faq", true)

        val adapter = CommonAdapter(activity, data,R.layout.faq_adapter1,"faq",null,null,null)
        rv_event!!.adapter=adapter
    }

    override fun onResume() {
        super.onResume()
        title_toolabar.visibility=View.VISIBLE
        search_view_.visibility=View.GONE
        iv_search_.visibility= View.GONE
        iv_menu_notification_.visibility=View.VISIBLE
        iv_menu_arrow_.visibility=View.VISIBLE
        title_toolabar.text="F & Q"
    }
}
