/*
 * Shows a list of users in a single RecyclerView and picks one of two database queries based on
 * the launching intent's extras. A nonzero "ids" extra lists the users tagged on that post from
 * the "post_tags" table. A missing or zero "ids" falls back to the likes for the "id" extra. Both
 * branches bind rows through CommonAdapter with the same like_adapter layout and key.
 */
package com.belvino.Dashboard

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.utils.CommonActivity
import kotlinx.android.synthetic.main.activity_like.*

class LikeActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    fun init() {

        setContentView(R.layout.activity_like)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        try {
            tv_title_toolbar.text = "Tagged Users"
            // A missing "ids" extra reads as 0 and selects the likes branch; for example, ids=5
            // instead queries tags whose post_id is the string "5".
            var ids = intent.getIntExtra("ids", 0)

            if (ids == 0) {
                tv_title_toolbar.text = "Likes"
                setDataFromCursor()
            } else {

                rv_likes.layoutManager = LinearLayoutManager(this)
                var like_adapter = CommonAdapter(
                    this,
                    DataBaseHelper.gettaguserswithid(this, ids.toString(), "post_tags", "post_id"),
                    R.layout.like_adapter, "like_adapter", null, null, null
                )
                rv_likes.adapter = like_adapter
            }
        } catch (e: Exception) {
            // Any failure in setup or in the query is only printed, so the screen keeps its layout
            // but may have no adapter.
            println(e)
        }

    }

    fun setDataFromCursor() {
        // An absent "id" extra becomes 0, and that 0 goes to getAllLike unchanged.
        var id = intent.getIntExtra("id", 0)
        rv_likes.layoutManager = LinearLayoutManager(this)
        var like_adapter = CommonAdapter(
            this,
            DataBaseHelper.getAllLike(this, id),
            R.layout.like_adapter, "like_adapter", null, null, null
        )
        rv_likes.adapter = like_adapter
    }
}
