/*
 * Shows either one member's profile or the signed-in user's own profile, and lets the owner change
 * their photo and notification setting. The data comes from a Serializable "model" extra or an
 * "email" extra, combined with local database tables. setDataFromApi tries one source after
 * another, so each failed cast drops into the next catch block; it then fills the shared views and
 * the name_save, phone_save and email_save fields that saveContact later writes to the device
 * contacts. A new photo travels from the camera or gallery through onActivityResult, a local JPEG
 * file, UploadAsync's Cloudinary upload and callapi's edit_profile request. Both edit_profile and
 * notification_setting answers arrive in onSucces, which stores the returned records in the local
 * database.
 */
package com.belvino.Activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.OperationApplicationException
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.RemoteException
import android.os.StrictMode
import android.provider.ContactsContract
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cloudinary.utils.ObjectUtils
import com.belvino.Dashboard.ForgotPasswordActivity
import com.belvino.Fragment.MessageFragment
import com.belvino.R
import com.belvino.chatmodule.ChatScreen2
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.HomeListItem
import com.belvino.model.LeadershipUser
import com.belvino.model.UsersDetails
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_profile__activtiy.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class Profile_Activtiy : CommonActivity(), OnResponse {

    /**
     * Request code for the gallery chooser; onActivityResult sends code 1 to
     * onSelectFromGalleryResult. It is separate from the permission request codes 1 to 3 because
     * those return through onRequestPermissionsResult instead.
     */
    private val SELECT_FILE = 1
    /**
     * Raw "first last" string read from the my_profile row, before each word is capitalised into
     * fullname.
     */
    lateinit var user_names: String
    /**
     * Request code for the camera capture. Its value of 0 differs from SELECT_FILE, which is how
     * onActivityResult tells the two results apart.
     */
    private var REQUEST_CAMERA:Int=0
    /**
     * Compressed copy of the latest chosen or captured image; this is the file UploadAsync sends.
     */
    var destination: File? = null
    /**
     * Capture target for the pending camera request, which onCaptureImageResult turns back into a
     * Uri. createImageFile must therefore have run before the capture result arrives, and each new
     * capture replaces it.
     */
    var cameraFile: String? = null


    lateinit var thumbnail: Bitmap
    var permissionchecker: Boolean = false
    /**
     * These three are copied at the end of setDataFromApi, so saveContact, which runs later from a
     * button, writes exactly what the screen shows.
     */
    lateinit var name_save: String
    lateinit var phone_save: String
    lateinit var email_save: String
    lateinit var fullname: String
    /**
     * Either a remote URL or a local path; UtilClass.checkURL tells them apart at load time.
     * setDataFromApi sets it to empty before anything else, so it is initialised before any click
     * listener reads it. callapi later replaces it with the newly uploaded URL.
     */
    lateinit var user_image: String
    /**
     * Looked up by id in init after setDataFromApi. badgeCount and badgeCountEmail act only while
     * these icons are visible.
     */
    lateinit var iv_menu_notification_: ImageView
    lateinit var iv_menu_arrow_: ImageView
    lateinit var badge_layoutEmail: RelativeLayout
    /**
     * Registered on the application context in init, unregistered in onDestroy.
     */
    var broadMessageReciever: BroadcastReceiver? = null

    /**
     * Shared callback for every request this screen sends through UniversalApiResponse, both
     * edit_profile and notification_setting. The progress bar is hidden first, so it disappears
     * even when parsing fails. A status of "1" carries a Data array; each entry names a record, a
     * table and an action, and entries go to DataBaseHelper.storeData in array order. Any other
     * status is ignored. A parse error or missing key stops the loop and is only printed, so
     * entries handled before it stay stored.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try{
            val response1 = response!!.body().string()
            Log.e("TAG", response1)
            val jsonObject = JSONObject(response1)
            val apiStatucCode = jsonObject.getString("status")
            if (apiStatucCode == ("1")) {
                val responensedata = jsonObject.getJSONArray("Data")
                if (responensedata.length() > 0) {
                    // 0..length-1 visits every index, and the length check above means an empty
                    // array skips the loop entirely.
                    for (i in 0..responensedata.length() -1) {
                        val jsonObject1 = responensedata.getJSONObject(i)
                        DataBaseHelper.storeData(this@Profile_Activtiy, jsonObject1.getString("record"), jsonObject1.getString("table"), jsonObject1.getString("action"))
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A failed request only logs the error and hides the progress bar. Nothing is retried and the
     * switch is not reset.
     */
    override fun onError(error: String?) {
        Log.e("data", error.toString())
        hideProgressBAr()
    }

    /**
     * All setup lives in init, which has to run after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * On Android 6 (API 23) and later, contacts access is requested at run time and saveContact
     * runs later from onRequestPermissionsResult under code 1. Below that version, the
     * install-time grant lets it run immediately. The request is made every time; when already
     * granted, the result comes back at once as a grant.
     */
    private fun checkMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), 1)
        } else {
            saveContact()
        }
    }

    /**
     * Same pattern for the camera: once request code 2 is granted, cameraIntent runs. Older
     * versions go straight to cameraIntent.
     */
    private fun checkCameraMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
        } else {
            cameraIntent()
        }
    }

    /**
     * Request code 3 asks for network state and both storage permissions together, and opens the
     * gallery once granted. Older versions open it immediately.
     */
    private fun checkStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        } else {
            galleryIntent()
        }
    }

    /**
     * Routes results by the request codes 1, 2 and 3 used above. For codes 1 and 2 the first entry
     * of grantResults decides; code 3 opens the gallery only when every permission it asked for is
     * granted. An empty array, which happens when a request is interrupted, matches no branch and
     * nothing runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {

            1 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.e("--per", "permission")
                permissionchecker = true
                saveContact()

            }

            2 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.e("--per", "permission")
                permissionchecker = true
                cameraIntent()

            }

            3 -> if (grantResults.size > 0 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {

                Log.e("--per", "permission")
                permissionchecker = true
                galleryIntent()

            } else if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                Log.e("--per1", "permission denied")
                permissionchecker = false
            }

        }

    }

    /**
     * Builds one batch that creates a raw contact plus three data rows: the display name, a mobile
     * number and a home email, taken from name_save, phone_save and email_save. Because account
     * type and account name are null, the contact is stored on the device only. On RemoteException
     * or OperationApplicationException the trace is printed and no toast appears.
     */
    private fun saveContact() {
        val ops = ArrayList<ContentProviderOperation>()
        // Read before any add, so it is 0. That is the index of the raw contact insert, which
        // every withValueBackReference below points to; that insert must therefore stay first in
        // the list.
        val ref = ops.size


        //CONTACT ID

        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build())

        //for name

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, ref)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name_save)
                .build())


        //for contact

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, ref)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone_save)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build())

        //for email

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, ref)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email_save)
                .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
                .build())

        // Asking the Contact provider to create a new contact

        try {
            // applyBatch runs the four inserts in list order, so each back reference resolves to
            // the raw contact id created by the first insert.
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
            Toast.makeText(baseContext, "Contact is successfully added", Toast.LENGTH_SHORT).show()
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentOrientation = newConfig.orientation
    }

    /**
     * Sends an edit_profile request with the new image URL plus the session's email, user type,
     * login id and last modify time. user_image is updated before the network check, so the
     * full-screen view shows the new URL even if the request is never sent. With no network, the
     * progress bar shown by UploadAsync is hidden and the request is kept for
     * NetworkChangeReceiverUpdate, which sends it with the photo file. Replies arrive in onSucces
     * or onError.
     */
    private fun callapi(url: String) {
        try {
            val request = JSONObject()
            request.put("method", "edit_profile")
            val requestData = JSONObject()
            requestData.put("email", SessionManager.getEmail(this))
            requestData.put("user_type",SessionManager.getUserType(this))
            requestData.put("login_id", SessionManager.getWeddingid(this))
            requestData.put("offline_datetime",SessionManager.getLastModifytime(this))
            requestData.put("user_image", url)
            user_image =url
            request.put("data", requestData)
            if (InternetChecker.isNetworkAvailable(this)) {

                Log.e("datarequest", request.toString())
                UniversalApiResponse().apicall(this, this, request.toString())
            } else {
                SessionManager.setOfflineUserPost(this, request.toString())
                hideProgressBAr()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the photo the camera wrote to cameraFile and corrects its sampling and rotation
     * through UtilClass. It then shows the photo, writes it to a new JPEG named after the current
     * time in milliseconds (such as "<millis>.jpg"), compresses that file and uploads the result
     * with UploadAsync. The upload starts only when a network is available; otherwise a toast
     * appears and the compressed file is kept to be sent when the network returns.
     */
    private fun onCaptureImageResult() {
        val capturedFile: Uri = Uri.parse(cameraFile)
        val bp: Bitmap = UtilClass.handleSamplingAndRotationBitmap(applicationContext, capturedFile)!!
        val context = this
        val f1 = "" + System.currentTimeMillis() + ".jpg"
        // convertBitmaptoFile writes the full-quality JPEG. compressImage takes that path and
        // returns the path of a smaller file, which becomes destination.
        val retriveFile1 = UtilClass.compressImage(context, convertBitmaptoFile(f1, bp).path)
        destination = File(retriveFile1)

        try {
            iv_user_image.setImageBitmap(bp)

        } catch (e: FileNotFoundException) {
            Log.e("imagebitmap263", e.toString())
        }

        val f = destination
        if (InternetChecker.isNetworkAvailable(context)) {

            UploadAsync(file = f!!).execute()
        } else {
            Toast.makeText(context, "No Internet Access", Toast.LENGTH_SHORT).show()
            SessionManager.setOffllineUserPic(context, f!!.path)
            callapi(f.path)
        }

    }



    /**
     * Gallery path: decodes the chosen content URI through MediaStore and shows it, then follows
     * the same write, compress and upload steps as the camera path. A file that does not decode
     * changes nothing.
     */
    private fun onSelectFromGalleryResult(data: Intent) {

        var bm: Bitmap? = null
        try {
            bm = MediaStore.Images.Media.getBitmap(applicationContext.contentResolver, data.data)
            iv_user_image.setImageBitmap(bm)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val context = this
        val f1 = "" + System.currentTimeMillis() + ".jpg"
        val retriveFile1 = UtilClass.compressImage(context, convertBitmaptoFile(f1, bm ?: return).path)
        destination = File(retriveFile1)

        val f = destination

        if (InternetChecker.isNetworkAvailable(context)) {
            UploadAsync(file = f!!).execute()
        } else {
            Toast.makeText(context, "No Internet Access", Toast.LENGTH_SHORT).show()
            SessionManager.setOffllineUserPic(context, f!!.path)
            callapi(f.path)
        }

    }

    /**
     * Writes bmp as a JPEG at quality 100 into a folder named after the app at the root of
     * external storage, creating the folder if it is missing. The whole image is compressed into
     * memory first and then written in a single call. createNewFile does nothing when the file
     * already exists, and the stream then overwrites it, so reusing a name replaces the earlier
     * image.
     */
    fun convertBitmaptoFile(name: String, bmp: Bitmap): File {
        val extStorageDirectory: String = Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name)
        val folder = File(extStorageDirectory)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val f = File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name), name)
        f.createNewFile()

        val bos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapdata = bos.toByteArray()

        //write the bytes in file
        val fos = FileOutputStream(f)
        fos.write(bitmapdata)
        fos.flush()
        fos.close()
        return f
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker or camera leaves the current picture alone.
     * Code 1 is the gallery, which needs the returned Intent for its URI. Code 0 is the camera,
     * which wrote its output to cameraFile and needs no Intent data.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data!!)
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult()
        }

    }

    /**
     * Offers camera, gallery or cancel. Each choice asks for its permissions first, and the picker
     * itself opens from onRequestPermissionsResult. The label strings are compared directly, so
     * any change to the text in items must be repeated in the branches.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Cancel")

        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                checkCameraMarshmallowPermission()
            } else if (items[item] == "Choose from Library") {
                checkStorageMarshmallowPermission()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }

        builder.show()
    }

    /**
     * Opens a system chooser for any image type. The result returns under SELECT_FILE, with the
     * content URI in data.
     */
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_FILE)
    }

    /**
     * Opens the camera only when some app can handle ACTION_IMAGE_CAPTURE, and returns without
     * opening it if creating the file fails. The URI placed in EXTRA_OUTPUT comes from a second
     * createImageFile call. That call also rewrites cameraFile, so onCaptureImageResult reads the
     * same file the camera wrote to.
     */
    private fun cameraIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {

                photoFile = createImageFile()
            } catch (e: IOException) {
                return
            }

            if (photoFile != null) {
                // Uri.fromFile produces a file: URI. The empty VM policy set in init has no
                // file-URI exposure check, so this URI can be handed to the camera app.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()))
                startActivityForResult(takePictureIntent, REQUEST_CAMERA)
            }
        }
    }

    /**
     * Creates an empty, uniquely named temp file under DCIM/Camera. The name is a prefix like
     * "JPEG_<yyyyMMdd_HHmmss>_", then a random part, then ".jpg". createTempFile throws
     * IOException when that folder is missing or not writable, and cameraIntent treats this as a
     * reason not to open the camera.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val image = File.createTempFile(
                imageFileName,
                ".jpg",
                File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera"))
        // Keep a file: URI so the capture result can be read back
        cameraFile = "file:" + image.absolutePath
        return image
    }

    /**
     * Uploads one image file off the main thread and passes the resulting URL to callapi back on
     * the main thread. onPreExecute shows the progress bar; a failed upload, callapi's no-network
     * branch, onSucces or onError hide it later. Being an inner class, it keeps a reference to this
     * activity until it finishes.
     */
    inner class UploadAsync(var file: File) : AsyncTask<Void, Int, String>() {
        override fun onPreExecute() {
            super.onPreExecute()


            showProgressBAr()
        }

        /**
         * Uploads through the Cloudinary client from UtilClass with no options and returns the
         * map's secure_url entry as a string. Any exception returns "", which onPostExecute treats
         * as failure.
         */
        override fun doInBackground(vararg arg0: Void?): String {
            try {
                Log.e("file path", file.absolutePath)
                val map = UtilClass.getCloudinary(baseContext).uploader().upload(file.absolutePath, ObjectUtils.emptyMap()) as Map<String, String>
                return map.get("secure_url").toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }

        }

        /**
         * Only a non-empty URL reaches callapi. An empty result hides the progress bar and says
         * that the upload failed, with no request.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            try {
                if (!result.equals("")) {
                    callapi(result)

                } else {
                    hideProgressBAr()
                    Toast.makeText(this@Profile_Activtiy, "Image upload failed, please try again.", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * setContentView must come first because every synthetic view reference below reads from the
     * inflated layout. setDataFromApi runs before the switch listener is attached, so setting
     * switchCompat.isChecked from the stored noti_status sends no notification_setting request.
     * Moving the listener above that call would send one on every open.
     */
    fun init() {
        setContentView(R.layout.activity_profile__activtiy)
        // Replaces the process-wide VM policy with an empty one that detects nothing. That
        // includes the file-URI exposure check, which would otherwise reject the file: URI that
        // cameraIntent passes to the camera.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        setDataFromApi()
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        iv_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectImage()

            }
        })


        // Every toggle sends notification_setting with noti_status 1 or 0 and shows the progress
        // bar; the reply comes back through onSucces, like edit_profile. The switch keeps its new
        // position even if the request fails.
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            val request = JSONObject()
            request.put("method", "notification_setting")
            val requestData = JSONObject()
            requestData.put("email", SessionManager.getEmail(this))
            requestData.put("noti_status", if (isChecked) 1 else 0)
            requestData.put("user_type",SessionManager.getUserType(this))
            requestData.put("offline_datetime",SessionManager.getLastModifytime(this))
            request.put("data", requestData)
            Log.e("datarequest", request.toString())
            showProgressBAr()
            UniversalApiResponse().apicall(this, this, request.toString())

        }

        // These lookups happen after setDataFromApi. A badge update before this point would touch
        // an uninitialised lateinit, which the try blocks in badgeCount and badgeCountEmail catch.
        iv_menu_notification_ = findViewById(R.id.iv_menu_notification_1)
        iv_menu_arrow_ = findViewById(R.id.iv_menu_arrow_2)
        badge_layoutEmail = findViewById(R.id.badge_layout2)

        iv_menu_notification_.visibility = View.VISIBLE
        iv_menu_arrow_.visibility = View.VISIBLE
        // Users of type "eo" get the email badge and the message button, with each button at
        // weight 0.5 so the two share the row. Everyone else sees only the save button at weight
        // 1.0, filling the row. This runs after setDataFromApi, so it replaces any visibility or
        // layout params set there, including a hidden message button.
        if (SessionManager.getUserType(this).equals("eo")) {
            badge_layoutEmail.visibility = View.VISIBLE
            btn_send_message.visibility=View.VISIBLE
            var layoutparam= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,0.5f)
            btn_send_message.layoutParams = layoutparam
            btn_save_contact.layoutParams=layoutparam
        } else {
            badge_layoutEmail.visibility = View.GONE
            btn_send_message.visibility=View.GONE
            var layoutparam= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1.0f)
            btn_save_contact.layoutParams=layoutparam

        }

        iv_menu_notification_.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@Profile_Activtiy, NotificationListActiviy::class.java))
            }

        })
        iv_menu_arrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                startActivity(Intent(this@Profile_Activtiy, MessageFragment::class.java))

            }
        })

        // Opens FullImageView with the current user_image string as "model". After an upload, that
        // string is the new URL set by callapi.
        iv_user_image.setOnClickListener(View.OnClickListener {

            try {

                if (user_image != null) {
                    val intent = Intent(this, FullImageView::class.java)
                    intent.putExtra("model", user_image)
                    startActivity(intent)

                }
            } catch (e: Exception) {

                Log.e("error", e.toString())
            }



        })
        // Each time this screen is created, a receiver for "start.fragment.action" is registered
        // on the application context until the screen is destroyed. Each broadcast refreshes the
        // notification badge from the count SessionManager holds. Registration failures are
        // ignored.
        try {
            broadMessageReciever = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    this@Profile_Activtiy.badgeCount(SessionManager.getBadgeCount(context))
                }
            }
            applicationContext.registerReceiver(broadMessageReciever, IntentFilter("start.fragment.action"))
        }catch (e: Exception){

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            applicationContext.unregisterReceiver(broadMessageReciever)
        } catch (e: Exception) {

        }
    }

    /**
     * Refreshes both badges whenever the screen returns: the email badge from
     * DataBaseHelper.getCountEmail and the notification badge from SessionManager. Any exception
     * silently skips the rest.
     */
    override fun onResume() {
        super.onResume()
        try{
            var count_email: Int=DataBaseHelper.getCountEmail(applicationContext)
            badgeCountEmail(count_email)
            badgeCount(SessionManager.getBadgeCount(this))
        }catch (e : Exception){

        }

    }

    /**
     * Updates the notification badge only while its icon is visible. A count of zero hides the
     * badge and any other count shows it. Counts above 99 show "99+": 5 shows "5", 150 shows
     * "99+". The text is set even when the badge is hidden, so the last count remains in the
     * view.
     */
    fun badgeCount(count: Int) {
        try {
            if (iv_menu_notification_.visibility == View.VISIBLE) {
                if (count == 0) {
                    badge_notification_1.visibility = View.GONE
                } else {
                    badge_notification_1.visibility = View.VISIBLE
                }
                if( count > 99){
                    badge_notification_1.setText("99+")
                }else{
                    badge_notification_1.setText("" + count)
                }
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    /**
     * Same rules for the email badge, gated on iv_menu_arrow_ being visible: 0 hides it, 42 shows
     * "42", 120 shows "99+".
     */
    fun badgeCountEmail(count: Int) {
        try {
            if (iv_menu_arrow_.visibility == View.VISIBLE) {
                if (count == 0) {
                    badge_notification_2.visibility = View.GONE
                } else {
                    badge_notification_2.visibility = View.VISIBLE
                }
                if(count > 99){
                    badge_notification_2.setText("99+")
                }else{
                    badge_notification_2.setText("" + count)
                }
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }
    }


    /**
     * Fills the profile by trying data sources in order, each failure falling into the next catch
     * block. The order is: the "model" extra as HomeListItem; the "email" extra looked up in
     * shadi_guest_members; the model as UsersDetails; and finally the model as LeadershipUser,
     * which is always followed by the signed-in user's own my_profile row. Values set before a
     * failure stay in the locals, so later sources overwrite only what they reach. All locals are
     * written to the views in one block at the end.
     */
    fun setDataFromApi() {

        // company starts as one space rather than empty, which matches the fallback the
        // own-profile branches apply when the stored company is empty.
        var name: String = ""
        user_image = ""
        var email: String = ""
        var company: String = " "
        var spouse_name: String = ""
        var chapter: String = ""
        var phone: String = ""

        try {
            // Spouse sessions get a fixed-height save button with the message button hidden; other
            // sessions get the same params on both buttons. The height argument to LayoutParams is
            // in pixels.
            val SPOUSE = SessionManager.getSpouse(this)
            if (SPOUSE) {

                val layoutparam= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60 ,1f)
                btn_save_contact.layoutParams = layoutparam
                btn_send_message.visibility = View.GONE

            } else {
                val layoutparam=LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60,1f)
                btn_save_contact.layoutParams = layoutparam
                btn_send_message.layoutParams = layoutparam
            }
            // The cast throws when the extra is a different type or is missing. Either way control
            // jumps to the catch block at the end of this try, where the next source is tried.
            val dataModel: HomeListItem = intent.getSerializableExtra("model") as HomeListItem
            name = dataModel.name
            tv_title_toolbar.text="Member Profile"
            email = dataModel.user_email
            phone = dataModel.phone
            company = dataModel.company ?: company
            chapter = dataModel.chapter
            try {
                user_image = dataModel.profile_image
            } catch (e: Exception) {

            }
            // rl_edit_picture is disabled on every model-based path; only the final own-profile
            // path enables it.
            rl_edit_picture.isEnabled = false
            try {
                // For a spouse, chapter and name come from the shadi_guest_members row whose
                // spouse_email matches. With no row, or on error, spouse_name becomes "rie2018",
                // which the display step shows as a blank spouse line.
                if (dataModel.user_type.equals("spouse")) {
                    try {
                        var cursor: Cursor = DataBaseHelper.gettac(this, email, "shadi_guest_members", "spouse_email")
                        if (cursor.moveToFirst()) {
                            try {
                                chapter = cursor.getString(cursor.getColumnIndex("chapter_name"))
                            } catch (e: Exception) {

                            }
                            spouse_name = UtilClass.getName(cursor.getString(cursor.getColumnIndex("name")))

                        } else {
                            spouse_name = "rie2018"
                        }
                    } catch (e: Exception) {
                        spouse_name = "rie2018"
                    }

                }
            } catch (e: Exception) {

            }
            // The own-profile test here compares the session email with the model's email field.
            // When they match, the my_profile row supplies notification state, forum, company and
            // chapter, and the screen switches to the owner's layout.
            if (SessionManager.getEmail(this).equals(dataModel.user_email)) {
                val cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
                // moveToFirst runs only when a row exists. With no row, the getString calls below
                // throw and the whole branch falls to the outer catch.
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                }
                var noti_status = cursor.getString(cursor.getColumnIndex("noti_status"))
                var forum = cursor.getString(cursor.getColumnIndex("forum_name"))

                try {
                    company = cursor.getString(cursor.getColumnIndex("company_name"))

                } catch (e: Exception) {

                }
                try {
                    if (SessionManager.getSpouse(this)) {
                        // A company equal to "rie2018" in any letter case becomes spouse_name,
                        // which the display step turns into blank spouse text. Otherwise the
                        // spouse's own row, found by spouse_email, supplies chapter, company and
                        // name.
                        if (company.toLowerCase().equals("rie2018")) {
                            spouse_name = company

                        } else {

                            var cursor_spouse: Cursor = DataBaseHelper.gettac(this, SessionManager.getEmail(this), "shadi_guest_members", "spouse_email")
                            if (cursor_spouse.moveToFirst()) {
                                try {
                                    chapter = cursor_spouse.getString(cursor_spouse.getColumnIndex("chapter_name"))

                                } catch (e: Exception) {

                                }
                                try {
                                    company = cursor_spouse.getString(cursor_spouse.getColumnIndex("company_name"))

                                } catch (e: Exception) {

                                }
                                spouse_name = UtilClass.getName(cursor_spouse.getString(cursor_spouse.getColumnIndex("name")))

                            }
                        }

                    } else {
                        try {
                            company = cursor.getString(cursor.getColumnIndex("company_name"))

                        } catch (e: Exception) {

                        }
                        chapter = cursor.getString(cursor.getColumnIndex("user_chapter"))
                    }
                } catch (e: Exception) {

                }
                // Owner layout: the message button and bottom bar are hidden, and the edit icon
                // and notification card are shown. Spouse sessions also get the forgot-password
                // card.
                btn_send_message.visibility = View.GONE
                bottomlayout.visibility = View.GONE
                tv_title_toolbar.text="My Profile"
                iv_edit.visibility = View.VISIBLE
                cv_notification.visibility=View.VISIBLE
                if (SPOUSE) {
                    cv_forgott.visibility = View.VISIBLE
                    btn_send_message.visibility = View.GONE
                    bottomlayout.visibility = View.GONE
                } else {
                    btn_send_message.visibility = View.GONE
                    bottomlayout.visibility = View.GONE
                }
                // The listener is attached even when the card stays hidden; all it does is open
                // ForgotPasswordActivity.
                cv_forgott.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        startActivity(Intent(this@Profile_Activtiy, ForgotPasswordActivity::class.java))
                    }

                })

                // Both forum branches hide tv_forum, ll_forum and view_fr, so any forum text set
                // here is not visible on this screen. The condition holds for a non-empty forum
                // that is not the text "null". A null forum throws in this test, which ends this
                // path in the outer catch and starts the fallback sources.
                if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))


                {
                    tv_forum.visibility = View.GONE
                    ll_forum.visibility = View.GONE
                    view_fr.visibility = View.GONE
                    val ecoText2: CharSequence = getString(R.string.forum) + forum
                    val spanText2 = SpannableString(ecoText2)
                    spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))
                        tv_forum.text = forum
                    else
                        tv_forum.text = ""

                } else {
                    try {
                        tv_forum.visibility = View.GONE
                        ll_forum.visibility = View.GONE
                        view_fr.visibility = View.GONE
                        val ecoText2: CharSequence = getString(R.string.forum) + forum
                        val spanText2 = SpannableString(ecoText2)
                        spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tv_forum.text = forum
                    } catch (e: Exception) {

                    }
                }

                // An empty company is replaced with a single space before display.
                if (company.isEmpty()) {
                    company = " "
                }

                // The switch mirrors the stored noti_status: exactly "1" turns it on, and any
                // other value turns it off. This runs before init attaches the switch listener, so
                // no request is sent.
                if (noti_status.equals("1")) {
                    switchCompat.isChecked = true
                } else {
                    switchCompat.isChecked = false
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Second source: the "email" extra, stored in phone, is matched against the
                // email_address column of shadi_guest_members.
                phone = intent.getStringExtra("email")
                var cursor: Cursor = DataBaseHelper.gettac(this, phone, "shadi_guest_members", "email_address")
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                }
                fullname = ""
                try
                {
                    // a missing or null surname falls back to the plain name below
                    fullname = cursor.getString(cursor.getColumnIndex("user_surname"))
                }
                catch(e1: Exception) {
                }
                run {
                    // user_names holds the raw name followed by a single space.
                    user_names = cursor.getString(cursor.getColumnIndex("name")) + " "
                    name = user_names + fullname
                    email = cursor.getString(cursor.getColumnIndex("email_address"))
                    phone = cursor.getString(cursor.getColumnIndex("mobile_number"))
                    try {
                        user_image = cursor.getString(cursor.getColumnIndex("profile_image"))
                    }catch (e2: Exception)
                    {

                    }
                }
            } catch (e: Exception) {
                // Third source: the "model" extra as UsersDetails. It follows the same spouse
                // lookup and own-profile handling as the HomeListItem branch.
                try {
                    val dataModel: UsersDetails = intent.getSerializableExtra("model") as UsersDetails
                    tv_title_toolbar.text="Member Profile"
                    name = dataModel.user_name
                    email = dataModel.email_address
                    phone = dataModel.phone
                    try {
                        user_image = dataModel.profile_image
                    } catch (e: Exception) {

                    }
                    rl_edit_picture.isEnabled = false
                    try {
                        // Here the spouse test reads user_type from DataBaseHelper.getUserDetail
                        // for this email, not from the model. A missing spouse row sets the
                        // literal "rie2018", which the display step shows as blank spouse text.
                        val user_cursor: Cursor = DataBaseHelper.getUserDetail(this, email)
                        if (user_cursor.count > 0) {
                            user_cursor.moveToFirst()
                            if (user_cursor.getString(user_cursor.getColumnIndex("user_type")).equals("spouse")) {
                                try {
                                    var cursor: Cursor = DataBaseHelper.gettac(this, email, "shadi_guest_members", "spouse_email")
                                    if (cursor.moveToFirst()) {
                                        try {
                                            chapter = cursor.getString(cursor.getColumnIndex("chapter_name"))
                                        } catch (e: Exception) {

                                        }
                                        spouse_name = UtilClass.getName(cursor.getString(cursor.getColumnIndex("name")))

                                    } else {
                                        spouse_name = "rie2018"
                                    }
                                } catch (e: Exception) {
                                    spouse_name = "rie2018"
                                    Log.e("error", e.toString())
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("error", e.toString())
                    }
                    // On this path the own-profile test compares the session email with the
                    // model's email_address.
                    if (SessionManager.getEmail(this).equals(dataModel.email_address)) {
                        // Same own-profile block as the HomeListItem branch: company, chapter,
                        // forum and switch come from my_profile, and spouse sessions read chapter,
                        // company and name from their spouse row.
                        val cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
                        if (cursor.count > 0) {
                            cursor.moveToFirst()
                        }
                        var noti_status = cursor.getString(cursor.getColumnIndex("noti_status"))
                        var forum = cursor.getString(cursor.getColumnIndex("forum_name"))

                        try {
                            company = cursor.getString(cursor.getColumnIndex("company_name"))

                        } catch (e: Exception) {
                            Log.e("error", e.toString())

                        }

                        try {
                            if (SessionManager.getSpouse(this)) {
                                if (company.toLowerCase().equals("rie2018")) {
                                    spouse_name = company

                                } else {

                                    var cursor_spouse: Cursor = DataBaseHelper.gettac(this, SessionManager.getEmail(this), "shadi_guest_members", "spouse_email")
                                    if (cursor_spouse.moveToFirst()) {
                                        try {
                                            chapter = cursor_spouse.getString(cursor_spouse.getColumnIndex("chapter_name"))

                                        } catch (e: Exception) {

                                        }
                                        try {
                                            company = cursor_spouse.getString(cursor_spouse.getColumnIndex("company_name"))

                                        } catch (e: Exception) {

                                        }
                                        spouse_name = UtilClass.getName(cursor_spouse.getString(cursor_spouse.getColumnIndex("name")))

                                    }
                                }

                            } else {
                                try {
                                    company = cursor.getString(cursor.getColumnIndex("company_name"))

                                } catch (e: Exception) {

                                }
                                chapter = cursor.getString(cursor.getColumnIndex("user_chapter"))
                            }
                        } catch (e: Exception) {
                            Log.e("error", e.toString())
                        }

                        btn_send_message.visibility = View.GONE
                        bottomlayout.visibility = View.GONE
                        tv_title_toolbar.text="My Profile"
                        iv_edit.visibility = View.VISIBLE
                        cv_notification.visibility=View.VISIBLE
                        if (SessionManager.getSpouse(this)) {
                            cv_forgott.visibility = View.VISIBLE
                            btn_send_message.visibility = View.GONE
                            bottomlayout.visibility = View.GONE
                        } else {
                            btn_send_message.visibility = View.GONE
                            bottomlayout.visibility = View.GONE
                        }
                        cv_forgott.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {

                                startActivity(Intent(this@Profile_Activtiy, ForgotPasswordActivity::class.java))
                            }

                        })

                        // Same forum handling: on both branches, all three forum views end up
                        // hidden.
                        if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null"))) {
                            tv_forum.visibility = View.GONE
                            ll_forum.visibility = View.GONE
                            view_fr.visibility = View.GONE
                            val ecoText2: CharSequence = getString(R.string.forum) + forum
                            val spanText2 = SpannableString(ecoText2)
                            spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))
                                tv_forum.text = forum
                            else
                                tv_forum.text = ""

                        } else {
                            try {
                                tv_forum.visibility = View.GONE
                                ll_forum.visibility = View.GONE
                                view_fr.visibility = View.GONE
                                val ecoText2: CharSequence = getString(R.string.forum) + forum
                                val spanText2 = SpannableString(ecoText2)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                tv_forum.text = forum
                            } catch (e: Exception) {

                            }

                        }

                        if (company.isEmpty()) {
                            company = " "
                        }

                        if (noti_status.equals("1")) {
                            switchCompat.isChecked = true
                        } else {
                            switchCompat.isChecked = false
                        }
                    }

                } catch (e: Exception) {
                    // Fourth source: the model as LeadershipUser, which carries company and
                    // chapter directly. The spouse lookup follows the UsersDetails pattern, and
                    // the own-profile test uses the model's email.
                    try {
                        val dataModel: LeadershipUser = intent.getSerializableExtra("model") as LeadershipUser
                        tv_title_toolbar.text="Member Profile"
                        name = dataModel.name
                        email = dataModel.email
                        phone = dataModel.mobile_number
                        company = dataModel.comapny_name
                        try {
                            user_image = dataModel.profile_image
                        } catch (e: Exception) {
                            Log.e("error", e.toString())
                        }
                        chapter = dataModel.chapter_name
                        rl_edit_picture.isEnabled = false
                        try {
                            val user_cursor: Cursor = DataBaseHelper.getUserDetail(this, email)
                            if (user_cursor.count > 0) {
                                user_cursor.moveToFirst()
                                if (user_cursor.getString(user_cursor.getColumnIndex("user_type")).equals("spouse")) {
                                    try {
                                        var cursor: Cursor = DataBaseHelper.gettac(this, email, "shadi_guest_members", "spouse_email")
                                        if (cursor.moveToFirst()) {
                                            try {
                                                chapter = cursor.getString(cursor.getColumnIndex("chapter_name"))
                                            } catch (e: Exception) {

                                            }
                                            spouse_name = UtilClass.getName(UtilClass.getName(cursor.getString(cursor.getColumnIndex("name"))))

                                        } else {
                                            spouse_name = "rie2018"
                                        }
                                    } catch (e: Exception) {
                                        spouse_name = "rie2018"
                                        Log.e("error", e.toString())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("error", e.toString())
                        }
                        // The own-profile test on this path compares the session email with the
                        // model's email field.
                        if (SessionManager.getEmail(this).equals(dataModel.email)) {
                            val cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
                            if (cursor.count > 0) {
                                cursor.moveToFirst()
                            }
                            var noti_status = cursor.getString(cursor.getColumnIndex("noti_status"))
                            var forum = cursor.getString(cursor.getColumnIndex("forum_name"))

                            try {
                                company = cursor.getString(cursor.getColumnIndex("company_name"))

                            } catch (e: Exception) {

                            }

                            try {
                                if (SessionManager.getSpouse(this)) {
                                    if (company.toLowerCase().equals("rie2018")) {
                                        spouse_name = company

                                    } else {

                                        var cursor_spouse: Cursor = DataBaseHelper.gettac(this, SessionManager.getEmail(this), "shadi_guest_members", "spouse_email")
                                        if (cursor_spouse.moveToFirst()) {
                                            try {
                                                chapter = cursor_spouse.getString(cursor_spouse.getColumnIndex("chapter_name"))

                                            } catch (e: Exception) {

                                            }
                                            try {
                                                company = cursor_spouse.getString(cursor_spouse.getColumnIndex("company_name"))

                                            } catch (e: Exception) {

                                            }
                                            spouse_name = UtilClass.getName(UtilClass.getName(cursor_spouse.getString(cursor_spouse.getColumnIndex("name"))))

                                        }
                                    }

                                } else {
                                    try {
                                        company = cursor.getString(cursor.getColumnIndex("company_name"))

                                    } catch (e: Exception) {

                                    }
                                    chapter = cursor.getString(cursor.getColumnIndex("user_chapter"))
                                }
                            } catch (e: Exception) {
                                Log.e("end", e.toString())
                            }

                            // Owner layout, identical to the other own-profile blocks.
                            btn_send_message.visibility = View.GONE
                            bottomlayout.visibility = View.GONE
                            tv_title_toolbar.text="My Profile"
                            iv_edit.visibility = View.VISIBLE
                            cv_notification.visibility=View.VISIBLE
                            if (SessionManager.getSpouse(this)) {
                                cv_forgott.visibility = View.VISIBLE
                                btn_send_message.visibility = View.GONE
                                bottomlayout.visibility = View.GONE
                            } else {
                                btn_send_message.visibility = View.GONE
                                bottomlayout.visibility = View.GONE
                            }
                            cv_forgott.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {

                                    startActivity(Intent(this@Profile_Activtiy, ForgotPasswordActivity::class.java))
                                }

                            })

                            if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null"))) {
                                tv_forum.visibility = View.GONE
                                ll_forum.visibility = View.GONE
                                view_fr.visibility = View.GONE
                                val ecoText2: CharSequence = getString(R.string.forum) + forum
                                val spanText2 = SpannableString(ecoText2)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))
                                    tv_forum.text = forum
                                else
                                    tv_forum.text = ""

                            } else {
                                try {
                                    tv_forum.visibility = View.GONE
                                    ll_forum.visibility = View.GONE
                                    view_fr.visibility = View.GONE
                                    val ecoText2: CharSequence = getString(R.string.forum) + forum
                                    val spanText2 = SpannableString(ecoText2)
                                    spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    tv_forum.text = forum
                                } catch (e: Exception) {

                                }

                            }

                            if (company.isEmpty()) {
                                company = " "
                            }

                            if (noti_status.equals("1")) {
                                switchCompat.isChecked = true
                            } else {
                                switchCompat.isChecked = false
                            }
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()

                    // Runs when the LeadershipUser attempt fails too (no model at all). The
                    // signed-in user's my_profile row replaces name, email, phone and image
                    // wherever those reads succeed, and the layout switches to the editable own
                    // profile. This is the only path that enables rl_edit_picture and hides the
                    // save-contact button.
                    tv_title_toolbar.text="My Profile"
                    // With no row, count is 0 and the cursor stays before the first row. The reads
                    // below then throw into their catch blocks, leaving earlier values unchanged.
                    var cursor: Cursor = DataBaseHelper.getalldata(this, "my_profile", false)
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                    }
                    try {
                        company = cursor.getString(cursor.getColumnIndex("company_name"))

                    } catch (e: Exception) {

                    }
                    try {
                        if (SessionManager.getSpouse(this)) {
                            if (company.toLowerCase().equals("rie2018")) {
                                spouse_name = company

                            } else {

                                var cursor_spouse: Cursor = DataBaseHelper.gettac(this, SessionManager.getEmail(this), "shadi_guest_members", "spouse_email")
                                if (cursor_spouse.moveToFirst()) {
                                    try {
                                        chapter = cursor_spouse.getString(cursor_spouse.getColumnIndex("chapter_name"))

                                    } catch (e: Exception) {

                                    }
                                    try {
                                        company = cursor_spouse.getString(cursor_spouse.getColumnIndex("company_name"))

                                    } catch (e: Exception) {

                                    }
                                    spouse_name = UtilClass.getName(cursor_spouse.getString(cursor_spouse.getColumnIndex("name")))

                                }
                            }

                        } else {
                            try {
                                company = cursor.getString(cursor.getColumnIndex("company_name"))

                            } catch (e: Exception) {

                            }
                            chapter = cursor.getString(cursor.getColumnIndex("user_chapter"))
                        }
                    } catch (e: Exception) {

                    }

                    rl_edit_picture.isEnabled = true
                    btn_save_contact.visibility = View.GONE
                    bottomlayout.visibility = View.GONE
                    iv_edit.visibility = View.VISIBLE
                    cv_notification.visibility=View.VISIBLE
                    // Spouse sessions also get the forgot-password card here, and its listener
                    // opens ForgotPasswordActivity.
                    if (SessionManager.getSpouse(this)) {
                        cv_forgott.visibility = View.VISIBLE
                        btn_send_message.visibility = View.GONE
                        bottomlayout.visibility = View.GONE
                    } else {
                        btn_send_message.visibility = View.GONE
                        bottomlayout.visibility = View.GONE
                    }
                    cv_forgott.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            startActivity(Intent(this@Profile_Activtiy, ForgotPasswordActivity::class.java))
                        }

                    })
                    // Builds fullname from first_name and last_name. A surname that is missing,
                    // null, "Null" or empty becomes "".
                    try {
                        fullname = ""
                        var lastname = ""
                        try {
                            lastname = cursor.getString(cursor.getColumnIndex("last_name"))
                        } catch (e: Exception) {

                        }
                        if(lastname.equals(null) || lastname.equals("Null") || lastname.equals("")){
                            lastname=""
                        }
                        user_names = cursor.getString(cursor.getColumnIndex("first_name")) + " " + lastname
                        // capitalise every word of the name
                        val words = user_names.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // For example, "ab cd" splits into ["ab", "cd"] and becomes " Ab Cd", with
                        // a leading space from the first join. Empty pieces from double spaces are
                        // skipped. When the surname is empty, the trailing empty piece left after
                        // "first " is removed by dropLastWhile.
                        for (i in 0 until words.size) {
                            if (words[i] != "") {
                                fullname = fullname + " " + words[i].substring(0, 1).toUpperCase() + words[i].substring(1)
                            }
                        }
                        name = fullname
                        email = cursor.getString(cursor.getColumnIndex("email"))
                        phone = cursor.getString(cursor.getColumnIndex("phone"))
                        try {
                            user_image = cursor.getString(cursor.getColumnIndex("user_image"))
                        }catch (e2 : Exception){


                        }

                        var noti_status = cursor.getString(cursor.getColumnIndex("noti_status"))
                        var forum = cursor.getString(cursor.getColumnIndex("forum_name"))



                        // As on the other paths, both branches leave the forum views hidden, so
                        // the forum text only ends up inside a hidden view.
                        if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))

                        {
                            tv_forum.visibility = View.GONE
                            ll_forum.visibility = View.GONE
                            view_fr.visibility = View.GONE
                            val ecoText2: CharSequence = getString(R.string.forum) + forum
                            val spanText2 = SpannableString(ecoText2)
                            spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))
                                tv_forum.text = forum
                            else
                                tv_forum.text = ""

                        } else {
                            try {
                                tv_forum.visibility = View.GONE
                                ll_forum.visibility = View.GONE
                                view_fr.visibility = View.GONE
                                val ecoText2: CharSequence = getString(R.string.forum) + forum
                                val spanText2 = SpannableString(ecoText2)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.forum).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                if (!(forum.equals("")) && (forum!!.isNotEmpty()) && !(forum.equals("null")))
                                    tv_forum.text = forum
                                else
                                    tv_forum.text = ""
                            } catch (e: Exception) {

                            }
                        }

                        if (company.isEmpty()) {
                            company = " "
                        }
                        // The switch mirrors the stored noti_status, as on the other paths.
                        if (noti_status.equals("1")) {
                            switchCompat.isChecked = true
                        } else {
                            switchCompat.isChecked = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("tag", e.toString())
                    }
                    // The message button and bottom bar end up hidden on this path whatever the
                    // branches above did. init's user-type check runs afterwards and can show the
                    // message button again.
                    btn_send_message.visibility = View.GONE
                    bottomlayout.visibility = View.GONE

                    if(tv_chapter.text.equals(null)){
                        tv_chapter.text=""
                    }
                    ll_forum.visibility = View.GONE
                    }
                }
            }
        }


        // email and name are read when the button is clicked, and by then they hold the final
        // values from this method. Messaging yourself is refused with a toast. Otherwise
        // ChatScreen2 receives the extras "sen" (sender), "rec" (receiver) and "chat_username"
        // (display name).
        btn_send_message.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@Profile_Activtiy, ChatScreen2::class.java)
                if (SessionManager.getEmail(this@Profile_Activtiy).equals(email)) {
                    Toast.makeText(this@Profile_Activtiy, "Don't Send Message To your self", Toast.LENGTH_SHORT).show()

                } else {
                    Log.e("email", email)
                    intent.putExtra("sen", SessionManager.getEmail(this@Profile_Activtiy))
                    intent.putExtra("rec", email)
                    intent.putExtra("chat_username", name)
                    startActivity(intent)

                }

            }
        })
        // Saving a contact goes through the permission check. On older Android it calls
        // saveContact directly; on newer versions it waits for onRequestPermissionsResult code 1.
        btn_save_contact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                checkMarshmallowPermission()
            }
        })


        // Colour spans for the email, phone, chapter and company lines. The first setSpan colours
        // characters 1 to 6 of the text, and the second colours from the end of a label string to
        // the end of the text.
        val ecoText2: CharSequence = getString(R.string.emailid) + email
        val spanText2 = SpannableString(ecoText2)
        spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText2.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.emailid).length, spanText2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val ecoText3: CharSequence = getString(R.string.phone) + phone
        val spanText3 = SpannableString(ecoText3)
        spanText3.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText3.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.emailid).length, spanText3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val ecoText4: CharSequence = getString(R.string.chapter) + chapter
        val spanText4 = SpannableString(ecoText4)
        spanText4.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText4.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.emailid).length, spanText4.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val ecoText5: CharSequence = getString(R.string.company) + company
        val spanText5 = SpannableString(ecoText5)
        spanText5.setSpan(ForegroundColorSpan(Color.parseColor("#757575")), 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText5.setSpan(ForegroundColorSpan(Color.parseColor("#414141")), getString(R.string.company).length, spanText5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Display step: every branch meets here and the locals are written to the views. An empty
        // spouse_name hides the spouse layout. "rie2018" in any letter case leaves the spouse line
        // visible but blank. Any other value is shown as-is.
        tv_user_name.text = name
        tv_industry.text = company
        if (spouse_name.equals("")) {
            view_fr1.visibility = View.GONE
            spouse_layout.visibility = View.GONE
        } else {
            if (spouse_name.toLowerCase().equals("rie2018")) {
                tv_spouse_name.text = ""
            } else {
                tv_spouse_name.text = spouse_name

            }
        }
        tv_email_profile.text = email
        tv_phone2.text = phone
        // An empty chapter, or one equal to "null", is shown as a single space.
        if(chapter.equals("") || chapter.equals(null) ||chapter.equals("null")){
            tv_chapter.text = " "
        }else{
            tv_chapter.text = chapter

        }

        // Looks up shadi_guest_members by matching the current email value against the
        // email_address column. A match replaces the displayed name with name plus surname (a
        // "Null" or empty surname is dropped) and fills room, floor, arrival date and time, room
        // sharing and arrival flight. With no match, the reads throw: the name keeps its earlier
        // value and the stay fields keep what the layout holds.
        try {
            val cursor: Cursor = DataBaseHelper.gettac(this, email, "shadi_guest_members", "email_address")
            if (cursor.count > 0) {
                cursor.moveToFirst()
            }
            try {
                var lastname = cursor.getString(cursor.getColumnIndex("user_surname"))
                if(lastname.equals(null) || lastname.equals("Null") || lastname.equals("")){
                    lastname=""
                }
                tv_user_name.text = cursor.getString(cursor.getColumnIndex("name")) + " " + lastname
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            tv_room_no.text = cursor.getString(cursor.getColumnIndex("room_no"))
            tv_floor_no.text = cursor.getString(cursor.getColumnIndex("floor"))
            tv_arrival_date.text = cursor.getString(cursor.getColumnIndex("arrival_date")) + " " + cursor.getString(cursor.getColumnIndex("arr_time"))
            tv_room_sharing.text = cursor.getString(cursor.getColumnIndex("sharing_with"))
            tv_arrival_ftnu.text = cursor.getString(cursor.getColumnIndex("arrival_flight_num"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Copied here, after every source has run, so saveContact writes the same name, phone and
        // email the screen shows. The save button reads these only when clicked.
        name_save = name
        phone_save = phone
        email_save = email
        try {
            // A value that checkURL accepts is loaded through the URL CloudinaryFace builds;
            // anything else is treated as a local file path. Glide caches both the original and
            // the transformed image on disk and shows iconblur while loading.
            if (user_image != null) {
                var finalUri: Uri
                finalUri = if (UtilClass.checkURL(user_image)) {
                    Uri.parse(UtilClass.CloudinaryFace(this, user_image))

                } else {
                    Uri.fromFile(File(user_image))

                }

                Glide.with(this)
                        .load(finalUri)
                        .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform())
                        .into(iv_user_image)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
