/*
 * This activity lets a signed-in user switch between weddings, then fetches the chosen wedding's
 * database file and moves on to a splash screen. initialize reads the local "weddings" table into
 * arrayList and, after a short delay, shows a radio-button dialog built from that list. Confirming
 * a different wedding calls checkotp, which saves the wedding id in the session and posts a
 * "chk_otp" request whose reply reaches onSucces. A "Logged in successfully." reply sets dbURL and
 * starts download_url, which saves wedd.db and then calls callIntent. checkid and marriagename
 * carry the dialog's choice on to the request and the final screen.
 */
package com.belvino.login

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.CompoundButtonCompat
import android.support.v7.widget.AppCompatRadioButton
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.dinuscxj.progressbar.CircleProgressBar
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.EditTextRobot
import com.belvino.font.TextViewRegular
import com.belvino.model.WeedingList
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.splash.ImageSplashActivity
import com.belvino.utils.CommonActivity
import com.belvino.utils.CustomDialogue
import com.belvino.utils.InternetChecker

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class SelectWedding : CommonActivity(), OnResponse {
    /**
     * Set in onCreate and used inside the download listener, where plain this would be the
     * listener object.
     */
    lateinit var context: Context
    /**
     * callIntent marks the session as a spouse session only when this equals 2.
     */
    var usertype: Int = 1
    /**
     * Filled from "file_path" in onSucces just before download_url reads it, so download_url must
     * not run before a successful login reply.
     */
    lateinit var dbURL: String
    internal lateinit var mProgressDialog: ProgressDialog
    /**
     * The dialog gives each radio button its index in this list as its id, so the list must not
     * change while the dialog is open.
     */
    internal var arrayList = ArrayList<WeedingList>()
    internal var radioButton: AppCompatRadioButton? = null
    /**
     * Stays empty until the user taps an option, and the confirm button treats empty as no
     * selection.
     */
    var checkid: String = ""
    var marriagename: String = ""

    /**
     * otpvalue is not put into the request. The wedding id is stored in the session before the
     * call, so onSucces and the dialog compare against the new id. With no network, only the
     * custom dialog is shown and no request is sent.
     */
    fun checkotp(otpvalue: String, weddingid: String) {
        if (InternetChecker.isNetworkAvailable(this)) {
            SessionManager.setWeddingid(this, weddingid)
            val jsonObject = JSONObject()
            jsonObject.put("method", "chk_otp")
            val data = JSONObject()
            data.put("phone", SessionManager.getEmail(this))
            data.put("login_id", weddingid)
            data.put("device_token", SessionManager.getFcm(this))
            data.put("device_type", "android")
            jsonObject.put("data", data)
            Log.e("requestData", jsonObject.toString())
            // Shown here and hidden at the start of onSucces and onError.
            showProgressBAr()
            UniversalApiResponse().apicall(this, this, jsonObject.toString())
        } else {
            CustomDialogue.shoecustomdialoue(this, "", "")
        }
    }

    /**
     * Reads the body as text and takes one of three branches: the exact login-success message,
     * status 1, or a toast of "msg". Any exception, such as a null body or a missing key, is
     * printed and swallowed, leaving the screen as it is.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        hideProgressBAr()
        try {
            val result = response.body()!!.string()
            val jsonObject = JSONObject(result)

            // The comparison is an exact, case-sensitive match on the server's text.
            if (jsonObject.getString("msg").equals("Logged in successfully.")) {
                SessionManager.setEmail(this, SessionManager.getEmail(this).trim())
                dbURL = jsonObject.getString("file_path")
                SessionManager.setUserType(this@SelectWedding, "eo")
                download_url()
            } else if (jsonObject.getInt("status") == 1) {
                try {
                    val weddings = jsonObject.getJSONArray("weddings")
                    // More than one wedding refills the list and reopens the picker with the
                    // returned otp. Exactly one is checked at once. Zero makes getJSONObject(0)
                    // throw, which drops into the catch below.
                    if (weddings.length() > 1) {
                        arrayList.clear()
                        // Runs 1..length and reads i - 1, so a length of 3 reads indices 0, 1 and
                        // 2.
                        for (i in 1..weddings.length()) {
                            val weedingList = WeedingList()
                            val wedding = weddings.getJSONObject(i - 1)
                            weedingList.setId(wedding.getString("login_id"))
                            weedingList.setName(wedding.getString("title"))
                            arrayList.add(weedingList)
                        }
                        val otpvalue = jsonObject.getString("otp")
                        show_Outlet_Dialog(otpvalue)
                    } else {
                        val wedding = weddings.getJSONObject(0)
                        val otpvalue = jsonObject.getString("otp")
                        val loginid = wedding.getString("login_id")
                        checkotp(otpvalue, loginid)
                    }
                } catch (e: Exception) {
                    val otpvalue = jsonObject.getString("otp")
                    val loginid = ""
                    checkotp(otpvalue, loginid)
                }

            } else {
                Toast.makeText(this, jsonObject.getString("msg"),
                        Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the progress indicator is hidden, and the user gets no message.
     */
    override fun onError(error: String?) {
        hideProgressBAr()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initialize()
        // The login layout is reused, so its forgot link is hidden.
        findViewById<TextViewRegular>(R.id.tv_forgot).visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    fun initialize() {
        setContentView(R.layout.activity_login)
        // The login form stays invisible, and all interaction happens in the dialog.
        findViewById<LinearLayout>(R.id.ll_main).visibility = View.INVISIBLE

        mProgressDialog = ProgressDialog(this)
        mProgressDialog.setMessage("Please wait while downloading")
        mProgressDialog.setIndeterminate(false)
        mProgressDialog.setMax(100)
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)

        setTypeFace()

        // Each row supplies an "id" and a "title". An empty cursor gives zero loop passes, and the
        // dialog then opens with no options.
        var cursor = DataBaseHelper.getlocal(this, "weddings", true)
        cursor.moveToFirst()
        arrayList.clear()

        val recCount = cursor.count

        for (i in 1..recCount) {
            val weedingList = WeedingList()
            weedingList.setId(cursor.getString(cursor.getColumnIndex("id")))
            weedingList.setName(cursor.getString(cursor.getColumnIndex("title")))
            arrayList.add(weedingList)
            cursor.moveToNext()
        }

        // show_Outlet_Dialog sizes itself from the decor view's measured size, so it is posted
        // with a delay rather than called while onCreate is still running.
        Handler().postDelayed({
            show_Outlet_Dialog("")
        }, 200)

    }

    fun setTypeFace() {
        val typeface = Typeface.createFromAsset(assets, "RobotoSlab-Regular.ttf")
        val rbtnSpouse: RadioButton = findViewById(R.id.radiospouse)
        rbtnSpouse.setTypeface(typeface)
        val rbtnEOMember: RadioButton = findViewById(R.id.radioeomember)
        rbtnEOMember.setTypeface(typeface)


    }

    /**
     * For request code 1, a grant sends a "login" request using the phone typed into the username
     * field. A denial is only logged.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("--per", "permission")

                val jsonObject = JSONObject()
                val data = JSONObject()

                jsonObject.put("method", "login")
                data.put("phone", findViewById<EditTextRobot>(R.id.edtTxtUserName).text.toString().trim())
                data.put("device_id", "android")
                data.put("device_token", SessionManager.getFcm(this))
                jsonObject.put("data", data)

                Log.e("datarequest", jsonObject.toString())

                showProgressBAr()
                UniversalApiResponse().apicall(this, this, jsonObject.toString())
            } else if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.e("--per1", "permission denied")
            }
        }
    }



    internal fun download_url() {
        // The file ends up at filesDir/Wedding/wedd.db, inside app-private storage.
        val path = filesDir.toString() + File.separator + "Wedding"
        val dir = File(path)
        val dirPath = dir.absolutePath + "/"
        Log.e("path", dirPath + "")

        val progressDialog = ProgressDialog(this@SelectWedding, R.style.CustomDialogTheme)
        progressDialog.setCancelable(false)
        progressDialog.show()
        progressDialog.setContentView(R.layout.progress_layout_loading)
        val progressBar = progressDialog.findViewById<CircleProgressBar>(R.id.solid_progress)

        // Each timeout is 6000 seconds, which is 100 minutes.
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(6000, TimeUnit.SECONDS).writeTimeout(6000, TimeUnit.SECONDS).readTimeout(6000, TimeUnit.SECONDS).build()

        AndroidNetworking.download(dbURL, dirPath, "wedd.db")
                .setTag("downloadTest")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .setDownloadProgressListener(object : DownloadProgressListener {
                    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
                        // Show the downloaded share of the database file as a percentage
                        if (totalBytes > 0) {
                            // Multiplying before dividing keeps integer precision: 512000 of
                            // 2048000 bytes gives 51200000 / 2048000 = 25. A total of 0 or less,
                            // meaning the size is unknown, skips the update and avoids dividing by
                            // zero.
                            progressBar.progress = (bytesDownloaded * 100 / totalBytes).toInt()
                        }
                    }
                })
                .startDownload(object : DownloadListener {
                    // Looks up the stored session value through getMyEmail. If a row comes back,
                    // its "email_address" replaces the session value. A failure is only logged,
                    // and callIntent still runs.
                    override fun onDownloadComplete() {
                        progressDialog.cancel()
                        try {

                            val cursor = DataBaseHelper.getMyEmail(this@SelectWedding.context, SessionManager.getEmail(this@SelectWedding.context))
                            cursor.moveToFirst()
                            if (cursor.count > 0) {
                                SessionManager.setEmail(this@SelectWedding.context, cursor.getString(cursor.getColumnIndex("email_address")))
                            }
                        } catch (e: Exception) {
                            Log.e("error", "LoginActivity$e")
                        }


                        callIntent()

                    }

                    // On failure the user stays on this screen with a toast, and nothing is
                    // retried.
                    override fun onError(error: ANError) {
                        progressDialog.cancel()
                        Toast.makeText(this@SelectWedding, "Check your internet connection.", Toast.LENGTH_SHORT).show()
                        Log.e("error", "" + error.message)
                    }


                })
    }

    private fun show_Outlet_Dialog(otpvalue: String) {
        val dialog = Dialog(this@SelectWedding, R.style.CustomDialogTheme)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.outlet_layout)
        val window = dialog.window
        // Size the dialog relative to the activity's own window
        window!!.setLayout((this@SelectWedding.window.peekDecorView().width * 0.8f).toInt(), (this@SelectWedding.window.peekDecorView().height * 0.85f).toInt())
        val imgv_close = dialog.findViewById<ImageView>(R.id.imgv_close_dialog)
        val ll_order_now = dialog.findViewById<LinearLayout>(R.id.ll_button_order_now)
        val BallTrianglePath = dialog.findViewById<LinearLayout>(R.id.BallTrianglePath)
        val radio_layout = dialog.findViewById<LinearLayout>(R.id.ll_radio_btn)

        val rg = RadioGroup(this@SelectWedding)
        rg.setPadding(12, 12, 12, 12)

        // Closing the dialog finishes the whole activity, because the picker is its only content.
        imgv_close.setOnClickListener {
            this@SelectWedding.finish()
        }

        for (i in 0 until arrayList.size) {
            val rprms = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            radioButton = AppCompatRadioButton(this@SelectWedding)
            radioButton!!.text = arrayList[i]!!.getName()
            radioButton!!.setTextColor(resources.getColor(R.color.black))
            radioButton!!.layoutParams = rprms
            radioButton!!.textSize = 18f
            radioButton!!.typeface = Typeface.SERIF
            radioButton!!.setPadding(15, 15, 15, 15)
            // Using the list index as the view id lets checkedId index arrayList directly.
            radioButton!!.id = i
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled) // enabled
            )

            var color = intArrayOf(resources.getColor(R.color.colorPrimary) // enabled color
            )

            val colorStateList = ColorStateList(states, color)
            // The tint list has only the enabled state, so colorPrimary colours each enabled
            // button.
            CompoundButtonCompat.setButtonTintList(radioButton!!, colorStateList)
            rg.addView(radioButton)

            // The current wedding is pre-checked before the listener is attached, so this does not
            // set checkid, and confirming straight away still asks for a selection.
            if (arrayList[i]!!.getId().equals(SessionManager.getWeddingid(this))) {
                radioButton!!.isChecked = true
            }
        }

        rg.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            BallTrianglePath.setBackgroundColor(Color.parseColor("#1d569b"))
            val mSelectedRadioButtonId = rg.checkedRadioButtonId
            for (j in 0 until arrayList.size) {
                radioButton = dialog.findViewById<View>(j) as AppCompatRadioButton
            }
            // checkedId is the list index given as the id above, so it picks that wedding's id and
            // name.
            checkid = arrayList[checkedId]!!.getId()
            marriagename = arrayList[checkedId]!!.getName()
            radioButton = dialog.findViewById<View>(mSelectedRadioButtonId) as AppCompatRadioButton
        }
        radio_layout.addView(rg)
        dialog.show()

        // Rejects an empty choice and a repeat of the current wedding; any other choice sends
        // checkotp and closes the dialog. When opened from initialize, otpvalue is "".
        ll_order_now.setOnClickListener {

            if (checkid.equals("")) {
                Toast.makeText(this@SelectWedding, "Please select wedding option", Toast.LENGTH_SHORT).show()
            } else if (checkid.equals(SessionManager.getWeddingid(this))) {
                Toast.makeText(this@SelectWedding, "Already selected", Toast.LENGTH_SHORT).show()
            } else {
                checkotp(otpvalue, checkid)
                dialog.dismiss()
            }
        }
    }

    /**
     * Stores the spouse flag and the chosen wedding name in the session, opens ImageSplashActivity
     * and finishes this activity so Back does not return to the picker.
     */
    fun callIntent() {
        if (usertype == 2) {
            SessionManager.setSpouse(this, true)
        } else {
            SessionManager.setSpouse(this, false)
        }
        val splash = Intent(this, ImageSplashActivity::class.java)
        SessionManager.setMarriage(this, marriagename)
        startActivity(splash)
        finish()
    }


}
