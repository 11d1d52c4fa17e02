package com.belvino.Activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.ImageViewRegular
import com.belvino.font.TextViewRegular
import com.belvino.model.HomeListItem
import com.belvino.model.LeaderShipItemUpdate
import com.belvino.model.LeadershipUser
import com.belvino.retrofit.OnResponse
import com.belvino.utils.CommonActivity

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * Shows either a single post, chosen by a post id, or all posts of one member, chosen by email,
 * both read from local database cursors through CommonAdapter. It also receives network results
 * through OnResponse and row-refresh requests through LeaderShipItemUpdate.
 */
class LeadershipUerPosts : CommonActivity(), OnResponse,LeaderShipItemUpdate {
    /**
     * Re-runs the same query that init chose, based on whether postId is empty, and swaps the
     * fresh cursor into the adapter. A position of -1 refreshes every row; any other position, for
     * example 3, refreshes only that row.
     */
    override fun getUpdate(position: Int) {
        try {
            if (postId != "") {
                val cursor = DataBaseHelper.getHomeDataWithpostid(this, "status.post_id", postId)
                // The cursor is moved to its first row before the adapter receives it. On an empty
                // result this move does nothing and the list stays empty.
                cursor.moveToFirst()
                commonAdapter.changeCursor(cursor)
                if (position != -1)
                    commonAdapter.updateNotify(position)
                else
                    commonAdapter.updateNotifyData()
            } else {
                val cursor = DataBaseHelper.getHomeDataWithEmail(this, "members.email_address", email)
                cursor.moveToFirst()
                commonAdapter.changeCursor(cursor)
                if (position != -1)
                    commonAdapter.updateNotify(position)
                else
                    commonAdapter.updateNotifyData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When status is "1", each object in "Data" is written through DataBaseHelper.storeData with
     * its record, table and action strings. Nothing here redraws the list; the screen changes only
     * through getUpdate or init.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        try {
            val result = response!!.body().string()
            val json = JSONObject(result)
            if (json.getString("status") == "1") {
                val jsonArray = json.getJSONArray("Data")
                // An empty "Data" array stores nothing.
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(this, obj.getString("record"), obj.getString("table"), obj.getString("action"))
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {

    }

    /**
     * init runs here as well as in onCreate, so on first launch the list is built twice. Each
     * return to the screen rebuilds the layout manager and adapter from the current database
     * contents.
     */
    override fun onResume() {
        super.onResume()
        init()
    }

    /**
     * Set inside init. Which of homeListItem and leadhershipuser gets a value depends on the type
     * of the "model" extra.
     */
    lateinit var homeListItem: HomeListItem
    lateinit var leadhershipuser: LeadershipUser
    lateinit var commonAdapter: CommonAdapter
    lateinit var postId: String
    lateinit var email: String
    lateinit var name: String
    lateinit var image: String

    fun init() {
        findViewById<RecyclerView>(R.id.rv_events)!!.layoutManager = LinearLayoutManager(this)
        try {
            postId = intent.getStringExtra("post_id") ?: ""

        } catch (e: java.lang.Exception) {
        }

        // A non-empty post id gives the single-post view, using layout home_adapter_sec and mode
        // 1. Otherwise the member profile header is shown with that member's posts.
        if (postId != "") {
            val cursor = DataBaseHelper.getHomeDataWithpostid(this, "status.post_id", postId)
            commonAdapter = CommonAdapter(this, cursor, R.layout.home_adapter_sec, "home_adapter", this, null, this, 1)
            findViewById<RecyclerView>(R.id.rv_events)!!.adapter = commonAdapter
        } else {
            // These defaults are assigned before the extras are read. If reading fails, the
            // activity finishes.
            name = ""
            email = ""
            try {
                name = intent.getStringExtra("name")
                email = intent.getStringExtra("email")
                image = intent.getStringExtra("image") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }

            findViewById<LinearLayout>(R.id.ll_profile).visibility = View.VISIBLE
            // Capitalize the first letter of each word of the name
            var names = ""
            // For example, "ravi  kumar" splits into "ravi", "" and "kumar". The empty piece is
            // skipped, and the result is " Ravi Kumar" with a leading space.
            for (i in name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.indices) {
                if (name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }[i] != "") {
                    names += " " + name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }[i].substring(0, 1).toUpperCase() + name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }[i].substring(1)
                }
            }
            findViewById<TextView>(R.id.tv_user_name).text = names
            // The second text line shows the "chapter" extra, not the email.
            findViewById<TextView>(R.id.tv_user_email).text = intent.getStringExtra("chapter")

            try {
                // The "model" extra may hold either type. If the cast to HomeListItem fails, it is
                // cast to LeadershipUser instead, so only one of the two fields is initialized.
                homeListItem = intent.getSerializableExtra("model") as HomeListItem
            } catch (e: Exception) {
                leadhershipuser = intent.getSerializableExtra("model") as LeadershipUser
            }

            findViewById<LinearLayout>(R.id.ll_profile).setOnClickListener {
                val intent = Intent(this, Profile_Activtiy::class.java)
                try {
                    // Reading an uninitialized lateinit homeListItem throws. That sends the
                    // profile screen the leadhershipuser object instead.
                    intent.putExtra("model", homeListItem)
                } catch (e: Exception) {
                    intent.putExtra("model", leadhershipuser)
                }
                startActivity(intent)
            }

            // Any exception raised while starting the Glide load is ignored, and the image view
            // keeps its current content.
            try {
                if (image != null) {
                    Glide.with(this)
                            .load(image)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate().centerCrop().dontTransform())
                            .into(findViewById<ImageViewRegular>(R.id.iv_user))
                }
            } catch (e: Exception) {
            }

            val cursor = DataBaseHelper.getHomeDataWithEmail(this, "members.email_address", email)
            // The member's posts are filtered by email address and shown with layout home_adapter
            // and mode 2.
            commonAdapter = CommonAdapter(this, cursor, R.layout.home_adapter, "home_adapter", this, null, this, 2)
            findViewById<RecyclerView>(R.id.rv_events)!!.adapter = commonAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the faq_activity layout, giving it a new toolbar title and a back icon that
        // closes the screen.
        setContentView(R.layout.faq_activity)

        findViewById<TextViewRegular>(R.id.tv_title_toolbar).text = getString(R.string.memberspost)
        findViewById<ImageView>(R.id.nav_open_img).setImageResource(R.drawable.abc_ic_ab_back_material)
        findViewById<ImageView>(R.id.nav_open_img).setOnClickListener {
            finish()
        }

        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // HomeListItem.post_type is shared static state. Resetting it to 0 when this screen is
        // destroyed means screens opened later start from 0.
        HomeListItem.post_type = 0
    }
}
