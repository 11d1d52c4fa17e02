/*
 * Shows one post's image, or a video's thumbnail, full screen inside an InstaTag view, and in edit
 * mode lets the user tap the picture to tag guests. onCreate reads the intent extras to choose the
 * image source and whether editing is allowed, loads the picture with Glide, and then waits for
 * the first layout. On that layout, getheightwidth records the view size and addtag draws the
 * existing tags, either from the passed list or from the local post_tags table, scaled through
 * getXY. A tap in edit mode stores the position and opens GuestActivity with request code 4, and
 * onActivityResult adds the chosen guest there. Save returns the tag list and view size with
 * result code 8, the menu saves or shares the picture, and onSucces writes server records into the
 * local database.
 */
package com.belvino.Activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jsibbold.zoomage.ZoomageView
import com.belvino.R
import com.belvino.Taging.InstaTag
import com.belvino.Taging.TagToBeTagged
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.HomeListItem
import com.belvino.model.UsersDetailsTag
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.DownloadTask
import com.belvino.utils.UtilClass

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class FullImageView : CommonActivity(), OnResponse {
    /**
     * Assigned only when the editable extras carry "modeltagdata"; if it is never set, reading it
     * in addtag throws, and the catch there falls back to the database.
     */
    lateinit var img_tag_list: ArrayList<TagToBeTagged>

    /**
     * Pixel size of the tag view, zero until the first layout pass; it is the target size for
     * scaling stored tags and is returned on Save.
     */
    var width: Int = 0
    var height: Int = 0
    /**
     * Last tap position, set on ACTION_UP and read when the guest result arrives and by callapi.
     */
    var xpos = 0f
    var ypos = 0f
    lateinit var postItem: HomeListItem
    lateinit var UsersDetailsTag: UsersDetailsTag
    private var file: File? = null
    /**
     * Request code 4 matches the launch from the ACTION_UP handler; a null intent, as when the
     * guest screen is left without a choice, adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4) {
            if (data != null) {
                UsersDetailsTag = data.getSerializableExtra("modelfff") as UsersDetailsTag


                // The duplicate check is keyed by phone, so the same guest cannot be tagged twice
                // even at different spots.
                if (findViewById<InstaTag>(R.id.tagview).tagNotTaggedYet(UsersDetailsTag.phone)) {
                    findViewById<InstaTag>(R.id.tagview).addTag(this, xpos.toInt(), ypos.toInt(), UsersDetailsTag.user_name, UsersDetailsTag.phone, false, "")
                } else {
                    Toast.makeText(this, "Already Tagged User", Toast.LENGTH_SHORT).show()
                }


            }
        }

    }

    override fun onSucces(response: Response<ResponseBody>?) {

        hideProgressBAr()
        try {
            val jsonResponse: String

            // A null response throws here and the catch below swallows it; the body can be read as
            // a string only once.
            jsonResponse = response!!.body().string()
            Log.e("TAG", jsonResponse)
            val jsonObject = JSONObject(jsonResponse)
            // Only status "1" is processed; any other status is ignored without a message.
            if (jsonObject.getString("status").equals("1")) {
                //parsing
                val Data = jsonObject.getJSONArray("Data")

                if (Data.length() > 0) {
                    // Each element must carry record, table and action; a missing key throws
                    // JSONException, which stops the remaining rows, and the catch below logs it.
                    for (i in 0..Data.length() - 1) {
                        var datajson = Data.getJSONObject(i)
                        DataBaseHelper.storeData(this, datajson.getString("record"), datajson.getString("table"), datajson.getString("action"))


                    }


                }

            }

        } catch (e: Exception) {
            e.printStackTrace()


        }

    }

    /**
     * Only logs the message and clears the progress bar; nothing is stored.
     */
    override fun onError(error: String?) {
        Log.e("data", error.toString())
        hideProgressBAr()
    }

    /**
     * Holds either a web URL or a local file path; onCreate decides which before the image is
     * loaded.
     */
    var imageu: String = ""

    /**
     * True when imgtype is "1"; imageu is then the video thumbnail, and the download menu item
     * goes through DownloadTask instead of savefie.
     */
    var videoornot = false


    /**
     * Maps a point from the source image's pixel space to this view by whole percentages, e.g.
     * image 1000x800, point (500,400), view 360x288 gives 50% and 50%, so (180,144). Integer
     * division truncates, so 333 of 1000 becomes 33%, and a zero image size throws
     * ArithmeticException.
     */
    fun getXY(imageHeight: Int, imageWidth: Int, myHeight: Int, myWidth: Int, serverX: Int, sereverY: Int): IntArray {


        var xPercent = (serverX * 100) / imageWidth
        var yPercent = (sereverY * 100) / imageHeight

        var xfromDevice = (myWidth * xPercent) / 100
        var yfromDevice = (myHeight * yPercent) / 100
        return intArrayOf(xfromDevice, yfromDevice)


    }

    /**
     * Draws the saved tags once the view has its size; the passed list is used as is, while
     * database rows are rescaled to the given height and width.
     */
    fun addtag(height: Int, width: Int) {


        try {


            // An empty list adds nothing and does not fall back to the database; only an
            // exception, such as an unset list or a null coordinate, does.
            if (img_tag_list.size > 0) {
                for (i in 0..img_tag_list.size - 1) {
                    findViewById<InstaTag>(R.id.tagview).addTag(this, img_tag_list[i].x_co_ord!!.toInt(), img_tag_list[i].y_co_ord!!.toInt(), img_tag_list[i].unique_tag_id, img_tag_list[i].tag_id, false, "")


                }
            }

        } catch (e: Exception) {


            // Reads this post's image tags from the local post_tags table.
            val c = DataBaseHelper.gettagsimage(this, postItem.post_id.toString(), "post_tags", "post_id", "image")

            if (c.moveToFirst()) {
                do {
                    // Stored coordinates are relative to img_width and img_height of the picture
                    // they were placed on, so they pass through getXY before drawing.
                    var xpos = c.getString(c.getColumnIndex("img_x")).toFloat()
                    var ypos = c.getString(c.getColumnIndex("img_y")).toFloat()
                    var imageh = c.getString(c.getColumnIndex("img_height")).toInt()
                    var imagew = c.getString(c.getColumnIndex("img_width")).toInt()
                    var xypoin = getXY(imageh, imagew, height, width, xpos.toInt(), ypos.toInt())

                    findViewById<InstaTag>(R.id.tagview).addTag(this, xypoin[0], xypoin[1], c.getString(c.getColumnIndex("img_title")), c.getString(c.getColumnIndex("phone_tag")), false, "")


                }

                // The do-while starts on the row moveToFirst selected, so every row, including the
                // first, is drawn.
                while (c.moveToNext())


            }


        }
    }

    /**
     * Saves the picture shown in the zoom view as a JPEG in a Wedding folder on external storage.
     */
    fun savefie() {
        var bitmap: Bitmap
        // A BitmapDrawable's bitmap is reused directly; any other drawable is painted onto a new
        // ARGB bitmap at its intrinsic size.
        if (findViewById<ZoomageView>(R.id.myZoomageView).drawable is BitmapDrawable) {


            val drawable = findViewById<ZoomageView>(R.id.myZoomageView).drawable
            bitmap = (drawable as BitmapDrawable).bitmap
        } else {
            val drawable = findViewById<ZoomageView>(R.id.myZoomageView).drawable
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            drawable.draw(canvas)

        }
        /* create instance of File and pass the directory name in it*/
        val root = Environment.getExternalStorageDirectory().absolutePath +"/Wedding"
        val myDir = File(root!!)

        myDir.mkdirs()
        // The file name is the current time in milliseconds, so separate saves get distinct names.
        val timeStamp = System.currentTimeMillis()

        val image_name = String.format("%d.jpg", timeStamp)

        val file = File(myDir, image_name)
        var fOut = FileOutputStream(file);
       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
        fOut.flush()
        fOut.close()


        //informing the user that the image has been added to gallery


        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
       this.sendBroadcast(mediaScanIntent)
        Toast.makeText(this, "Downloaded ", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.dash_board, menu)
        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The "model" extra is only set on some launches and may be null; share then sends null as
        // the text.
        val imageurl = intent.getStringExtra("model")

        when (item!!.itemId) {
            // The home arrow closes the screen without returning a result.
            android.R.id.home -> finish()
            R.id.ic_menu_download -> {

                if (videoornot) {

                    var download_btn: Button = findViewById(R.id.download_btn)
                    DownloadTask(this, download_btn, imageurl);
                } else {
                    savefie()
                }

            }

            R.id.ic_menu_share -> {


                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND

                sendIntent.putExtra(Intent.EXTRA_TEXT, imageurl)

                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent,"Share link using"))


            }
        }


        // Returns the superclass result even for items handled here.
        return super.onOptionsItemSelected(item)

    }

    /**
     * Builds an add_img_tag request from the current tap position and the selected guest, so
     * UsersDetailsTag must already be set by onActivityResult, or this throws. Size, type and
     * offline id are sent as empty strings.
     */
    private fun callapi() {
        showProgressBAr();
        val appkey = JSONObject()
        appkey.put("method", "add_img_tag")
        val data = JSONObject()
        data.put("offline_datetime", UtilClass.getLastModifyDate(this))
        data.put("user_phone", SessionManager.getEmail(this))
        data.put("img_id", postItem.post_id)
        data.put("img_x", xpos.toString())

        data.put("img_y", ypos.toString())
        data.put("login_id", SessionManager.getWeddingid(this))
        data.put("img_height", "")
        data.put("img_width", "")
        data.put("img_type", "")
        data.put("img_title", UsersDetailsTag.user_name)
        data.put("phone_tag", UsersDetailsTag.phone)
        data.put("offline_id", "")
        appkey.put("data", data)
        Log.e("datarequest", appkey.toString())
        // The response comes back through onSucces or onError of this activity.
        UniversalApiResponse().apicall(this, this, appkey.toString())
        showProgressBAr()


    }

    /**
     * Reads the whole resource into memory and writes it as an .mp4 file in the Wedding folder.
     */
    private fun downloadFile(url: String) {
        try {
            val u = URL(url)
            val conn = u.openConnection()
            val contentLength = conn.contentLength

            val stream = DataInputStream(u.openStream())

            // The buffer is sized from the reported content length, and readFully blocks until it
            // is full.
            val buffer = ByteArray(contentLength)
            stream.readFully(buffer)
            stream.close()

            val sdCard = Environment.getExternalStorageDirectory()
            val root = sdCard.absolutePath + "/Wedding"
            val myDir = File(root)

            myDir.mkdirs()
            val video_name = String.format("%d.mp4", System.currentTimeMillis())

            val file = File(myDir, video_name)
            val fos = DataOutputStream(FileOutputStream(file))
            fos.write(buffer)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            return
        } catch (e: IOException) {
            return
        }
    }

    lateinit var zoomableRelativeLayout: RelativeLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_image_view)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(" ")
        zoomableRelativeLayout = findViewById(R.id.zoomable_relative_layout)

        try {
            // A missing or mistyped "fullmodel" extra jumps to the outer catch, which falls back
            // to the plain "model" string and then to edit mode with a local file.
            postItem = intent.getSerializableExtra("fullmodel") as HomeListItem

            if (postItem.imgtype.equals("1")) {
                videoornot = true
                imageu = postItem.videothumb

            } else {
                imageu = postItem.post_image

            }


            try {
                // Edit mode needs the "editable" extra to be the string "true".
                if (intent.getStringExtra("editable").equals("true")) {
                    try {
                        file = intent.extras!!.get("file") as File


                    } catch (e: Exception) {

                    }
                    try {

                        img_tag_list = intent.getSerializableExtra("modeltagdata") as ArrayList<TagToBeTagged>

                    } catch (e: Exception) {
                        System.out.println();
                    }
                    // The visible Save button is the edit-mode flag that the touch listener checks
                    // before opening the guest picker.
                    findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_add).text = "Save"
                    findViewById<InstaTag>(R.id.tagview).setCanWeAddTags(true)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {

            try {
                // The not-null assertion throws when "model" is absent, which sends control to the
                // edit-mode branch below.
                imageu = intent.getStringExtra("model")!!
            } catch (e: Exception) {

                findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_add).text = "Save"

                file = intent.extras!!.get("file") as File
                findViewById<InstaTag>(R.id.tagview).setCanWeAddTags(true)
                try {


                    img_tag_list = intent.getSerializableExtra("modeltagdata") as ArrayList<TagToBeTagged>


                } catch (e: Exception) {

                    e.printStackTrace()
                    findViewById<InstaTag>(R.id.tagview).setCanWeAddTags(true)
                }

            }


        }
        Log.e("url", imageu)



        findViewById<InstaTag>(R.id.tagview).tagImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {




                when (event.action) {
                    // Returning true for ACTION_DOWN is what makes Android deliver the later
                    // ACTION_UP to this listener.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {

                        // no-op callback
                        val r = Runnable {
                        }

                        val h = Handler();
                        h.postDelayed(r, 100)
                        return true
                     }


                    MotionEvent.ACTION_UP -> {
                        val s = findViewById<Button>(R.id.btn_add)
                        if (s.visibility == View.VISIBLE) {
                            // The x position is stored 100 pixels left of the touch point, and the
                            // y position is stored as touched.
                            xpos = event.x - 100

                            ypos = event.y
                            Log.e("x", event.x.toString())
                            Log.e("y", event.y.toString())

                            val intent = Intent(this@FullImageView, GuestActivity::class.java)

                            // The picked guest comes back to onActivityResult under request code
                            // 4.
                            startActivityForResult(intent, 4)

                        }
                        return true

                     }
                    else ->
                        return true
                }




            }
        })

        findViewById<Button>(R.id.btn_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val s = findViewById<Button>(R.id.btn_add)
                // The button does something only while it reads "Save", which is set only in edit
                // mode.
                if (s.text.equals("Save")) {
                    val intent = Intent()

                    // Returns every tag added on this screen together with the view size the
                    // coordinates belong to, so the caller can rescale them.
                    intent.putExtra("modelfff", findViewById<InstaTag>(R.id.tagview).listOfTagsToBeTagged)


                    intent.putExtra("height", height)
                    intent.putExtra("width", width)


                    setResult(8, intent)
                    finish()
                }

            }

        }
        )


        try {
            if (imageu != null) {
                var uri: Uri? = null
                try {
                    // A local file passed in the extras takes precedence over imageu.
                    uri = file?.let { Uri.fromFile(it) }
                } catch (e: Exception) {
                    Log.e("tag", e.toString())
                }

                if (uri == null) {
                    // Spaces in a URL become %20, e.g. "a b.jpg" turns into "a%20b.jpg"; a string
                    // that is not a URL is opened as a file path.
                    if (UtilClass.checkURL(imageu)) {
                        uri = Uri.parse(imageu.replace(Regex(" "), "%20"))
                    } else {
                        uri = Uri.fromFile(File(imageu))
                    }
                }


                // Loads into the tag view's own image view with full disk caching and a blurred
                // placeholder while loading.
                Glide.with(this).load(uri)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop().
                                placeholder(R.drawable.iconblur).
                                        dontTransform()
                        ).
                        into(findViewById<InstaTag>(R.id.tagview).tagImageView)
            }


        } catch (e: Exception) {
            Log.e("tag", e.toString())
        }
        getheightwidth();


    }

    /**
     * The listener stays registered and fires on every layout pass, so height and width keep
     * tracking the view, while firsttime limits addtag to a single call.
     */
    fun getheightwidth() {
        findViewById<InstaTag>(R.id.tagview).tagImageView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        try {
                            Log.e("tagviewsize", "tagview")



                            height = findViewById<InstaTag>(R.id.tagview).height
                            width = findViewById<InstaTag>(R.id.tagview).width
                            val left = findViewById<InstaTag>(R.id.tagview).left
                            val top = findViewById<InstaTag>(R.id.tagview).top;


                            // Tags are drawn only after a real size is known, because getXY needs
                            // the view dimensions.
                            if (firsttime) {
                                addtag(height, width)
                            }

                            firsttime = false;
                        } catch (e: Exception) {
                            Log.e("error", e.toString())
                        }
                    }
                })
    }


    /**
     * Cleared after the first layout so that later layout passes do not draw the saved tags again.
     */
    var firsttime = true

}
