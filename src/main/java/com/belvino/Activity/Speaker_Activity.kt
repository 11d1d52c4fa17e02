/*
 * Shows one speaker's profile, lists the speaker's events and earlier questions from the local
 * database, and lets the user send a new question to the server. onCreate fills the views and
 * scans the speaker's events to set the call flag when the current time falls inside any event's
 * window. The Ask button checks that flag before sending anything. sendDataToServer posts a
 * "speaker_query" request through UniversalApiResponse with this activity as the callback.
 * onSucces then stores the returned records locally and rebuilds the question list, while onError
 * only hides the progress bar.
 */
package com.belvino.Activity

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.RieSpeakersModel
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_speaker_.*
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class Speaker_Activity : CommonActivity()  ,OnResponse {

    /**
     * Set once in onCreate from the intent; sendDataToServer and onSucces read its id as the
     * target speaker.
     */
    lateinit var speakermodel: RieSpeakersModel
    /**
     * Assigned inside a try in onCreate; the Ask handler reads its count, and any failure there is
     * swallowed by that handler's catch.
     */
    lateinit var speakerQue: Cursor
    /**
     * Becomes true when any of the speaker's events is running at the moment onCreate scans them.
     * Nothing resets it, so it reflects the time the screen was opened.
     */
    var call = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_)
        // Keeps the soft keyboard closed on entry, even though the layout contains the question
        // field.
        this@Speaker_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Precondition: the intent must carry a RieSpeakersModel under "model", otherwise the cast
        // throws and onCreate fails.
        speakermodel = intent.getSerializableExtra("model") as RieSpeakersModel
        Log.e("tag", "" + speakermodel.description)
        tv_title_toolbar.text = "Speaker Profile"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        tv_user_name.setText(speakermodel.person_name)
        tv_designation.setText(speakermodel.designation)
        tv_company.setText(speakermodel.company_name)
        // The description goes through UtilClass.fromHtml rather than being set as plain text.
        tv_description.setText(
                UtilClass.fromHtml(
                        speakermodel.description
                )
        )
        rv_speaker_event.layoutManager = LinearLayoutManager(this@Speaker_Activity)
        rv_message.layoutManager = LinearLayoutManager(this@Speaker_Activity)

        // Returns a cursor over the events linked to this speaker's id; the same cursor feeds both
        // the adapter and the time scan below.
        var eventspeaker = DataBaseHelper.getEventspeaker(
                this@Speaker_Activity,
                speakermodel.id
        )

        // The events title is made visible only when at least one event row exists.
        if (eventspeaker.count > 0) {
            var speak = CommonAdapter(
                    this@Speaker_Activity,
                    eventspeaker,
                    R.layout.events_speaker_adapter,
                    "events_adapter",
                    null,
                    null,
                    null
            )

            rv_speaker_event.adapter = speak

            tv_events_title.visibility = View.VISIBLE
            // Questions are allowed only while one of the speaker's events is running
            try {
                if (eventspeaker.moveToFirst()) {
                    do {
                        // from_time and to_time must match "MM/dd/yy HH:mm". A row that fails to
                        // parse throws into the empty catch and ends the scan, so rows after it
                        // are never checked.
                        var sdf = SimpleDateFormat("MM/dd/yy HH:mm")
                        var eventdateorg = eventspeaker.getString(
                                eventspeaker.getColumnIndex("from_time")
                        )
                        var eventto_org =
                                eventspeaker.getString(eventspeaker.getColumnIndex("to_time"))
                        var mydate = sdf.parse(eventdateorg)
                        var todate = sdf.parse(eventto_org)
                        var btw = UtilClass.compareDatesByCompareTo(mydate, todate)
                        // Only the exact result "Between" sets the flag. One running event is
                        // enough, and later rows cannot clear it.
                        if (btw.equals("Between")) {
                            call = true
                        }
                    } while (eventspeaker.moveToNext())
                }
            } catch (e: Exception) {
            }

        }
        try {
            speakerQue =
                    DataBaseHelper.getspeakerquistion(this@Speaker_Activity, speakermodel.id)
            speakerQue.moveToFirst()
            var speak = CommonAdapter(
                    this@Speaker_Activity,
                    speakerQue,
                    R.layout.speakerqusadapter,
                    "speakerque",
                    null,
                    null,
                    null
            )

            rv_message.adapter = speak
        } catch (e: Exception) {

        }

        // When call is true, blank or whitespace-only input puts an error on the field and nothing
        // is sent. Otherwise the keyboard is hidden and the text, untrimmed, is sent. When call is
        // false, a toast says questions are accepted only during the event.
        tv_ask.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {

                    if (call) {
                        var question = edtQuertAsk.text.toString()

                        if (question.trim().equals("")) {
                            edtQuertAsk.setError("Please Enter Query")
                            edtQuertAsk.requestFocus()
                        } else {
                            hideKeyboard(tv_ask.rootView)
                            sendDataToServer(edtQuertAsk.text.toString())
                        }

                    } else {
                        if (speakerQue.count > 0) {
                            Toast.makeText(
                                    this@Speaker_Activity,
                                    "You can only ask questions during the speaker event.",
                                    Toast.LENGTH_SHORT
                            ).show()

                        } else {

                            Toast.makeText(
                                    this@Speaker_Activity,
                                    "You can only ask questions during the speaker event.",
                                    Toast.LENGTH_SHORT
                            ).show()

                        }
                    }
                } catch (e: Exception) {

                }

            }
        })
        try {
            var mytime = speakermodel.speech_timefrom
            // speech_timefrom is expected as a date and a time separated by a space, with the date
            // in dd/MM/yyyy. A value without a space makes split[1] throw, and tv_schedule then
            // keeps its layout text.
            val split = mytime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            var date = split[0]
            var time = split[1]
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val d = sdf.parse(date)

            // "EEEE" gives the full weekday name in the device's default locale, so the label
            // reads as the weekday followed by the original date string.
            val dayOfTheWeek = SimpleDateFormat("EEEE").format(d)
            tv_schedule.text = dayOfTheWeek + " " + date
        } catch (e: Exception) {
        }

        try {

            // The logo is loaded only when it is non-null and non-blank; otherwise the image view
            // keeps its layout default.
            if (speakermodel.logo != null && speakermodel.logo.trim() != "") {

                // The image URL comes from UtilClass.CloudinaryFace. Glide caches every version on
                // disk, shows iconblur while loading and centre-crops the result.
                Glide.with(this)
                        .load(
                                UtilClass.CloudinaryFace(
                                        this, speakermodel.logo

                                )
                        )
                        .apply(
                                RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate().centerCrop()
                                        .placeholder(R.drawable.iconblur).dontTransform()
                        )
                        .into(findViewById<ImageView>(R.id.iv_user_image))

            }
        } catch (e: Exception) {
        }


    }

    /**
     * Any view attached to the window can supply the token; the Ask handler passes the root view.
     */
    fun hideKeyboard(view: View) {
        val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Dialog-based way to enter a question. It applies the same blank check as the Ask button and
     * cancels the dialog before sending.
     */
    fun shoecustomdialoue(context: Context) {
        var dialog = MaterialDialog.Builder(context)
                .customView(R.layout.sendquery, true)
                .show()
        var tvDes = dialog.findViewById(R.id.et_comment_msg) as EditText
        var ok = dialog.findViewById(R.id.ok) as Button
        var cross = dialog.findViewById(R.id.cross) as ImageView
        cross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }

        })
        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var descripthtc = tvDes.text.toString()
                if (descripthtc.trim().equals("")) {
                    tvDes.setError("Please Enter Query")
                    tvDes.requestFocus()
                } else {
                    dialog.cancel()
                    sendDataToServer(tvDes.text.toString())

                }

            }

        })
    }

    /**
     * Sends nothing while offline; a toast is shown instead. The request has the shape
     * {"method":"speaker_query","data":{...}}, with the asker's email, user type and wedding id
     * taken from SessionManager.
     */
    private fun sendDataToServer(description: String) {
        val values = ContentValues()
        try {

            if (InternetChecker.isNetworkAvailable(this)) {

                val jsonObjectParams = JSONObject()
                jsonObjectParams.put("method", "speaker_query")
                val jsonObjectsec = JSONObject()
                jsonObjectsec.put(
                        "asked_by",
                        SessionManager.getEmail(this@Speaker_Activity)
                )
                jsonObjectsec.put(
                        "asked_to",
                        speakermodel.id
                )
                jsonObjectsec.put(
                        "user_type",
                        SessionManager.getUserType(this@Speaker_Activity)
                )
                jsonObjectsec.put("created", UtilClass.getTime())
                jsonObjectsec.put(
                        "login_id",
                        SessionManager.getWeddingid(this@Speaker_Activity)
                )
                jsonObjectsec.put(
                        "query",
                        description
                )
                jsonObjectsec.put(
                        "offline_datetime",
                        UtilClass.getLastModifyDate(this@Speaker_Activity)
                )
                jsonObjectParams.put("data", jsonObjectsec)
                val data = jsonObjectParams.toString()
                Log.e("datarequest", data)
                val universalAPIResponse = UniversalApiResponse()
                // Passing the activity as the callback routes the result to onSucces or onError
                // below.
                universalAPIResponse.apicall(
                        this@Speaker_Activity,
                        this@Speaker_Activity,
                        data
                )
                // Shown after the request is issued; both callbacks hide it, so each send must end
                // in one of them.
                showProgressBAr()
            } else {
                Toast.makeText(
                        this@Speaker_Activity,
                        "Oops you are offline",
                        Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }





    /**
     * Runs after a reply arrives. It clears the question field first, so the text is lost even
     * when the server rejects it.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {


            try {
                edtQuertAsk.setText("")

            } catch (e: Exception) {


            }
            // A null response or body throws here, and the outer Throwable catch only prints it;
            // the progress bar is already hidden.
            val res = response!!.body()!!.string()
            val obj = JSONObject(res)
            // Status "1" means the question was accepted. Any other status shows the server's
            // "msg" text.
            if ((obj.getString("status")) == "1") {

                var ja = obj.getJSONArray("Data")
                // Each element of "Data" carries a record, a table name and an action, which
                // storeData applies to the local database; an empty array leaves the database
                // unchanged.
                for (i in 0..ja.length() - 1) {
                    var jsonobj = ja.getJSONObject(i)
                    DataBaseHelper.storeData(
                            this,
                            jsonobj.getString("record"),
                            jsonobj.getString("table"),
                            jsonobj.getString("action")
                    )

                }

                // The list is rebuilt from a fresh query instead of being updated in place, so the
                // question just stored appears.
                var speak = CommonAdapter(
                        this,
                        DataBaseHelper.getspeakerquistion(this, speakermodel.id),
                        R.layout.speakerqusadapter,
                        "speakerque",
                        null,
                        null,
                        null
                )
                rv_message.adapter = speak
                speak.notifyDataSetChanged()
                // itemCount is one past the last index, so this scrolls to the end of the list.
                rv_message.smoothScrollToPosition(speak.itemCount)

                Toast.makeText(
                        this,
                        "Question submitted succesfully.",
                        Toast.LENGTH_SHORT
                ).show()

            } else {

                Toast.makeText(
                        this,
                        obj.getString("msg"),
                        Toast.LENGTH_SHORT
                ).show()

            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }


    }

    /**
     * The typed question stays in the field, because only onSucces clears it.
     */
    override fun onError(error: String?) {
        hideProgressBAr()

    }


}
