package com.belvino.Fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.belvino.R
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.utils.UtilClass
import com.belvino.utils.customdate.DateTimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("ValidFragment")
class FoodMenuDetailsFragment() : Fragment() {
    private var position: Int = 0
    internal var tv_food_menus: TextView? = null
    internal  var wv: WebView?=null
    /**
     * These are set only when the query returns a row; vegdata is also reset to "" before the
     * query.
     */
    lateinit var vegdata: String
    lateinit var nondata: String
    lateinit var mealname: String
    override fun onResume() {
        super.onResume()

    }





    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.foodmenufragment, container, false)
        ViewCompat.setElevation(view, 50f);
        tv_food_menus=view.findViewById(R.id.tv_food_menus)
        wv=view.findViewById(R.id.wv)

        val radioGroup=view.findViewById<RadioGroup>(R.id.radioGroup)
        val radioveg=view.findViewById<RadioButton>(R.id.radioButtonveg)
        val radiovegnon=view.findViewById<RadioButton>(R.id.radioButtonnonveg)

        val tvnotfodd=view.findViewById<TextView>(R.id.tv_nofood)
        val llfoodmenu=view.findViewById<LinearLayout>(R.id.ll_foodmenu)
        // Positions 0, 1 and 2 replace this pattern, and any other position keeps it.
        var fooddata="%3/9/18%"
        val args = arguments
        // The !! means the fragment must have arguments, which newInstance always supplies.
        position = args!!.getInt(ARG_POSITION)
        when (position) {
            0 -> fooddata = "%3/09/18%"
            1 -> fooddata = "%3/10/18%"
            2 -> fooddata = "%3/11/18%"

        }

        var  c = Calendar.getInstance();
        var  now = c.time;
        val  formattedDate = now.toString()

        println( "Current time => " + formattedDate)

        val sdf = SimpleDateFormat("MM/dd/yy")
        sdf.format(now)
        DateTimeUtils.getTimeAgo(context, Date())
        vegdata=""
        // Only the first row of the returned cursor is read.
        @SuppressLint("ResourceType") val data=DataBaseHelper.getFoodDate(activity,fooddata,"lunch")

        if (data.moveToFirst()) {
            // time_start and time_end must be in this MM/dd/yy hh:mm form, otherwise parse throws
            // here, outside any try.
            var sdf = SimpleDateFormat("MM/dd/yy hh:mm")
           var start= data.getString(data.getColumnIndex("time_start"))
           var end= data.getString(data.getColumnIndex("time_end"))
           UtilClass.compareDatesByCompareToNas(sdf.parse(start),sdf.parse(end))

            mealname= data.getString(data.getColumnIndex("meal"))
            nondata=data.getString(data.getColumnIndex("nonveg"));
            vegdata=data.getString(data.getColumnIndex("veg"));
        }
        // vegdata is "" when no row matched, so the "no food" text replaces the menu layout.
        if (vegdata!=""){
            tvnotfodd.visibility=View.GONE
            llfoodmenu.visibility=View.VISIBLE
        }else{
            tvnotfodd.visibility=View.VISIBLE
            llfoodmenu.visibility=View.GONE
        }

        // The veg button is highlighted first because the veg HTML is what gets loaded first.
        radioveg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        // A wide viewport with overview mode scales the HTML page to fit the WebView's width.
        wv!!.getSettings().setUseWideViewPort(true);

        wv!!.getSettings().setLoadWithOverviewMode(true);
        wv!!.loadData(vegdata, "text/html; charset=utf-8", "UTF-8");

        // Each change loads the chosen HTML and swaps the two highlight colours. If no row was
        // found, reading nondata throws, and the empty catch leaves the view as it was.
        radioGroup.setOnCheckedChangeListener(  { radioGroup, checkedId ->
            when(checkedId) {
                R.id.radioButtonnonveg ->
                {
                    try {
                        wv!!.loadData(nondata, "text/html; charset=utf-8", "UTF-8");
                        radiovegnon.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                        radioveg.setTextColor(ContextCompat.getColor(activity!!, R.color.textcolorprofile))
                    }
                    catch (e: Exception)
                    {

                    }
                }
                R.id.radioButtonveg ->
                {
                    try {
                        wv!!.loadData(vegdata, "text/html; charset=utf-8", "UTF-8");
                        radioveg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                        radiovegnon.setTextColor(ContextCompat.getColor(activity!!, R.color.textcolorprofile))
                    }
                    catch (e: Exception)
                    {

                    }
                }
            }
        })
        return view
    }
    companion object {

        /**
         * Bundle key shared by newInstance and onCreateView.
         */
        private var ARG_POSITION = "position"

        /**
         * Use this rather than the bare constructor, so that the position survives the system
         * re-creating the fragment.
         */
        fun newInstance(position: Int): FoodMenuDetailsFragment {
            val f = FoodMenuDetailsFragment()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.arguments = b
            return f
        }
    }

}
