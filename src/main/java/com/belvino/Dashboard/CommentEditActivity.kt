/*
 * Lets the user edit the text of an existing comment and send the change to the server. init fills
 * the edit field from the CommentModel passed in the intent, and the update button calls callapi
 * to build an edit_comment request. UniversalApiResponse reports back through onSucces or onError,
 * and both hide the progress bar that callapi showed. On a status of 1, the returned rows are
 * written to the local database, the home screen's leadership item is refreshed and the screen
 * closes.
 */
package com.belvino.Dashboard

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.widget.Toast

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.CommentModel
import com.belvino.model.HomeModuleUpdate
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import kotlinx.android.synthetic.main.activity_comment_edit.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class CommentEditActivity : CommonActivity(), OnResponse {
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {
            // The body is read once as a string. Any null, parse failure or missing key lands in
            // the catch, and the screen stays open.
            var res = response!!.body().string()
            val jsonObject = JSONObject(res)
            if (jsonObject.getString("status").equals("1")) {
                var jsonarray = jsonObject.getJSONArray("Data")

                // Each Data entry names a record, its table and an action, and storeData applies
                // them in server order. For example, an array of three entries makes three local
                // writes.
                for (i in 0..jsonarray.length() - 1) {
                    var jobj = jsonarray.getJSONObject(i)
                    DataBaseHelper.storeData(this, jobj.getString("record"), jobj.getString("table"), jobj.getString("action"))
                }

                val homeModuleUpdate = HomeModuleUpdate.getHomeModuleUpdate()
                // Refreshes the home list row whose index is held in CommentModel.position, not a
                // value taken from eventmodel.
                homeModuleUpdate.leaderShipItemUpdate.getUpdate(CommentModel.position)

                Toast.makeText(this, getString(R.string.commentupdated), Toast.LENGTH_SHORT).show()
                finish()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        hideProgressBAr()
    }

    lateinit var eventmodel: CommentModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onResume() {
        super.onResume()

    }

    fun init() {
        setContentView(R.layout.activity_comment_edit)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        tv_title_toolbar.setText("Edit")
        // The intent must carry a CommentModel under "model". Anything else makes this cast throw,
        // and the activity fails to start.
        eventmodel = intent.getSerializableExtra("model") as CommentModel
        et_update_comment.setText(eventmodel.comment_text.toString())

        // Places the cursor after the last character, for example at 5 for a five-character
        // comment.
        et_update_comment.setSelection(eventmodel.comment_text.toString().length)

        tv_cancel.setOnClickListener {
            finish()
        }
        tv_update.setOnClickListener {
            callapi()
        }


    }

    private fun callapi() {
        val jsonObjectdata = JSONObject()
        val jsonObject = JSONObject()
        jsonObject.put("method", "edit_comment")
        // The text is trimmed before sending, so leading and trailing spaces never reach the
        // server.
        jsonObjectdata.put("text", et_update_comment.text.toString().trim())
        jsonObjectdata.put("email", SessionManager.getEmail(this@CommentEditActivity))
        jsonObjectdata.put("comment_id", eventmodel.comment_id)
        jsonObjectdata.put("login_id", SessionManager.getWeddingid(this@CommentEditActivity))
        jsonObjectdata.put("created", UtilClass.getTime())
        jsonObjectdata.put("offline_datetime", UtilClass.getLastModifyDate(this@CommentEditActivity))
        jsonObjectdata.put("offline_id", "")
        jsonObject.put("data", jsonObjectdata)
        Log.e("datarequest", jsonObject.toString())
        // Without a connection nothing is queued: the user only sees a toast, and the edit stays
        // on screen.
        if (InternetChecker.isNetworkAvailable(this@CommentEditActivity)) {
            showProgressBAr()

            UniversalApiResponse().apicall(this, this@CommentEditActivity, jsonObject.toString())


        } else {
            Toast.makeText(this@CommentEditActivity, getString(R.string.nointernetconnection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lists the locally stored likes in rv_likes, using the like_adapter row layout, for the id
     * passed as the "id" extra. That id falls back to 0 when the extra is absent.
     */
    fun setDataFromCursor() {
        var id = intent.getIntExtra("id", 0)
        val rvLikes = findViewById(R.id.rv_likes) as RecyclerView
        rvLikes.layoutManager = LinearLayoutManager(this@CommentEditActivity)

        val adapter = CommonAdapter(this@CommentEditActivity, DataBaseHelper.getAllLike(this@CommentEditActivity, id), R.layout.like_adapter, "like_adapter",
                null, null, null)
        rvLikes.adapter = adapter
    }
}
