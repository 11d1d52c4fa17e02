/*
 * Shows one album's media in a swipeable full-screen pager, opened at a chosen index, with share
 * and download actions in the menu. onCreate reads "position" and "album_id" from the intent and
 * copies every row from DataBaseHelper.getGalleryMedia into CursorImageList. That list is handed
 * to SlidingImage_Adapter and to a circle page indicator. The menu handlers index CursorImageList
 * by the pager's current item, so the list and the pager pages must stay in the same order.
 * savefie writes an ImageView's picture as a JPEG to external storage and asks the media scanner
 * to index it.
 */
package com.belvino.Activity

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.belvino.R
import com.belvino.adapter.SlidingImage_Adapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.GalleryModel
import com.belvino.utils.DownloadTask
import com.viewpagerindicator.CirclePageIndicator

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class GalleryViewActivity : AppCompatActivity() {

    private var NUM_PAGES = 0

    private var currentPage = 0
    private var mPager: ViewPager? = null
    lateinit var cursor_gallery: Cursor
    internal var position: Int = 0
    private val CursorImageList = ArrayList<GalleryModel>()
    internal lateinit var albumId: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_view)
        try {
            // supportActionBar is null when the theme has no action bar. In that case the
            // exception is only printed and the screen still loads.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = " "

        } catch (e: Exception) {
            e.printStackTrace()
        }

        mPager = findViewById<View>(R.id.pager) as ViewPager
        position = intent.getIntExtra("position", 0)
        albumId = intent.getStringExtra("album_id")
        cursor_gallery = DataBaseHelper.getGalleryMedia(this@GalleryViewActivity, "shadi_gallery", albumId, true)

        // Every row is converted up front, so the pager works from an in-memory list. An empty
        // cursor gives an empty pager.
        if (cursor_gallery.moveToFirst()) {
            do {
                CursorImageList.add(GalleryModel().fromCursor(cursor_gallery))
            } while (cursor_gallery.moveToNext())

        }
        mPager!!.adapter = SlidingImage_Adapter(this@GalleryViewActivity, CursorImageList)
        // The position is set on both the pager and the indicator so they start on the same page.
        // For example, position 3 opens the fourth image with the fourth dot lit.
        mPager!!.currentItem = position
        val indicator = findViewById<CirclePageIndicator>(R.id.indicator)
        indicator.setViewPager(mPager)
        indicator.currentItem = position
        val density = resources.displayMetrics.density

// Set circle indicator radius
        indicator.radius = 5 * density
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dash_board, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.ic_menu_share -> {

                // The item's image field is shared as plain text, not as an image file.
                val photourl = CursorImageList[mPager!!.currentItem].image
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, photourl)
                startActivity(Intent.createChooser(share, "Share link using"))

            }

            R.id.ic_menu_download -> {

                // Items whose gallery_type is "1" go through DownloadTask with the btn_down
                // button. All other items use SlidingImage_Adapter.downloadFile.
                if (CursorImageList[mPager!!.currentItem].gallery_type == "1") {
                    DownloadTask(this@GalleryViewActivity, findViewById<Button>(R.id.btn_down),
                            CursorImageList[mPager!!.currentItem].image)
                } else {
                    SlidingImage_Adapter.downloadFile(CursorImageList[mPager!!.currentItem].image, this@GalleryViewActivity)
                }

            }


        }
        // Every item, including the ones handled above, is still passed to the superclass.
        return super.onOptionsItemSelected(item)
    }


    @Throws(IOException::class)
    fun savefie(image:ImageView) {

        val bitmap: Bitmap
        // A BitmapDrawable's bitmap is used as it is. Any other drawable is drawn onto a new
        // ARGB_8888 bitmap at its intrinsic size.
        if (image.getDrawable() is BitmapDrawable) {
            val bitmapDrawable = image.getDrawable()
            bitmap = (bitmapDrawable as BitmapDrawable).getBitmap()
        } else {
            val drawable = image.getDrawable()
            bitmap = Bitmap
                    .createBitmap(
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight,
                            Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
        }

        val sysdir =Environment.getExternalStorageDirectory()
        // Files go into a "Rie" folder at the external storage root. mkdirs does nothing if the
        // folder already exists, and each file is named by the current milliseconds, for example
        // 12345.jpg.
        val saveFilepath = sysdir.absolutePath + "/Rie"
        val saveFolder = File(saveFilepath)
        saveFolder.mkdirs()
        val displayName = String.format("%d.jpg", System.currentTimeMillis())
        val file = File(saveFolder, displayName)
        val fout = FileOutputStream(file)
        // Quality 100 is the highest JPEG setting. An IOException from writing passes to the
        // caller, as @Throws declares.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
        fout.flush()
        fout.close()
        // This broadcast asks the media scanner to index the new file so it shows up in gallery
        // apps.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.setData(Uri.fromFile(file))
        sendBroadcast(intent)
        Toast.makeText(this, "Save Image Successfully", Toast.LENGTH_SHORT).show()
    }


}
