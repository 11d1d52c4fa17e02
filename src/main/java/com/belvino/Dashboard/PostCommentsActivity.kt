/*
 * Shows the comments for one post and sends new ones. init binds the layout and reads the
 * "position" extra. onResume then calls setDataFromCursor, which reads the "id" extra into postID,
 * loads that post's comments from the local database into a CommonAdapter, and wires a
 * CommentModel to the send icon and message field. When a server reply arrives through onSucces,
 * each record in its "Data" array is written to the database, the list is reloaded, and the home
 * module's leadership item at the same position is told to update. onRestart swaps in a fresh
 * instance with the same extras.
 */
package com.belvino.Dashboard

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.WindowManager
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.databinding.ActivityCommentBinding
import com.belvino.model.CommentModel
import com.belvino.model.HomeModuleUpdate
import com.belvino.model.OnCommentModdel
import com.belvino.retrofit.OnResponse
import com.belvino.utils.CommonActivity
import kotlinx.android.synthetic.main.activity_comment.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class PostCommentsActivity : CommonActivity(), OnResponse, OnCommentModdel {
    /**
     * Callback from the adapter that rewires sending for the given model against the same views
     * and position. A null model throws at !! and is ignored by the empty catch.
     */
    override fun getComment(commentModel: CommentModel?) {
        try {
            commentModel!!.send_comment(
                commentBindng.ivCommentSend, commentModel, commentBindng.etCommentMsg,
                position, rv_comments
            )
        } catch (e: Exception) {

        }
    }

    override fun onSucces(response: Response<ResponseBody>) {
        try {

            val responseBody = response.body().string()
            val jb = JSONObject(responseBody)
            // Status is compared as the string "1"; any other value leaves the database and the
            // list untouched.
            if (jb.getString("status").equals("1")) {

                var jarry = jb.getJSONArray("Data")
                // Runs from 0 to length-1, so an empty "Data" array stores nothing but still
                // reloads the list and updates the home item.
                for (i in 0..jarry.length() - 1) {
                    var jObj = jarry.getJSONObject(i)
                    // Every element must have "record", "table" and "action" strings. A missing
                    // key throws, ends the loop and skips the reload and home update.
                    DataBaseHelper.storeData(this, jObj.getString("record"), jObj.getString("table"), jObj.getString("action"))

                }
                setDataFromCursor()
                val homeModuleUpdate = HomeModuleUpdate.getHomeModuleUpdate()
                // position comes from the launching intent and says which home list item to
                // refresh after the new comment data is stored.
                homeModuleUpdate.leaderShipItemUpdate.getUpdate(position)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String) {

    }

    // Relaunch this screen with the same post and position so the comment list is rebuilt
    override fun onRestart() {
        super.onRestart()
        startActivity(Intent(this, PostCommentsActivity::class.java).putExtra("id", postID).putExtra("position", position));
        finish()

    }

    override fun onResume() {
        super.onResume()
        setDataFromCursor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        // Keeps the keyboard hidden when the screen opens, even though the message field is
        // present.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    /**
     * Set from the "id" extra each time setDataFromCursor runs, and passed on by onRestart; it
     * stays 0 until the first onResume.
     */
    var postID: Int = 0
    lateinit var commentBindng: ActivityCommentBinding
    var position: Int = 0
    fun init() {
        commentBindng = DataBindingUtil.setContentView(this, R.layout.activity_comment)
        position = intent.getIntExtra("position", 0)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        tv_title_toolbar.text = "Comments"

    }

    fun setDataFromCursor() {
        postID = intent.getIntExtra("id", 0)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_comments.layoutManager = linearLayoutManager
        var commentAdapter: CommonAdapter? = null
        var cursor = DataBaseHelper.getComments(this, postID)
        // Moves to the first row before the cursor is handed to the adapter.
        cursor.moveToFirst()
        commentAdapter = CommonAdapter(
            this,
            cursor,
            R.layout.comment_adapter,
            "comment_adapter",
            this,
            this
        )
        rv_comments.adapter = commentAdapter
        var dividerItemDecoration = DividerItemDecoration(rv_comments.context,
                LinearLayoutManager.VERTICAL
        )
        val DrawableDivider = ContextCompat.getDrawable(
            baseContext,
            R.drawable.custom_divider
        )!!
        dividerItemDecoration.setDrawable(DrawableDivider)
        rv_comments.addItemDecoration(dividerItemDecoration)
        // Gives the adapter a second, fresh cursor from the same query. Scrolling below still uses
        // the first cursor's count; for example, 4 comments scroll to index 3.
        commentAdapter!!.changeCursor(DataBaseHelper.getComments(this, postID))
        commentAdapter.updateNotifyData()
        if (cursor.count > 0) {
            rv_comments.smoothScrollToPosition(cursor.count - 1)
        }
        var commentModel = CommentModel(this, this, commentAdapter, 0)

        // send_comment needs the post id as a string before it wires the send icon and message
        // field.
        commentModel.post_id = postID.toString()
        commentAdapter.notifyDataSetChanged()
        commentModel.send_comment(
            commentBindng.ivCommentSend, commentModel, commentBindng.etCommentMsg,
            position, rv_comments
        )


    }
}
