/*
 * Shows a splash image looked up in the local database for the current wedding, then opens
 * DashBoardActivity after three seconds, or at once when the close view is tapped. onCreate reads
 * the image URL, loads it with Glide and schedules the delayed launch on the shared handler. The
 * close click clears that handler so the dashboard starts only once.
 */
package com.belvino.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.Dashboard.DashBoardActivity
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper

class ImageSplashActivity : AppCompatActivity() {
    internal var SPLASH_TIME_OUT = 3000
    var imgUrl: String = ""
    val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_splash)
        // Any database or cursor failure is only printed, which leaves imgUrl empty so no image is
        // loaded.
        try {
            val splashScreenDetails = DataBaseHelper.getSplashImage(this, SessionManager.getWeddingid(this), "weddings")
            // Only the first matching row is used, and an empty cursor leaves imgUrl empty.
            if (splashScreenDetails.moveToFirst()) {
                imgUrl = splashScreenDetails.getString(splashScreenDetails.getColumnIndex("image"))
                Log.e("imgUrl",imgUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (imgUrl != "") {
            Glide.with(this)
                    .load(imgUrl)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.iconblur).dontAnimate())
                    .into(findViewById<ImageView>(R.id.iv_splash_image))
        }else{
            Log.e("ImageSplashActivity","imgUrl null")
        }

        runImageSplashScreen()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Cancels the pending delayed launch so the dashboard is not started a second time.
            handler.removeCallbacksAndMessages(null)
            val i = Intent(this, DashBoardActivity::class.java)
            startActivity(i)
            finish()  }
    }


        private fun runImageSplashScreen() {

            handler.postDelayed({
                val intent = Intent(this@ImageSplashActivity, DashBoardActivity::class.java)
                startActivity(intent)
                finish()
            }, SPLASH_TIME_OUT.toLong())
        }

}
