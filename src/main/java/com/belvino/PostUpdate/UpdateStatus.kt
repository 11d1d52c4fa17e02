/*
 * Lets the user write a new text status, or edit an existing one, with at most one photo or video
 * and tagged guests, then sends it to the server. onCreate runs init to build the screen; when a
 * "model" extra is present it fills the form from that post and sets uploadornot to mark edit
 * mode. Media picked through the dialog, permission and picker chain arrives in onActivityResult,
 * which sets destination and isvideoornot. Sending either uploads destination in UploadAsync and
 * passes the returned URL to callapi, or calls callapi directly with url. callapi reads the shared
 * CommonAdapter.arrayList of text tags, and onSucces clears it and writes the returned records to
 * the local database before finishing.
 */
package com.belvino.PostUpdate

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cloudinary.utils.ObjectUtils
import com.coursion.freakycoder.mediapicker.galleries.Gallery
import com.belvino.Activity.FullImageView
import com.belvino.Activity.GuestActivityTag
import com.belvino.R
import com.belvino.Taging.TagToBeTagged
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.CreatePostModel
import com.belvino.model.HomeListItem
import com.belvino.model.ResponsePostCreate
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_update_status.*

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Response

class UpdateStatus : CommonActivity(), OnResponse {


    /**
     * Height and width returned by FullImageView (request 8); callapi copies them into every image
     * tag so the server can interpret img_x and img_y against the same image size.
     */
    var serheight = 0
    var serwidth = 0

    /**
     * Request code for the system image chooser; onActivityResult routes it to
     * onSelectFromGalleryResult.
     */
    private val SELECT_FILE = 1
    /**
     * Only compared in onActivityResult; photos taken through EasyImage return through that
     * method's final else branch instead.
     */
    private var REQUEST_CAMERA = 0
    /**
     * Local media file waiting to be uploaded on send; null means no new media was picked, so send
     * reuses url.
     */
    var destination: File? = null
    lateinit var thumbnail: Bitmap
    lateinit var responsepostcreate: ResponsePostCreate
    val cv = ContentValues()
    /**
     * True when the chosen media is a video: UploadAsync then uploads with resource_type "video",
     * and callapi sends img_type "1" with a jpg thumbnail path.
     */
    var isvideoornot = false
    /**
     * Remote media URL of the post being edited; empty for a new post or after the clear button is
     * pressed.
     */
    var url = ""
    /**
     * True only in edit mode, set at the end of onCreate once the model has loaded; it switches
     * callapi to edit_post_status and changes the extras sent to FullImageView.
     */
    var uploadornot = false
    /**
     * Assigned only when the "model" extra exists; callapi reads its post id only in edit mode, so
     * a new post never touches it.
     */
    lateinit var eventmodel: HomeListItem
    /**
     * Email addresses of tagged guests that drive the header text; if onCreate never assigned it,
     * the access in onResume throws and its catch shows just the user name.
     */
    lateinit var user_tag_list: ArrayList<String>
    /**
     * Tags placed on the image, returned by FullImageView; cleared whenever a new photo or video
     * replaces the old one or the clear button drops it, since tag positions belong to that image.
     * Accesses sit in try blocks because it may never be assigned.
     */
    lateinit var img_tag_list: ArrayList<TagToBeTagged>
    var VIDEO_CAPTURE = 101
    var OPEN_MEDIA_PICKER = 3
    /**
     * Output Uri handed to the camera app for a recorded video and read back when VIDEO_CAPTURE
     * returns.
     */
    private var fileUri: Uri? = null
    /**
     * A "file:" path set by createImageFile and parsed again by onCaptureImageResult.
     */
    var cameraFile: String? = null
    /**
     * Display name of the logged-in profile, filled in init and used as the first span of the
     * header.
     */
    var user_name = ""
    /**
     * Opens the guest picker with request code 12; its result replaces user_tag_list, and onResume
     * then redraws the header.
     */
    fun callintent() {
        val intent = Intent(this, GuestActivityTag::class.java)
        startActivityForResult(intent, 12)

    }

