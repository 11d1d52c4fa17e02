/*
 * Shows the signed-in user's concierge queries from the local database in a list and lets the user
 * send new ones. A new query goes out through sendDataToServer as a "concierge_query" request, and
 * each resume or pull-to-refresh sends "sync_updated_data". Both requests pass this fragment as
 * the OnResponse, so every reply arrives in onSucces. onSucces writes each returned record into
 * the local store with DataBaseHelper.storeData, then rebuilds the list adapter from the database,
 * so the list only ever shows what is stored locally. The toolbar views come either from the
 * second constructor or, when the system recreates the fragment with the empty constructor, from
 * lookups in the activity in onResume.
 */
package com.belvino.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.ConciQuistion
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The empty primary constructor lets the system recreate the fragment, and the lint check is
 * suppressed because a second constructor takes views.
 */
@SuppressLint("ValidFragment")
class ConciFragment() : Fragment(), OnResponse {
    lateinit var title_toolabar: TextView
    lateinit var search_view_: MaterialSearchView
    lateinit var iv_search_: ImageView
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView

    /**
     * Keeps references to toolbar views that belong to the hosting activity, so onResume can show,
     * hide and retitle them; the fragment does not create these views.
     */
    constructor(title_toolabar: TextView, search_view_: MaterialSearchView, iv_search_: ImageView, iv_menu_notification_: ImageView, iv_menu_arrow_: ImageView) : this() {
        this.title_toolabar = title_toolabar
        this.search_view_ = search_view_
        this.iv_search_ = iv_search_
        this.iv_menu_notification_ = iv_menu_notification_
        this.iv_menu_arrow_ = iv_menu_arrow_
    }

    /**
     * Assigned in init, so hideProgressBAr and showProgressBAr must not run before onCreateView
     * has inflated the layout.
     */
    internal lateinit var progressDialog: ProgressDialog
    internal var rv_event: RecyclerView? = null
    internal var iv_query: Button? = null
    internal var edtQuertAsk: EditText? = null
    internal var swipeContainer: SwipeRefreshLayout? = null
    internal var call_image: ImageView? = null
    lateinit var common: CommonAdapter


