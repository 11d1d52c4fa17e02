/* Plays the video whose URL comes in the String extra "video", with playback controls. The back icon closes it. */
package com.belvino.Activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController

import com.belvino.R
import com.belvino.utils.CommonActivity

import kotlinx.android.synthetic.main.activity_video_preview.*

class VideoPreviewActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_preview)
        tv_title_toolbar.text = "Video"
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        val mediaController = MediaController(this)
        mediaController.setAnchorView(video_view)
        video_view.setMediaController(mediaController)
        video_view.setVideoURI(Uri.parse(intent.getStringExtra("video")))
        video_view.start()
    }
}
