/*
 * Shows one day's lunch or dinner menu as HTML in a WebView, with a veg/non-veg switch. The day
 * comes from a position argument that newInstance stores and onCreateView turns into a LIKE date
 * pattern. getData runs the query for a pattern and a meal, keeps the first row's veg and non-veg
 * HTML in vegdata and nondata, and shows the veg version. The Lunch and Dinner taps recolour the
 * two tabs and call getData again. The radio listener only swaps between the two stored strings,
 * so it always shows whatever the latest getData call left behind.
 */
package com.belvino.Fragment

import android.annotation.SuppressLint
import android.graphics.Color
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
import com.belvino.utils.CommonActivity

/**
 * Build each instance through newInstance, because onCreateView reads the position from arguments
 * with a non-null assertion and throws without them.
 */
@SuppressLint("ValidFragment")
class FoodMenuDetailsFragmentCopy : Fragment() {
    internal var tv_food_menus: TextView? = null
    internal var wv: WebView? = null
    lateinit var radiogrp: RadioGroup
    lateinit var mealname: String
    /**
     * vegdata and nondata hold the HTML for the meal getData loaded last. They start empty, so
     * picking a radio button before any row has loaded shows a blank page.
     */
    var vegdata: String = ""
    var nondata: String = ""
    /**
     * Positions 0, 1 and 2 each select their own date pattern in the when blocks. Any other value
     * keeps the default pattern set just before them.
     */
    private var position: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.foodmenufragment, container, false)
        ViewCompat.setElevation(rootView, 50f)
        tv_food_menus = rootView!!.findViewById(R.id.tv_food_menus)
        wv = rootView.findViewById(R.id.wv)
        radiogrp = rootView.findViewById(R.id.radioGroup)
        val radioVeg = rootView.findViewById<View>(R.id.radioButtonveg) as RadioButton
        val radioNonVeg = rootView.findViewById<RadioButton>(R.id.radioButtonnonveg)
        val tv_nofood = rootView.findViewById<TextView>(R.id.tv_nofood)
        val ll_foodmenu = rootView.findViewById<LinearLayout>(R.id.ll_foodmenu)
        val txtLunch = rootView.findViewById<TextView>(R.id.txtLunch)
        val txtDinner = rootView.findViewById<TextView>(R.id.txtDinner)
        // LIKE pattern matching the selected day's date in the food menu table
        var date = "%7/8/18%"
        // The position is read only here, so every later recomputation of date in the click
        // handlers gives the same pattern as this one.
        position = arguments!!.getInt(ARG_POSITION)
        when (position) {
            0 -> date = "%7/08/18%"
            1 -> date = "%7/09/18%"
            2 -> date = "%7/10/18%"
        }

        // The page opens on lunch, and the colour calls below mark the Lunch tab as selected to
        // match. The selected tab takes the foodmenuprimary background and the other takes the
        // secondmenuprimary background, with the text colours swapped.
        getData(date, "lunch", rootView)

        txtLunch.setBackgroundColor(Color.parseColor(CommonActivity.foodmenuprimary))
        txtLunch.setTextColor(Color.parseColor(CommonActivity.secondmenuprimary))
        txtDinner.setBackgroundColor(Color.parseColor(CommonActivity.secondmenuprimary))
        txtDinner.setTextColor(Color.parseColor(CommonActivity.foodmenuprimary))


        // A Lunch tap repeats the tab colouring and queries again for the same day, so it replaces
        // whatever dinner data was showing.
        txtLunch.setOnClickListener {
            txtLunch.setBackgroundColor(Color.parseColor(CommonActivity.foodmenuprimary))
            txtLunch.setTextColor(Color.parseColor(CommonActivity.secondmenuprimary))
            txtDinner.setBackgroundColor(Color.parseColor(CommonActivity.secondmenuprimary))
            txtDinner.setTextColor(Color.parseColor(CommonActivity.foodmenuprimary))
            when (position) {
                0 -> date = "%7/08/18%"
                1 -> date = "%7/09/18%"
                2 -> date = "%7/10/18%"
            }
            getData(date, "lunch", rootView)
        }

        txtDinner.setOnClickListener {
            txtLunch.setBackgroundColor(Color.parseColor(CommonActivity.secondmenuprimary))
            txtLunch.setTextColor(Color.parseColor(CommonActivity.foodmenuprimary))
            txtDinner.setBackgroundColor(Color.parseColor(CommonActivity.foodmenuprimary))
            txtDinner.setTextColor(Color.parseColor(CommonActivity.secondmenuprimary))
            when (position) {
                0 -> date = "%7/08/18%"
                1 -> date = "%7/09/18%"
                2 -> date = "%7/10/18%"
            }
            getData(date, "dinner", rootView)
        }


        radioVeg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
        // Wide viewport together with overview mode makes the HTML page scale to the WebView's
        // width instead of its own layout width.
        wv!!.getSettings().setUseWideViewPort(true)
        wv!!.getSettings().setLoadWithOverviewMode(true)
        wv!!.getSettings().setDomStorageEnabled(true)

        // No query runs here; the listener loads the stored string for the chosen button. It also
        // colours that button colorPrimary and the other textcolorprofile.
        radiogrp.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radioButtonveg -> {
                    wv!!.getSettings().setDomStorageEnabled(true)
                    wv!!.reload()
                    wv!!.loadDataWithBaseURL(
                        null,
                        vegdata,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                    radioVeg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                    radioNonVeg.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.textcolorprofile
                        )
                    )
                }
                R.id.radioButtonnonveg -> {
                    wv!!.getSettings().setDomStorageEnabled(true)
                    wv!!.reload()
                    wv!!.loadDataWithBaseURL(
                        null,
                        nondata,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        null
                    )
                    radioNonVeg.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                    radioVeg.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.textcolorprofile
                        )
                    )
                }
            }
        }
        return rootView
    }

    /**
     * Only the first row of the cursor is read, from its meal, nonveg and veg columns. An empty
     * cursor leaves vegdata, nondata and the WebView unchanged, and only the two visibility flags
     * switch. Any Throwable is caught and printed, so a failure in the query or a view lookup
     * leaves the screen as it was.
     */
    fun getData(date: String, meal: String, rootView: View) {
        try {
            val cursor = DataBaseHelper.getFoodDate(activity, date, meal)
            // a meal with no menu that day shows the no-food line instead of the last meal's menu
            rootView.findViewById<View>(R.id.tv_nofood).visibility = if (cursor.count > 0) View.GONE else View.VISIBLE
            rootView.findViewById<View>(R.id.ll_foodmenu).visibility = if (cursor.count > 0) View.VISIBLE else View.GONE
            if (cursor.moveToFirst()) {
                mealname = cursor.getString(cursor.getColumnIndex("meal"))
                nondata = cursor.getString(cursor.getColumnIndex("nonveg"))
                vegdata = cursor.getString(cursor.getColumnIndex("veg"))
                wv!!.getSettings().setUseWideViewPort(true)
                wv!!.getSettings().setLoadWithOverviewMode(true)
                wv!!.getSettings().setDomStorageEnabled(true)
                wv!!.reload()
                wv!!.loadDataWithBaseURL(
                    null,
                    vegdata,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
                val checkedButton = rootView.findViewById<View>(radiogrp.checkedRadioButtonId) as RadioButton
                val vegButton = rootView.findViewById<View>(R.id.radioButtonveg) as RadioButton
                // Checking veg fires the radio group's listener when it changes the checked
                // button, and that listener loads vegdata again. This way each new meal starts on
                // the veg menu.
                vegButton.isChecked = true
                wv!!.getSettings().setDomStorageEnabled(true)
                wv!!.reload()
                wv!!.loadDataWithBaseURL(
                    null,
                    vegdata,
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    companion object {
        private val ARG_POSITION = "position"
        /**
         * The position goes into the arguments bundle, which the framework restores when it
         * recreates the fragment, so onCreateView finds it again after recreation.
         */
        fun newInstance(position: Int): FoodMenuDetailsFragmentCopy {
            val f = FoodMenuDetailsFragmentCopy()
            val b = Bundle()
            b.putInt(ARG_POSITION, position)
            f.setArguments(b)
            return f

        }
    }
}
