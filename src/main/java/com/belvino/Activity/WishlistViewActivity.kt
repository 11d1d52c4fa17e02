/*
 * Shows the wedding's gift wishlist (the shadi_wishlist rows) one gift per page in a ViewPager
 * through WishlistImage_Adapter, where a gift can be reserved. The back icon closes it.
 */
package com.belvino.Activity

import android.os.Bundle

import com.belvino.R
import com.belvino.adapter.WishlistImage_Adapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.WishlistModel
import com.belvino.utils.CommonActivity

import kotlinx.android.synthetic.main.activity_wishlist_view.*

class WishlistViewActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wishlist_view)
        tv_title_toolbar.text = "Wishlist"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        val list = ArrayList<WishlistModel>()
        val cursor = DataBaseHelper.getalldata(this, "shadi_wishlist", true)
        while (cursor.moveToNext()) {
            list.add(WishlistModel.fromCursor(cursor))
        }
        cursor.close()
        pager.adapter = WishlistImage_Adapter(this, list)
    }
}
