/*
 * Shows one offer's title, sponsor, link, HTML description and image. It first reads an OfferModel
 * from the intent extra "model". If anything in that block throws, including a missing extra, it
 * loads the offer by the "id" extra through DataBaseHelper.getOffer instead and capitalizes the
 * sponsor's words. Both paths end by wiring the toolbar back icon to finish.
 */
package com.belvino.Activity

import android.database.Cursor
import android.os.Bundle
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.model.OfferModel
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

class OfferDiscription:CommonActivity(){


    lateinit var offer: OfferModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offerdisription)
        try {

            // The cast throws when there is no "model" extra, which sends control to the database
            // fallback. Views set before a later failure keep their text until the fallback
            // overwrites them.
            offer = intent.getSerializableExtra("model") as OfferModel
            (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = offer.title

            (findViewById(R.id.tv_title) as TextViewRegular).text = offer.sponsor_name

            (findViewById(R.id.tv_url) as TextViewRegular).text = offer.url


            (findViewById(R.id.tv_description) as TextViewRegular).text = UtilClass.fromHtml(offer.description)

            try {
                if(offer.image!=null){
                    if(offer.image!!.trim()!=""){
                        Glide.with(this).load(offer.image).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().dontTransform()).into((findViewById(R.id.iv_offer)as ImageView))
                    }
                }
            }catch (e:Exception){

            }

        }catch (e:Exception)
        {


            // no model passed: read the offer from the local database
            val data: Cursor
            try {
                var id = intent.getStringExtra("id")
                // If the cursor has no rows, moveToFirst returns false and the next getString
                // throws, so the outer catch stops filling the remaining views.
                data=DataBaseHelper.getOffer(this,true,id)
                data.moveToFirst()
                (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = data.getString(data.getColumnIndex("title"))

                var sponsor_name=data.getString(data.getColumnIndex("sponsor_name"))
                // Splits on single spaces, so double spaces leave empty entries, and dropLastWhile
                // removes only the trailing empty ones.
                val words = sponsor_name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()        // words is an Array<String>
                var namestring = ""
                // capitalize the first letter of every word
                for (i in words.indices) {
                    if (words[i] != "") {

                        // Empty entries are skipped and every kept word gets a leading space, so
                        // "green  valley" becomes " Green Valley".
                        namestring += " " + words[i].substring(0, 1).toUpperCase() + words[i].substring(1)
                    }

                }


                (findViewById(R.id.tv_title) as TextViewRegular).text = namestring

                (findViewById(R.id.tv_url) as TextViewRegular).text = data.getString(data.getColumnIndex("url"))


                (findViewById(R.id.tv_description) as TextViewRegular).text = UtilClass.fromHtml(data.getString(data.getColumnIndex("description")))

                // The image column may be null, hence the nullable type, and a blank value is
                // skipped as well.
                var url:String?=data.getString(data.getColumnIndex("image"))
                if (url != null) {

                    try {

                        if (url.trim() != "") {
                            Glide.with(this).load(url).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().dontTransform()).into((findViewById(R.id.iv_offer) as ImageView))
                        }
                    }catch (e:Exception){

                    }

                }

            }catch (e:Exception){
                // A database or cursor failure is only logged, and the back button below is still
                // set up.
                e.printStackTrace()


            }



        }



        (findViewById(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById(R.id.nav_open_img) as ImageView).setOnClickListener { finish() }



    }


}
