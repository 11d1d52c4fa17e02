/*
 * Shows the details of one LocalModel passed in the starting intent, filling the toolbar, name,
 * description and phone views from it. A button opens the model's designation as a link, or a
 * fixed map link if that cannot be opened. onCreate builds an ExpertQuistion with this activity as
 * its OnResponse, and onSucces parses a JSON reply and writes each Data row to the local database
 * through DataBaseHelper.storeData.
 */
package com.belvino.Activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.ButtonRegular
import com.belvino.font.TextViewRegular
import com.belvino.model.ExpertQuistion
import com.belvino.model.LocalModel
import com.belvino.retrofit.OnResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class Local_Description_Activity : CommonActivity(), OnResponse {


    lateinit var localModel: LocalModel
    lateinit var common: CommonAdapter
    override fun onError(error: String?) {

    }

    /**
     * Expects a body shaped like {"status":"1","Data":[{record,table,action},...]}, and any other
     * status stores nothing. The progress bar is hidden first so it disappears even when parsing
     * fails.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {
            val result = response!!.body()!!.string()
            val json = JSONObject(result)
            if (json.getString("status") == "1") {
                val dataArray = json.getJSONArray("Data")
                var len = dataArray.length()
                // Rows are stored in array order, so three entries mean three storeData calls. If
                // one row lacks a key, the exception ends the loop and the earlier rows stay
                // stored.
                for (i in 0 until len) {
                    val row = dataArray.getJSONObject(i)
                    val record = row.getString("record")
                    val table = row.getString("table")
                    val action = row.getString("action")


                    DataBaseHelper.storeData(this, record, table, action)


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Hides the soft keyboard tied to the given view's window, and flag 0 asks for no special
     * hiding behaviour.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local)

        // The intent must carry a LocalModel under "model". If it is absent, the cast throws and
        // onCreate fails.
        localModel = intent.getSerializableExtra("model") as LocalModel

        (findViewById(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById(R.id.nav_open_img) as ImageView).setOnClickListener {


            finish()
        }

        (findViewById(R.id.btn_haveaquery) as ButtonRegular).setOnClickListener {



            // A null or unparsable designation, or no app able to open the link, throws here, and
            // the catch then opens the fixed map link.
            try{

                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(localModel.designation))
                startActivity(browserIntent)
            }catch (e:Exception){


                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.in/maps/@28.6469655,77.0932634,10z"))
                startActivity(browserIntent)
            }


        }

        (findViewById(R.id.tv_user_name) as TextViewRegular).text = localModel.address
        (findViewById(R.id.tv_title_toolbar) as TextViewRegular).text = localModel.person_name
        (findViewById(R.id.tv_company) as TextViewRegular).text = localModel.description
        (findViewById(R.id.tv_mob) as TextViewRegular).text = localModel.phone

        // The activity is passed both as context and as the OnResponse, so onSucces above is the
        // callback that can receive its results.
        ExpertQuistion(this,this)


        try {

            // The logo loads only when it is non-null and not blank after trimming. Its address
            // comes from UtilClass.CloudinaryFace, Glide caches it on disk and shows iconblur
            // until it arrives, and any failure is ignored so the text stays visible.
            if (localModel.logo != null) {
                if (localModel.logo!!.trim() != "") {
                    val url = UtilClass.CloudinaryFace(this, localModel.logo)

                    Glide.with(this).load(url).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform()).into((findViewById(R.id.iv_user_image) as ImageView))
                }
            }

        }catch (e:Exception)
        {

        }



    }
}