    /**
     * Handles replies to both the query send and the sync request. Any exception, such as a null
     * response or a body that is not JSON, is caught and only printed, and the list stays as it
     * was.
     */
    override fun onSucces(response: Response<ResponseBody>?) {

        try {

            if (swipeContainer!!.isRefreshing) {
                swipeContainer!!.isRefreshing = false
            }

            hideProgressBAr()


            // Clears the typed query after every reply, sync replies included; the inner catch
            // stops a failure here from skipping the parse below.
            try {
                edtQuertAsk!!.setText("")
            } catch (e: Exception) {
                //ignoredf
            }

            val responseStr = response!!.body().string()

            val jsonObject = JSONObject(responseStr)

            // The list is only updated when status is "1". Each element of Data must carry record,
            // table and action strings, which are handed to storeData unchanged.
            if (jsonObject.getString("status") == "1") {
                val data = jsonObject.getJSONArray("Data")

                for (i in 0 until data.length()) {
                    val jsonObject = data.getJSONObject(i)

                    DataBaseHelper.storeData(activity, jsonObject.getString("record"), jsonObject.getString("table"), jsonObject.getString("action"))
                }
                // The adapter is built from the database, not from the reply, so a reply with an
                // empty Data array still shows the queries stored earlier.
                rv_event!!.layoutManager = LinearLayoutManager(activity)
                common = CommonAdapter(activity, DataBaseHelper.getconciquistion(activity, SessionManager.getEmail(activity)), R.layout.conciquistionadapter, "concique", null, null, null)
                rv_event!!.adapter = common

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only clears the spinner and the progress dialog; the error text is dropped and nothing is
     * shown to the user.
     */
    override fun onError(error: String?) {
        if (swipeContainer!!.isRefreshing) {
            swipeContainer!!.isRefreshing = false
        }
        hideProgressBAr()
    }

    /**
     * Wraps the query in the same envelope the other requests use: a method name plus a data
     * object holding the user's email, user type, wedding id and last-modify date.
     */
    private fun sendDataToServer(message: String) {
        val parent = ContentValues()
        try {

            if (InternetChecker.isNetworkAvailable(activity!!)) {

                val jsonObject = JSONObject()
                jsonObject.put("method", "concierge_query")

                val data = JSONObject()
                data.put("asked_by", SessionManager.getEmail(activity))//email
                data.put("user_type", SessionManager.getUserType(activity))
                data.put("asked_to", "concierge"); //fix value concierge
                data.put("login_id", SessionManager.getWeddingid(activity))
                data.put("query", message)
                data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

                jsonObject.put("data", data)

                Log.e("datarequest", jsonObject.toString())

                UniversalApiResponse().apicall(activity, this, jsonObject.toString())
            } else {
                hideProgressBAr()
                Toast.makeText(activity, "Oops you are offline", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Opens a transparent, undimmed dialog with its own query field and sends its text through the
     * same path as the inline field. Unlike the inline button, it does not show the progress
     * dialog before sending.
     */
    fun shoecustomdialoue(context: Context) {
        val materialDialog = MaterialDialog.Builder(context)
                .customView(R.layout.sendquery, true)
                .show()
        materialDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        materialDialog.window!!.setDimAmount(0f)

        val tvDes = materialDialog.findViewById(R.id.et_comment_msg) as EditText
        val ok = materialDialog.findViewById(R.id.ok) as Button
        val cross = materialDialog.findViewById(R.id.cross) as ImageView


        cross.setOnClickListener(View.OnClickListener { materialDialog.cancel() })
        ok.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // Only an exactly empty entry is rejected, so text made only of spaces is sent. On
                // rejection the dialog stays open with an error on the field.
                if (tvDes.text.toString() == "") {
                    tvDes.error = "Please Enter Query"

                    tvDes.requestFocus()
                } else {
                    materialDialog.cancel()
                    sendDataToServer(tvDes.text.toString())
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.conci_fragment, container, false)
        init(rootView)
        return rootView
    }

    /**
     * Wires up the views and listeners and fills the list from the database at once, so stored
     * queries appear before any server reply arrives.
     */
    fun init(rootView: View) {
        ViewCompat.setElevation(rootView, 50f)
        progressDialog = ProgressDialog(activity, R.style.CustomDialogTheme)


        val conciQuistion = ConciQuistion(this, activity)
        swipeContainer = rootView.findViewById(R.id.swipeContainer)

        call_image = rootView.findViewById(R.id.call_image)
        // A tap on the call icon goes through checkMarshmallowPermission rather than dialing
        // directly.
        call_image!!.setOnClickListener(View.OnClickListener {
            checkMarshmallowPermission()
        })

        swipeContainer!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {


                // This is true whenever the user has started the refresh with a swipe; the spinner
                // is turned off in onSucces or onError.
                if (swipeContainer!!.isRefreshing) {


                    val jsonObject = JSONObject()
                    jsonObject.put("method", "sync_updated_data")
                    val data = JSONObject()
                    data.put("email", SessionManager.getEmail(activity)) //email
                    data.put("user_type", SessionManager.getUserType(activity))
                    data.put("login_id", SessionManager.getWeddingid(activity))
                    data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

                    jsonObject.put("data", data)


                    Log.e("datarequest", jsonObject.toString())


                    UniversalApiResponse().apicall(activity, this@ConciFragment, jsonObject.toString())
                }


            }
        })

        swipeContainer!!.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)

        rv_event = rootView.findViewById<View>(R.id.rv_event) as RecyclerView
        iv_query = rootView.findViewById<View>(R.id.iv_query) as Button
        edtQuertAsk = rootView.findViewById<View>(R.id.edtQuertAsk) as EditText


        // Validates like the dialog does, then hides the keyboard and shows a blocking progress
        // dialog, which onSucces, onError or the offline branch dismisses.
        iv_query!!.setOnClickListener(View.OnClickListener {

            if (edtQuertAsk!!.text.toString() == "") {
                edtQuertAsk!!.error = "Please Enter Query"

                edtQuertAsk!!.requestFocus()
            } else {
                hideKeyboard(iv_query!!.rootView)
                showProgressBAr()

                sendDataToServer(edtQuertAsk!!.text.toString())
            }

        })

        rv_event!!.layoutManager = LinearLayoutManager(activity)
        common = CommonAdapter(activity, DataBaseHelper.getconciquistion(activity, SessionManager.getEmail(activity)), R.layout.conciquistionadapter, "concique", null, null, null)
        rv_event!!.adapter = common


    }

    fun hideKeyboard(view: View) {
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs each time the fragment becomes visible, so every return to this screen sends a fresh
     * sync request.
     */
    override fun onResume() {
        super.onResume()
        // Only title_toolabar is checked, because the second constructor always assigns all five
        // views together and the empty constructor assigns none.
        if (!::title_toolabar.isInitialized) {
            // re-created by the system (rotation, restore): the toolbar views are its new dashboard's
            title_toolabar = activity!!.findViewById(R.id.title_toolabar)
            search_view_ = activity!!.findViewById(R.id.search_view)
            iv_search_ = activity!!.findViewById(R.id.iv_search)
            iv_menu_notification_ = activity!!.findViewById(R.id.iv_menu_notification)
            iv_menu_arrow_ = activity!!.findViewById(R.id.iv_menu_arrow)
        }



        title_toolabar.visibility = View.VISIBLE
        search_view_.visibility = View.GONE
        iv_search_.visibility = View.GONE
        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE

        title_toolabar.text = "Help Desk "


        // Same payload as the swipe-refresh request in init.
        val jsonObject = JSONObject()
        jsonObject.put("method", "sync_updated_data")
        val data = JSONObject()
        data.put("email", SessionManager.getEmail(activity)) //email
        data.put("user_type", SessionManager.getUserType(activity))
        data.put("login_id", SessionManager.getWeddingid(activity))
        data.put("offline_datetime", UtilClass.getLastModifyDate(activity))

        jsonObject.put("data", data)


        Log.e("datarequest", jsonObject.toString())


        UniversalApiResponse().apicall(activity, this, jsonObject.toString())


    }


    fun hideProgressBAr() {
        progressDialog.dismiss()
    }

    /**
     * setContentView is called after show, so the dialog's own layout, which is set up when it is
     * first shown, does not replace the custom one.
     */
    fun showProgressBAr() {
        // Not cancelable, so the user cannot dismiss it before a reply or error arrives.
        progressDialog.setCancelable(false)
        progressDialog.show()
        progressDialog.setContentView(R.layout.progress_layout)
    }

    /**
     * On API 23 and above this only requests CALL_PHONE with request code 1 and places no call.
     * Below that, where the permission is granted at install time, it dials the number in the
     * call_number string resource directly.
     */
    @SuppressLint("MissingPermission")
    private fun checkMarshmallowPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CALL_PHONE), 1)
        } else {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_number))));

        }
    }


}