    /**
     * Builds the header "user - with tagged and N others" as one spannable string. Each span range
     * is computed right after its append as length minus part length up to length; for a
     * 4-character username, "- with " (7) and a 2-character name, the colour span covers 11 to 13.
     * Clicking the username, the tagged name or the others part opens the guest picker.
     */
    fun singleTextViewOthers(mytextview: TextView, username: String, with: String, and: String, others: String, notClickable: Boolean) {
        if (notClickable) {
            mytextview.isClickable = false
        }
        val ss = SpannableStringBuilder()
        ss.append(username)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                Toast.makeText(this@UpdateStatus, "single", Toast.LENGTH_SHORT).show()
                callintent()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, ss.length - username.length, ss.length, 0)
        // The "with" part is appended without a span, so it stays plain and does nothing when
        // tapped.
        ss.append(with)
        ss.append(and)
        val mycolor = mytextview.context.resources.getColor(R.color.colorPrimary)
        // Only the tagged name gets the primary colour; SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour
        // from spreading onto the "others" text appended next.
        ss.setSpan(ForegroundColorSpan(mycolor), ss.length - and.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                callintent()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, ss.length - and.length, ss.length, 0)
        // The others part is clickable and underlined but keeps the default colour.
        ss.append(others)
        ss.setSpan(object : ClickableSpan() {

            override fun onClick(textView: View) {

                callintent()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, ss.length - others.length, ss.length, 0)

        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        mytextview.movementMethod = LinkMovementMethod.getInstance()
        mytextview.setText(ss, TextView.BufferType.SPANNABLE)
    }

    /**
     * Server reply for a create or edit request. Status "1" means success: each Data element holds
     * a record, table and action that storeData applies locally, so the local copy matches the
     * server, and then the screen closes. Any other status, or any parse failure, leaves the
     * screen open with the progress bar hidden.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        try {
            hideProgressBAr()
            val body = response!!.body()!!.string()
            Log.e("TAG", body)
            val jsonobject = JSONObject(body)
            val status = jsonobject.getString("status")
            if (status == "1") {
                CommonAdapter.arrayList.clear()
                val jsonarray_tags = jsonobject.getJSONArray("Data")
                if (jsonarray_tags.length() > 0)
                    for (i in 0..jsonarray_tags.length() - 1) {
                        val jsonobject = jsonarray_tags.getJSONObject(i)
                        DataBaseHelper.storeData(this@UpdateStatus, jsonobject.getString("record"), jsonobject.getString("table"), jsonobject.getString("action"))
                    }
                if (uploadornot == false) {
                    val createPostModel = CreatePostModel.getCreatePostModel()
                    // Only for a new post: notifies the shared CreatePostModel's
                    // leaderShipItemUpdate with 0.
                    createPostModel.leaderShipItemUpdate.getUpdate(0)
                    Toast.makeText(applicationContext, "Post created successfully", Toast.LENGTH_SHORT).show()
                } else {

                    Toast.makeText(applicationContext, "Post created successfully", Toast.LENGTH_SHORT).show()

                }

                // Reached only when status is "1".
                finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Hiding the progress bar lets the user try sending again.
     */
    override fun onError(error: String?) {
        Log.e("data", error.toString())
        hideProgressBAr()
    }

    /**
     * Redraws the header each time the screen returns to the front. onActivityResult runs before
     * onResume, so a freshly picked tag list is already in place. The first tagged email is looked
     * up in shadi_guest_members for its name and surname, and the rest are counted; three tags
     * give " and 2 others".
     */
    override fun onResume() {
        super.onResume()
        try {
            if (user_tag_list.size > 0) {
                val cursor_tag = DataBaseHelper.gettac(this@UpdateStatus, user_tag_list.get(0), "shadi_guest_members", "email_address")
                cursor_tag.moveToFirst()
                try {
                    var surname = cursor_tag.getString(cursor_tag.getColumnIndex("user_surname"))
                    // A null surname becomes empty so the word null never appears in the header.
                    surname = surname ?: ""
                    val nametag: String = cursor_tag.getString(cursor_tag.getColumnIndex("name")) + " " + surname

                    val number = user_tag_list.size - 1
                    if (user_tag_list.size > 1)
                        singleTextViewOthers(tv_name_user, user_name, "- with ", nametag, " and " + number + " others", true)
                    else
                        singleTextViewOthers(tv_name_user, user_name, "- with ", nametag, " ", true)
                } catch (ex: Exception) {

                }

                cursor_tag.close()
            } else {
                // With no tags, only the user name is shown, with no "with" part.
                singleTextViewOthers(tv_name_user, user_name, "", "", "", true)
            }
        } catch (ex: Exception) {
            singleTextViewOthers(tv_name_user, user_name, "", "", "", true)
        }

    }

    /**
     * init must run first because it sets the layout that the synthetic view references below
     * depend on. For a new post the "model" extra is absent, the cast throws, and the catch clears
     * the shared tag list. The new post therefore starts with no leftover text tags, and
     * uploadornot stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        try {
            eventmodel = intent.getSerializableExtra("model") as HomeListItem
            // Loads the existing text tags of this post from post_tags into the emptied shared
            // CommonAdapter list and refreshes its adapter.
            CommonAdapter.arrayList.clear()
            val cursor_tag = DataBaseHelper.gettagsimage(this@UpdateStatus, eventmodel.getPost_id().toString(), "post_tags", "post_id", "text")
            if (cursor_tag.moveToFirst()) {
                do {
                    CommonAdapter.arrayList.add(cursor_tag.getString(cursor_tag.getColumnIndex("phone_tag")))
                    CommonAdapter.commonAdapter.notifyDataSetChanged()
                } while (cursor_tag.moveToNext())

                Log.e("arrSize", CommonAdapter.arrayList.size.toString())
            }
            // Copies the shared list so onResume can show the existing tags in the header.
            user_tag_list = ArrayList()
            if (CommonAdapter.arrayList.size > 0) {
                Log.e("arrSize", CommonAdapter.arrayList.size.toString())
                for (i in 0..CommonAdapter.arrayList.size - 1) {

                    user_tag_list.add(CommonAdapter.arrayList.get(i))
                }
                Log.e("arrSize", user_tag_list.size.toString())
            }
            et_update_message.setText(eventmodel.getPost_text().toString())
            // Image type "1" marks a video: its thumbnail is shown as the preview and the post is
            // treated as a video.
            if (eventmodel.getImgtype() == "1") {
                url = eventmodel.getVideothumb()
                isvideoornot = true
            } else {
                url = eventmodel.getPost_image()
            }
            if (url != "" || url == "null" || url == " ") {

                clearImage!!.visibility = View.VISIBLE
                Glide.with(this).load(url).apply(RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                        .centerCrop()
                        .dontTransform())
                        .into(iv_picture_capture)
            }
            // After the preview is loaded, url is set back to getPost_image(), so a send with no
            // new media passes that value to callapi whatever thumbnail was shown.
            url = eventmodel.getPost_image()
            uploadornot = true

        } catch (ex: Exception) {
            ex.printStackTrace()
            CommonAdapter.arrayList.clear()
        }
    }

    /**
     * Requests 12 (guest tags) and 8 (image tags) are handled whenever data is present, whatever
     * the result code; all other requests need RESULT_OK. Any request code not matched here, such
     * as EasyImage's camera, is passed to EasyImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 && data != null) {

            user_tag_list = data.getSerializableExtra("modelff") as ArrayList<String>
            Log.e("size", user_tag_list.size.toString())
        } else if (requestCode == 8 && data != null) {
            // FullImageView returns the image tags plus the height and width they were placed
            // against.
            img_tag_list = data.getSerializableExtra("modelfff") as ArrayList<TagToBeTagged>
            serheight = data.getIntExtra("height", 0)
            serwidth = data.getIntExtra("width", 0)
        } else if (resultCode == RESULT_OK) {

            if (requestCode == VIDEO_CAPTURE) {
                if (fileUri!!.equals(null)) {
                    return
                }
                // Size check uses integer division by 1024*1024, so a 100.9 MB file counts as 100
                // and is accepted, while anything from 101 MB up is rejected with a toast.
                val videoFile = File(fileUri!!.path)

                val mVideoUri = Uri.fromFile(videoFile)
                val lengthbytes = videoFile.length()

                val allowedVideoSizeInMB = 100
                val videoSizeInMB = (lengthbytes / (1024 * 1024)).toInt()
                if (videoSizeInMB <= allowedVideoSizeInMB) {
                    try {
                        // A new video makes any existing image tags meaningless.
                        img_tag_list.clear()
                    }catch (ex:Exception)
                    {

                    }
                    clearImage!!.visibility = View.VISIBLE
                    destination = File(mVideoUri.path)
                    isvideoornot = true

                    iv_picture_capture!!.visibility = View.VISIBLE

                    ThumbnailUtils.createVideoThumbnail(mVideoUri.path,
                            MediaStore.Images.Thumbnails.MINI_KIND)
                    Glide.with(this)
                            .load("file://" + File(mVideoUri.path!!)).into(iv_picture_capture)
                } else {
                    Toast.makeText(this, "Video size can not be greatet the $allowedVideoSizeInMB MB", Toast.LENGTH_SHORT).show()
                }


            } else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data!!)
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult()

            } else if (requestCode == OPEN_MEDIA_PICKER) {
                // The picker returns file paths under "result"; readFile limits it to one
                // selection, and if several came back the last accepted one would stay in
                // destination.
                val selectionResult = data!!.getStringArrayListExtra("result")

                for (path in selectionResult) {
                    try {
                        val mVideoUri = Uri.fromFile(File(path))


                        val videoFile = File(mVideoUri.path)

                        val lengthbytes = videoFile.length()

                        val allowedVideoSizeInMB = 100
                        val videoSizeInMB = (lengthbytes / (1024 * 1024)).toInt()
                        if (videoSizeInMB <= allowedVideoSizeInMB) {
                            try {
                                img_tag_list.clear()
                            } catch (ex: Exception) {

                            }
                            clearImage!!.visibility = View.VISIBLE

                            destination = File(mVideoUri.path)
                            isvideoornot = true
                            iv_picture_capture!!.visibility = View.VISIBLE


                            Glide.with(this)
                                    .load("file://" + File(path)).into(iv_picture_capture)
                        } else {
                            Toast.makeText(this, "Video size can not be greatet the $allowedVideoSizeInMB MB", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        Log.e("error", Unit.toString())
                    }
                }

            } else {
                // EasyImage decodes the camera result and calls onImagePicked with the photo file,
                // which becomes destination as an image.
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
                    override fun onImagePicked(imageFile: File?, source: EasyImage.ImageSource?, type: Int) {
                        //Handle the image
                        showProgressBAr()
                        destination = imageFile!!
                        isvideoornot = false
                        try {
                            img_tag_list.clear()
                        } catch (ex: Exception) {

                        }
                        clearImage!!.visibility = View.VISIBLE
                        iv_picture_capture!!.visibility = View.VISIBLE

                        Glide.with(this@UpdateStatus)
                                .load(destination)
                                .apply(RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                        .centerCrop()

                                        .placeholder(R.drawable.iconblur)
                                        .dontTransform())
                                .into(iv_picture_capture)
                        hideProgressBAr()
                    }
                })
            }
        }
    }


    /**
     * Sets the layout and wires every button; it must run before any view field of this screen is
     * used.
     */
    fun init() {
        setContentView(R.layout.activity_update_status)
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)

        tv_title_toolbar.setText("Share your thoughts")
        val vmPolicy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(vmPolicy)
        iv_tags.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@UpdateStatus, GuestActivityTag::class.java)
                startActivityForResult(intent, 12)
            }
        })
        nav_open_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        iv_take_picture.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                selectImage()
            }

        })

        iv_send_message.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // A blank or whitespace-only message blocks sending. With new media, UploadAsync
                // uploads it first and callapi runs in onPostExecute; otherwise callapi is called
                // at once with url, which may be empty.
                if (et_update_message.text.toString().trim().toString() == "") {
                    et_update_message.error = getString(R.string.enterupdatemessage)
                    et_update_message.requestFocus()
                } else {
                    val file = destination
                    if (InternetChecker.isNetworkAvailable(this@UpdateStatus)) {
                        if (file != null)

                            UploadAsync(file).execute()
                        else {
                            showProgressBAr()
                            if (url == "")
                                callapi("")
                            else
                                callapi(url)
                        }

                    } else
                        Toast.makeText(this@UpdateStatus, "No Internet Access", Toast.LENGTH_SHORT).show()
                }


            }

        })
        // Clearing drops the remote url, the local file and the tags placed on it, so the next
        // send carries no image.
        clearImage!!.setOnClickListener(object : View.OnClickListener {


            override fun onClick(view: View) {
                url = ""
                destination = null
                isvideoornot = false
                try {
                    img_tag_list.clear()
                } catch (ex: Exception) {

                }
                iv_picture_capture!!.visibility = View.GONE
                clearImage!!.visibility = View.GONE
            }
        }
                )

        // Tapping the preview opens FullImageView with request 8 for viewing and tagging. In edit
        // mode with no new file, the whole post model is sent; otherwise the new file is. Existing
        // image tags are added when present; if they were never assigned, the access throws and
        // the catch skips them.
        iv_picture_capture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                var intent = Intent(this@UpdateStatus, FullImageView::class.java)
                if (uploadornot == true) {
                    if (destination == null)
                        intent.putExtra("fullmodel", eventmodel)
                    if (destination != null)
                        intent.putExtra("file", destination)
                    try {
                        intent.putExtra("modeltagdata", img_tag_list)
                    } catch (ex: Exception) {

                    }
                    intent.putExtra("editable", "true")


                } else {

                    intent.putExtra("file", destination)
                    try {
                        intent.putExtra("modeltagdata", img_tag_list)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                startActivityForResult(intent, 8)

            }
        })
        // Reads the my_profile row for the avatar URL and the display name used in the header.
        val cursor = DataBaseHelper.getalldata(this@UpdateStatus, "my_profile", false)
        cursor.moveToFirst()
        val url_image = cursor.getString(cursor.getColumnIndex("user_image"))
        try {
            user_name = UtilClass.getName(cursor.getString(cursor.getColumnIndex("first_name")) + " " + cursor.getString(cursor.getColumnIndex("last_name")))
        } catch (ex: Exception) {

        }

        cursor.close()
        Glide.with(this).load(url_image).apply(RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .centerCrop()

                .placeholder(R.drawable.iconblur)
                .dontTransform())
                .into(iv_user)

        // Show the keyboard while the message field has focus
        et_update_message!!.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (hasFocus) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            } else {
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        et_update_message.requestFocus()
        // Caps the message at 255 characters; the watcher shows how many remain, so 40 typed
        // characters shows 215.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(255)
        et_update_message.filters = filterArray
        et_update_message!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {

                txtCount.text = (255 - et_update_message.text.toString().length).toString()
            }
        })
    }

    /**
     * Builds the request {"method", "data"}: post_status for a new post, or edit_post_status with
     * post_id when editing. image is the uploaded URL, the existing url, or empty.
     */
    private fun callapi(image: String) {
        val jsonObject: JSONObject = JSONObject()
        val data: JSONObject = JSONObject()
        if (uploadornot == true) {

            jsonObject.put("method", "edit_post_status")
            data.put("post_id", eventmodel.getPost_id())
        } else {
            jsonObject.put("method", "post_status")
        }

        data.put("text", et_update_message.text.toString().trim().toString())
        data.put("image", image)
        data.put("email", SessionManager.getEmail(this))
        data.put("offline_id", "")
        data.put("user_type", SessionManager.getUserType(this))
        if (isvideoornot == true) {
            // Makes the thumbnail path by replacing the text after the last dot with "jpg", so
            // "clip.mp4" becomes "clip.jpg".
            val parts = image.split(".")
            val videoThumb = image.replace(parts.get(parts.size - 1), "jpg")
            Log.e("lastone", videoThumb)
            data.put("img_type", "1")
            data.put("video_thumb", videoThumb)

        } else {
            data.put("img_type", "0")
            data.put("video_thumb", "")
        }
        data.put("created", UtilClass.getTime())
        data.put("offline_datetime", UtilClass.getLastModifyDate(this))


        // Every image tag carries the same serheight and serwidth, taken from the most recent
        // FullImageView result.
        val caption_list = JSONArray()
        try {
            for (i in 0..img_tag_list.size - 1) {
                val caption = JSONObject()
                caption.put("phone_tag", img_tag_list.get(i).getTag_id())
                caption.put("img_x", img_tag_list.get(i).getX_co_ord().toDouble())
                caption.put("img_y", img_tag_list.get(i).getY_co_ord().toDouble())
                caption.put("img_height", serheight)
                caption.put("img_width", serwidth)

                caption.put("img_type", "android")
                caption.put("img_title", img_tag_list.get(i).getUnique_tag_id())

                caption_list.put(caption)
            }
        } catch (n: Exception) {

            n.printStackTrace()

        }
        data.put("post_img_tags", caption_list)
        val text_caption_list = JSONArray()
        try {
            // Text tags come from the shared CommonAdapter list, which onSucces clears once the
            // post is stored, so a failed send can be tried again with its tags.
            for (tag in CommonAdapter.arrayList) {
                val caption = JSONObject()
                caption.put("phone_tag", tag)
                text_caption_list.put(caption)
            }
        } catch (n: Exception) {

            n.printStackTrace()

        }
        data.put("post_text_tags", text_caption_list)
        data.put("login_id", SessionManager.getWeddingid(this))

        jsonObject.put("data", data)
        Log.e("datarequest", jsonObject.toString())
        // The request is sent only when the network is available; the reply arrives in onSucces or
        // onError.
        if (InternetChecker.isNetworkAvailable(this@UpdateStatus)) {
            val apicall = UniversalApiResponse()
            showProgressBAr()
            apicall.apicall(this, this, jsonObject.toString())
        }

    }

    /**
     * Handles a photo saved at cameraFile. Opening a FileInputStream is a way to detect a missing
     * file early and return without showing anything. The bitmap is decoded with sampling and
     * rotation, written as a jpg and compressed, and the compressed path becomes destination.
     */
    private fun onCaptureImageResult() {
        val file: File
        val uri = Uri.parse(cameraFile)
        try {
            file = File(uri.path)
            FileInputStream(file)

            var bitmap = UtilClass.handleSamplingAndRotationBitmap(applicationContext, uri)
            iv_picture_capture.setImageBitmap(bitmap)

            val compressed = UtilClass.compressImage(this, convertBitmaptoFile(System.currentTimeMillis().toString() + ".jpg", bitmap!!).path)


            destination = File(compressed)

            isvideoornot = false
            try {
                img_tag_list.clear()
            } catch (ex: Exception) {

            }
        } catch (e: FileNotFoundException) {

            return
        }


        clearImage!!.visibility = View.VISIBLE
        iv_picture_capture!!.visibility = View.VISIBLE
    }

    /**
     * Decodes the chosen content Uri into a bitmap, writes it to a jpg, compresses it and makes
     * the result the pending upload. The photo replaces any earlier video, so isvideoornot becomes
     * false and image tags are cleared.
     */
    @SuppressWarnings("deprecation")
    private fun onSelectFromGalleryResult(data: Intent) {

        var bm: Bitmap? = null
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(applicationContext.contentResolver, data.data)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }

        }
        isvideoornot = false
        val compressed = UtilClass.compressImage(this, convertBitmaptoFile(System.currentTimeMillis().toString() + ".jpg", bm!!).path)


        destination = File(compressed)
        clearImage!!.visibility = View.VISIBLE
        iv_picture_capture!!.visibility = View.VISIBLE
        try {
            img_tag_list.clear()
        } catch (ex: Exception) {

        }

    }

    /**
     * Writes the bitmap as JPEG into a folder named after app_name at the root of external
     * storage, creating the folder if needed, and shows the bitmap in the preview. Callers use the
     * current time in milliseconds as the name, so repeated picks get different files.
     */
    fun convertBitmaptoFile(name: String, bitmap: Bitmap): File {
        val dir = File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name))
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val newfile = File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name), name)
        newfile.createNewFile()
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)  //100-best quality

        iv_picture_capture.setImageBitmap(bitmap)
        val fos = FileOutputStream(newfile)
        fos.write(bos.toByteArray())
        fos.flush()
        fos.close()

        return newfile
    }

    /**
     * On API 23 and above, each check requests its permissions and continues in
     * onRequestPermissionsResult under the same code: 1 camera, 2 gallery, 3 video picker, 4 video
     * capture. On older versions it proceeds at once.
     */
    private fun checkCameraMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            ActivityCompat.requestPermissions(this@UpdateStatus, arrayOf(Manifest.permission.CAMERA), 1)
        } else
            cameraIntent()

    }

    private fun checkStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            ActivityCompat.requestPermissions(this@UpdateStatus, arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 2)
        } else
            galleryIntent()

    }

    fun checkVideoStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            ActivityCompat.requestPermissions(this@UpdateStatus, arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        } else
            readFile()

    }

    fun checkVideoCapture() {
        if (Build.VERSION.SDK_INT >= 23) {

            ActivityCompat.requestPermissions(this@UpdateStatus, arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 4)
        } else
            capturevideo()

    }

    /**
     * Opens the media picker for a single video; the result returns under OPEN_MEDIA_PICKER.
     */
    fun readFile() {
        val i = Intent(this, Gallery::class.java)

        // Set the title
        i.putExtra("title", "Select media")
        // Mode 3 selects videos only
        i.putExtra("mode", 3)
        i.putExtra("maxSelection", 1)
        startActivityForResult(i, OPEN_MEDIA_PICKER)

    }

    private fun getOutputMediaFileUri(type: Int): Uri {
        return Uri.fromFile(getOutputMediaFile(type))
    }

    /**
     * Create a File for saving a video
     */
    private fun getOutputMediaFile(type: Int): File? {

        val mediaStorageDir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyCameraVideo")

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Toast.makeText(this, "Failed to create directory MyCameraVideo.", Toast.LENGTH_LONG).show()
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.")
                return null
            }
        }

        // Create a media file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val mediaFile: File
        if (type == 3) {
            mediaFile = File(mediaStorageDir.path + File.separator +
                    "VID_" + timeStamp + ".mp4")

        } else {
            return null
        }

        return mediaFile
    }

    /**
     * fileUri is stored before launch because onActivityResult needs it to find the recorded file.
     */
    fun capturevideo() {

        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)


        //create new Intent
        fileUri = getOutputMediaFileUri(3)  // create a file to save the video
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)  // set the image file name

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1) // set the video image quality to high

        //start the Video Capture Intent
        startActivityForResult(intent, VIDEO_CAPTURE)
    }

    /**
     * The action goes ahead only when every requested permission is granted. Code 4 also shows a
     * toast when any is denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            1 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission")
                    cameraIntent()
                }
            }
            2 -> {
                if (grantResults.size > 0 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    Log.e("--per", "permission")
                    galleryIntent()
                }
            }
            3 -> {
                if (grantResults.size > 0 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    Log.e("--per", "permission")
                    readFile()
                }
            }
            4 -> {
                if (grantResults.size > 0 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    Log.e("--per", "permission")
                    capturevideo()
                } else if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                    Log.e("--per1", "permission denied")
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Opens a chooser for any image content; the result returns under SELECT_FILE.
     */
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_FILE)

    }

    /**
     * The camera result comes back through the EasyImage branch of onActivityResult; the 100
     * returns as the type argument, which onImagePicked ignores.
     */
    private fun cameraIntent() {
        EasyImage.openCamera(this, 100)
    }

    /**
     * Creates a temporary jpg under DCIM/Camera and records its path, with a "file:" prefix, in
     * cameraFile for onCaptureImageResult to parse.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera")

        val image = File.createTempFile(
                imageFileName, ".jpg",
                storageDir
        )
        cameraFile = "file:" + image.absolutePath

        return image
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Dispatches on the label text, so each check must match its entry in items exactly.
     */
    private fun selectImage() {

        val items = arrayOf<CharSequence>("Take Photo", "Choose Image", "Choose Video", "Capture Video", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                checkCameraMarshmallowPermission()
            } else if (items[item] == "Choose Image") {
                checkStorageMarshmallowPermission()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            } else if (items[item] == "Capture Video") {
                checkVideoCapture()
            } else if (items[item] == "Choose Video") {
                checkVideoStorageMarshmallowPermission()
            }
        }
        builder.show()
    }


    /**
     * Uploads the pending file to Cloudinary off the main thread and returns the secure_url.
     * Videos use resource_type "video"; images use the default options. The progress bar shown
     * here is hidden in onSucces or onError, or in onPostExecute when the upload fails.
     */
    inner class UploadAsync(var file: File) : AsyncTask<Void, Int, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
            showProgressBAr()

        }

        override fun doInBackground(vararg arg0: Void): String {
            Log.e("file path", file.absolutePath)
            try {
                if (isvideoornot) {
                    return UtilClass.getCloudinary(this@UpdateStatus).uploader().upload(file, ObjectUtils.asMap("resource_type", "video"))["secure_url"] as String
                } else {
                    return (UtilClass.getCloudinary(baseContext)
                            .uploader()
                            .upload(file.absolutePath, ObjectUtils.emptyMap())["secure_url"] as String)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return ""
            }
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            try {
                // Only a non-empty URL leads to the create or edit request; a failed upload leaves
                // the post on screen to send again.
                if (result != "")
                    callapi(result)
                else
                    hideProgressBAr()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


        }
    }

}
