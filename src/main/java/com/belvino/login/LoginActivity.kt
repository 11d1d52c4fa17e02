/*
 * Runs phone-number login: the login form sends a "login" request, and the server's reply either
 * starts a database download or asks for an OTP, sometimes after the user picks one of several
 * weddings. The login request and the "chk_otp" request both report to this activity through
 * OnResponse, so onSucces tells the replies apart only by their "msg" and "status" fields. On
 * Android M and newer the login request waits for the storage permission result. After a
 * successful login, download_url saves "wedd.db" under the app's files directory, and callIntent
 * records the spouse flag and moves to ImageSplashActivity.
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
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.CompoundButtonCompat
import android.support.v7.widget.AppCompatRadioButton
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.dinuscxj.progressbar.CircleProgressBar
import com.belvino.Dashboard.TermsActivity
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.WeedingList
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.splash.ImageSplashActivity
import com.belvino.utils.CommonActivity
import com.belvino.utils.CustomDialogue
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_login.*

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class LoginActivity : CommonActivity(),OnResponse {
    lateinit var context: Context
    /**
     * Server-side role name matching usertype: "eo" for 1 and "spouse" for 2, kept in step by the
     * radio-group listener.
     */
    var usertype_name="eo"
    internal lateinit var mProgressDialog:ProgressDialog
    /**
     * Login id of the wedding chosen in the selection dialog; it stays empty until a radio button
     * is checked, and the order-now button refuses to continue while it is empty.
     */
    var checkid = ""
    var usertype=1
    /**
     * Set from the login reply's "file_path" before download_url runs; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dbURL: String
    /**
     * Weddings parsed from a login reply that lists more than one; radio button ids in the
     * selection dialog are indexes into this list.
     */
    internal var arrayList = ArrayList<WeedingList>()
    internal var radioButton: AppCompatRadioButton?=null

    /**
     * Shows the OTP dialog and, on submit, sends a "chk_otp" request for the given wedding id with
     * the phone number still in the username field; the OTP passed in is not checked against the
     * typed one here, since the server's reply to this request arrives in onSucces.
     */
    fun checkotp(otpvalue:String,weddingid:String){
        var dialog = MaterialDialog.Builder(this)
            .customView(R.layout.otplayout, true)
            .backgroundColor(Color.parseColor("#ffffff"))
            .show()
        var otp = dialog.findViewById(R.id.otp_et) as EditText
        var submitotp = dialog.findViewById(R.id.btn_submit_otp) as Button
        var ok = dialog.findViewById(R.id.btn_submit_ok) as TextView
        var title = dialog.findViewById(R.id.titleotp) as TextView
        submitotp.setOnClickListener {
            // An empty OTP only marks the field and keeps the dialog open, so no request is sent.
            if(otp.text.toString().equals("")){
                otp.error=getString(R.string.pleaseenterotperror)
                otp.requestFocus()
            }else{
                if (InternetChecker.isNetworkAvailable(this)) {
                    // The wedding id is stored before the request goes out, so it is already saved
                    // when the reply arrives.
                    SessionManager.setWeddingid(this,weddingid)
                    val requestData = JSONObject()
                    requestData.put("method", "chk_otp")
                    val data = JSONObject()
                    data.put("otp", otp.text.toString())
                    data.put("phone", edtTxtUserName.getText())
                    data.put("login_id", weddingid)
                    data.put("device_token", SessionManager.getFcm(this))
                    data.put("device_type","android")
                    requestData.put("data", data)
                    showProgressBAr()
                    UniversalApiResponse().apicall(this@LoginActivity,this@LoginActivity,requestData.toString())
                    // The dialog closes as soon as the request is sent; a failed or rejected OTP
                    // has to be handled by onSucces or onError.
                    dialog.cancel()

                } else {
                    CustomDialogue.shoecustomdialoue(
                        this@LoginActivity,
                        "",
                        ""
                    )
                }
            }

        }
        ok.setOnClickListener { dialog.dismiss() }
    }
    /**
     * Handles replies to both the login and chk_otp requests. Any exception, including a null body
     * or a missing "msg" field, is only printed, which leaves the user on the login screen.
     */
    override fun onSucces(response: Response<ResponseBody>) {
        hideProgressBAr()
        try {

            val result = response.body()!!.string()
            val jsonObject=JSONObject(result)
            // Only this exact message string leads to the download; any other text goes through
            // the status and weddings branch.
            if (jsonObject.getString("msg").equals("Logged in successfully.")){
                // Stores the trimmed username-field text (the phone number) as the session email;
                // onDownloadComplete later swaps it for the database's email_address when a row
                // matches.
                SessionManager.setEmail(this,edtTxtUserName.text.toString().trim())
               dbURL=jsonObject.getString("file_path")
                SessionManager.setUserType(this,"eo")
                download_url()

            }else{

                if (jsonObject.getInt("status")==1) {
                    try {
                        var wedding = jsonObject.getJSONArray("weddings")
                        // With two or more weddings the user must choose one in a dialog; with
                        // exactly one, the OTP dialog opens straight away for that wedding.
                        if (wedding.length()>1) {
                            arrayList.clear()

                            for (i in 0..wedding.length() - 1) {
                                var weddingList = WeedingList()
                                var obj = wedding.getJSONObject(i)
                                weddingList.setId(obj.getString("login_id"))
                                weddingList.setName(obj.getString("title"))
                                arrayList.add(weddingList)
                            }
                             var otp=jsonObject.optString("otp")
                            show_Outlet_Dialog(otp)
                        }else{
                            // With an empty array getJSONObject(0) throws, and the catch below
                            // then opens the OTP dialog with an empty wedding id.
                            var obj = wedding.getJSONObject(0)
                            var otp=jsonObject.optString("otp")
                            var weddingid=obj.getString("login_id")
                            SessionManager.setMarriage(this,obj.getString("title"))
                            checkotp(otp,weddingid)

                        }
                    } catch (e: Exception) {

                                var otp=jsonObject.optString("otp")
                                checkotp(otp,"")
                      }

                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
                }
            }



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only hides the progress indicator; no message is shown to the user.
     */
    override fun onError(error: String?) {
        hideProgressBAr()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        initialize()
        tv_forgot.visibility=View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity closes every activity of this task below the login screen, so Back leaves
        // the app instead of returning to earlier screens.
        finishAffinity()
    }

    /**
     * Builds one line of text from five parts: the terms part is coloured and opens TermsActivity
     * when tapped, and the privacy part is coloured and clickable. Each span runs from length
     * minus the part's length to the current length, computed right after that part is appended;
     * for example, a 12-character first part and a 5-character terms part give a span from 12 to
     * 17.
     */
    fun singleTextView(
        textView: TextView,
        first: String,
        terms: String,
        of: String,
        and: String,
        privacy: String
    ) {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(first)
        spannableStringBuilder.append(terms)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.colorPrimary)),
            spannableStringBuilder.length - terms.length,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {

                    startActivity(Intent(this@LoginActivity, TermsActivity::class.java))


                }

                override fun updateDrawState(textPaint: TextPaint) {
                    // Drops the default underline that ClickableSpan would draw on the link text.
                    textPaint.isUnderlineText = false
                }

            },
            spannableStringBuilder.length - terms.length,
            spannableStringBuilder.length,
            0
        )
        spannableStringBuilder.append(of)
        // The "and" argument is followed by a period before the privacy part.
        spannableStringBuilder.append(and).append(".")
        spannableStringBuilder.append(privacy).setSpan(
            ForegroundColorSpan(
                Color.parseColor("#03ACA7")
            ),
            spannableStringBuilder.length - privacy.length,
            spannableStringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                }
            },
            spannableStringBuilder.length - privacy.length,
            spannableStringBuilder.length,
            0
        )
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan ranges.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(
            spannableStringBuilder,
            TextView.BufferType.SPANNABLE
        )
    }

    fun initialize() {
        // Must run before any synthetic view property such as tv_forgot is touched, since those
        // properties look views up in this layout.
        setContentView(R.layout.activity_login)
        mProgressDialog = ProgressDialog(this)
        // Progress dialog properties
        mProgressDialog.setMessage("Please wait while downloading")
        mProgressDialog.isIndeterminate = false
        // Horizontal style with max 100, so progress values set on this dialog are percentages.
        mProgressDialog.max = 100
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)

        setTypeFace()

        tv_forgot.setOnClickListener {
            startActivity(Intent(this@LoginActivity,com.belvino.Dashboard.ForgotPasswordActivity::class.java))
        }
        val textView = findViewById<View>(R.id.textviewterms) as TextView
        singleTextView(
            textView,
            this.getString(R.string.bychecking),
            this.getString(R.string.terms),
            this.getString(R.string.of),
            this.getString(R.string.app_name),
            ""
        )
        // Switching role clears both fields, so text typed for one role is never sent as the
        // other. Only the spouse role shows the forgot-password link.
        rg_login.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.radioeomember -> {
                    edtTxtPassword.setText(this.getString(R.string.blank))
                    edtTxtUserName.setText(this.getString(R.string.blank))
                    edtTxtUserName.setHint("EO Global ID")
                    usertype=1
                    usertype_name="eo"
                    tv_forgot.visibility=View.GONE
                }
                R.id.radiospouse -> {
                    edtTxtPassword.setText(this.getString(R.string.blank))
                    edtTxtUserName.setText(this.getString(R.string.blank))
                    edtTxtUserName.setHint("Email")
                    usertype=2
                    usertype_name="spouse"
                    tv_forgot.visibility=View.VISIBLE
                }

            }
        })



        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // Checking the terms box hides the keyboard; unchecking it does nothing.
                UtilClass.hideSoftKeyboard(this)
            }
        }

        // Checks run in order: network, terms box, empty username, then length. Only a username of
        // exactly 10 characters reaches checkMarshmallowPermission, whichever role is selected.
        btn_login.setOnClickListener {
            if (InternetChecker.isNetworkAvailable(this)) {
                if (cb.isChecked) {


                    if (edtTxtUserName.getText().toString() == "") {
                        edtTxtUserName.error = "Please enter your phone number"
                        edtTxtUserName.requestFocus()
                    } else if (edtTxtUserName.getText().toString().length != 10) {
                        edtTxtUserName.error = "Phone number is not valid"
                        edtTxtUserName.requestFocus()
                    } else {

                        checkMarshmallowPermission()

                    }
                } else {
                    Toast.makeText(
                        this,
                        "Please Accept Terms And Conditions",
                        Toast.LENGTH_SHORT
                    ).show()

                }

            } else {
                Toast.makeText(this, "Check your internet connection.", Toast.LENGTH_SHORT)
                    .show()
            }

        }

    }

    fun setTypeFace() {
        var tf = Typeface.createFromAsset(assets, "RobotoSlab-Regular.ttf")
        radiospouse.setTypeface(tf)
        radioeomember.setTypeface(tf)
    }

    /**
     * On API 23 and newer this only asks for the storage permissions, and the login request is
     * sent later from onRequestPermissionsResult with request code 1. Older versions send the
     * request at once.
     */
    private fun checkMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                1
            )
        } else {

            val requestData = JSONObject()
            requestData.put("method", "login")
            val data = JSONObject()
            // The phone is trimmed here, although the length check in the login button counted the
            // untrimmed text.
            data.put("phone", edtTxtUserName .text.toString().trim())
            // The constant "android" is sent under the device_id key; checkotp sends it as
            // device_type instead.
            data.put("device_id", "android")
            data.put("device_token", SessionManager.getFcm(this))
            requestData.put("data", data)
            Log.e("datarequest", requestData.toString())
            showProgressBAr()
            UniversalApiResponse()
                .apicall(this@LoginActivity, this@LoginActivity, requestData.toString())
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result (WRITE_EXTERNAL_STORAGE) decides; a denial or an empty result (an
        // interrupted request) just logs and sends nothing.
        if (requestCode == 1) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("--per", "permission")


                val requestData = JSONObject()
                requestData.put("method", "login")
                val data = JSONObject()
                data.put("phone", edtTxtUserName .text.toString().trim())
                data.put("device_id", "android")
                data.put("device_token", SessionManager.getFcm(this))
                requestData.put("data", data)
                Log.e("datarequest", requestData.toString())
                showProgressBAr()
                UniversalApiResponse()
                    .apicall(this@LoginActivity, this@LoginActivity, requestData.toString())

            } else if (grantResults.size > 0 && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                Log.e("--per1", "permission denied")

            }
        }
    }


    /**
     * Returns whether a fixed database file exists under the external storage directory; nothing
     * in this class calls it.
     */
    fun isExists(): Boolean {
        val file = File(
            Environment.getExternalStorageDirectory()
                .toString() + "/Android/data/com.examplevendor" + File.separator + "ExampleVendor" + "/eodb.db"
        )
        return file.exists()
    }

    /**
     * Downloads the file at dbURL into files/Wedding/wedd.db inside app storage, shows progress in
     * a circular bar, and on success refreshes the session email and leaves the screen.
     */
    internal fun download_url() {
        val path = (filesDir.toString() + File.separator + "Wedding")

        var dirPath: String? = null

        val dir = File(path)


        dirPath = dir.absolutePath + "/"

        Log.e("path", "" + dirPath)

        // Non-cancelable, so the user cannot dismiss it while the download runs; both download
        // callbacks cancel it.
        val pr= ProgressDialog(this,R.style.CustomDialogTheme)
        pr.setCancelable(false)
        pr.show()
        // Called after show() because the dialog builds its own layout when first shown, which
        // would replace a content view set earlier.
        pr.setContentView(R.layout.progress_layout_loading)


        val progressBar=pr.findViewById<CircleProgressBar>(R.id.solid_progress)

        // Each timeout is 6000 seconds, so a stalled transfer can keep the blocking dialog up for
        // a long time.
        val okHttpClient=OkHttpClient.Builder()
            .connectTimeout(6000, TimeUnit.SECONDS)
            .writeTimeout(6000, TimeUnit.SECONDS)
            .readTimeout(6000, TimeUnit.SECONDS)
            .build()
        AndroidNetworking.download(dbURL, dirPath, "wedd.db")
            .setTag("downloadTest")
            .setPriority(Priority.HIGH)
            .setOkHttpClient(okHttpClient)
            .build()
            .setDownloadProgressListener(DownloadProgressListener { bytesDownloaded, totalBytes ->
                if (totalBytes > 0) {
                    // The multiply comes first so the integer division keeps precision: 512 of
                    // 2048 bytes gives 512*100/2048 = 25. An unknown total (zero or less) leaves
                    // the bar unchanged.
                    progressBar.progress = (bytesDownloaded * 100 / totalBytes).toInt()
                }
            })
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    pr.cancel()
                    try {
                        // Looks up the stored email, which holds the phone number at this point; a
                        // matching row replaces it with that row's email_address.
                        val  cur = DataBaseHelper.getMyEmail(context, SessionManager.getEmail(context))
                        cur.moveToFirst()
                        if (cur.getCount() > 0) {
                            SessionManager.setEmail(context, cur.getString(cur.getColumnIndex("email_address")))
                        }

                    }catch (e:Exception){
                        // Lookup failures are only logged, and the move to the next screen still
                        // happens.
                        Log.e("error","LoginActivity"+e.toString())
                    }

                    callIntent()

                }

                // A failed download only closes the dialog and logs, so the user stays on the
                // login screen with no message.
                override fun onError(anError: ANError) {
                    pr.cancel()
                    Log.e("error",""+anError.message)
                }
            })
    }

    fun removedir() {
    }

    /**
     * Lists the weddings in arrayList as radio buttons in a non-cancelable dialog and, once one is
     * chosen, opens the OTP dialog for its login id with the given OTP.
     */
    private fun show_Outlet_Dialog(otpvalue:String) {

        val alertDialog = Dialog(this, R.style.CustomDialogTheme)
        alertDialog.setCancelable(false)
        alertDialog.setContentView(R.layout.outlet_layout)
        // The size is taken from the activity's decor view: 80% of its width and 85% of its
        // height.
        alertDialog.window!!.setLayout((window.peekDecorView().width * 0.80f).toInt(),(window.peekDecorView().height * 0.85f).toInt())
        val btnOderNow = alertDialog.findViewById<LinearLayout>(R.id.ll_button_order_now)
        val h1 = alertDialog.findViewById<LinearLayout>(R.id.BallTrianglePath)
        val llRbtn = alertDialog.findViewById<LinearLayout>(R.id.ll_radio_btn)
        val rg = RadioGroup(this)
        rg.setPadding(12, 12, 12, 12)
        alertDialog.findViewById<ImageView>(R.id.close_iv_outlet).setOnClickListener {
            alertDialog.dismiss()
        }

            for (i in 0..arrayList.size - 1) {
                val lparams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                radioButton = AppCompatRadioButton(this)
                radioButton!!.setText(arrayList.get(i).getName())
                radioButton!!.setTextColor(resources.getColor(R.color.black))
                radioButton!!.setLayoutParams(lparams)
                radioButton!!.setTextSize(18f)
                radioButton!!.setTypeface(Typeface.SERIF)
                radioButton!!.setPadding(15, 15, 15, 15)

                // each button's id is its index in arrayList
                radioButton!!.setId(i)
                var colorStateList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled)),
                        intArrayOf(resources.getColor(R.color.colorPrimary))
                )
                CompoundButtonCompat.setButtonTintList(radioButton!!, colorStateList);
                rg.addView(radioButton)
            }
            // The listener's i is the checked button's id, which equals its index because each
            // button was given setId(i). That is why arrayList.get(i) below returns the chosen
            // wedding; the loop variable i only shadows it inside the loop.
            rg.setOnCheckedChangeListener { radioGroup, i ->
                h1.setBackgroundColor(Color.parseColor("#1d569b"))
                val selected = rg.getCheckedRadioButtonId()
                for (i in 0..arrayList.size - 1) {
                    radioButton = alertDialog.findViewById<AppCompatRadioButton>(i)
                }
                checkid = arrayList.get(i).getId()
                // The chosen wedding's title is saved at selection time, so changing the choice
                // overwrites it before the OTP is sent.
                SessionManager.setMarriage(this,arrayList.get(i).getName())

                radioButton = alertDialog.findViewById<AppCompatRadioButton>(selected)

            }
            llRbtn.addView(rg)
            alertDialog.show()
            btnOderNow.setOnClickListener {
                if (checkid.equals("")) {
                    Toast.makeText(this, "Please select wedding option", Toast.LENGTH_SHORT)
                            .show()

                } else {
                    // Passes the selected login id; checkotp saves it as the wedding id only when
                    // the OTP is submitted.
                    checkotp(otpvalue,checkid)
                    alertDialog.dismiss()
                }

            }

        }

        /**
         * Stores true for the spouse role (usertype 2) and false otherwise, then opens
         * ImageSplashActivity. finish() removes the login screen from the back stack.
         */
        fun callIntent(){
            if (usertype==2){
                SessionManager.setSpouse(this,true)
            }else{
                SessionManager.setSpouse(this,false)
            }
            var intent=Intent(this,ImageSplashActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
