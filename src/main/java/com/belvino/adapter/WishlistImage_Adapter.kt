/*
 * Shows each wishlist gift as one ViewPager page with a zoomable image, a button that opens the
 * gift's link, and a reserve toggle. A tap on the toggle changes the gift in IMAGES and the page's
 * views at once, then sends a "reserve_wishlist" request through UniversalApiResponse with this
 * adapter as the callback. On a reply with status "1", each returned record is written to the
 * local database. Any other status goes to onError, which flips the remembered gift's status back
 * and calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that call
 * rebuilds every page from IMAGES.
 */
package com.belvino.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jsibbold.zoomage.ZoomageView
import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.model.WishlistModel
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.UtilClass

import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

/**
 * IMAGES is shared with the caller and changed in place, and each page reads its reserve state
 * from it whenever the page is built.
 */
class WishlistImage_Adapter(private val context: Activity, private val IMAGES: ArrayList<WishlistModel>) : PagerAdapter(), OnResponse {
    private val inflater: LayoutInflater
    /** The gift of the last reserve or unreserve request; a failed request turns it back. */
    private lateinit var sent: WishlistModel

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return IMAGES.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {

        val imageLayout = inflater.inflate(R.layout.wishlist_images_layout, view, false)
        val imageView = imageLayout.findViewById<View>(R.id.image) as ZoomageView
        val tvReserve = imageLayout.findViewById<View>(R.id.tv_reserved) as TextViewRegular
        val btnReserved = imageLayout.findViewById<View>(R.id.btn_reserved) as Button
        var btnLink = imageLayout.findViewById<View>(R.id.btn_link) as Button
        val Imageurl = IMAGES.get(position).image

        // A reserve_status of "1" means the gift is reserved; for any other value, including null,
        // the label keeps its inflated visibility.
        if (IMAGES.get(position).reserve_status.equals("1")) {
            tvReserve.visibility = View.VISIBLE
        }
        btnLink.setOnClickListener {
            val str = IMAGES.get(position).url
            // A null url and a url that no installed activity can open both end in the same "No
            // Url!" toast.
            if (str != null){
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(str))
                try {
                    context.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context,"No Url!",Toast.LENGTH_SHORT).show()
                }
            }else {
                Toast.makeText(context,"No Url!",Toast.LENGTH_SHORT).show()
            }


        }

        // The button text stores the page state: reserve when the gift is free, reserved when
        // someone else holds it, and unreserved when the session email equals reserve_by. The
        // click handler reads this text back, so the strings must stay distinct.
        if(IMAGES.get(position).reserve_status.equals("1")){

            btnReserved.setText(R.string.reserved)
            if(SessionManager.getEmail(context)==IMAGES.get(position).reserve_by){
                btnReserved.setText(R.string.unreserved)
            }
        }else{
            btnReserved.setText(R.string.reserve)
        }

        btnReserved.setOnClickListener {

            // Another user's reservation is refused here, and no request is sent.
            if (IMAGES.get(position).reserve_status.equals("1")) {

                if (!btnReserved.text.toString().equals(context.getString(R.string.unreserved))) {
                    Toast.makeText(context, "You can't reserve this gift because this is already reserved by someone else.", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            val ObjRequet = JSONObject()
            ObjRequet.put("method", "reserve_wishlist")

            val obj=JSONObject()

            obj.put("reserve_by", SessionManager.getEmail(context))
            obj.put("login_id", SessionManager.getWeddingid(context))
            obj.put("wish_id",  IMAGES.get(position).id)


            // The change is applied before the server answers. For example, a gift the user holds
            // sends "0", hides the label and sets the text to reserve; a free gift sends "1" and
            // records the user as reserve_by.
            if (btnReserved.text.toString().equals(context.getString(R.string.unreserved))) {
                obj.put("reserve_status","0")
                tvReserve.visibility = View.GONE
                IMAGES.get(position).reserve_status="0"
                btnReserved.setText(context.getString(R.string.reserve))
            }else{
                obj.put("reserve_status","1")
                tvReserve.visibility = View.VISIBLE
                IMAGES.get(position).reserve_status="1"
                IMAGES.get(position).reserve_by=SessionManager.getEmail(context)
                btnReserved.setText(context.getString(R.string.unreserved))
            }

            obj.put("offline_datetime", UtilClass.getLastModifyDate(context))


            ObjRequet.put("data", obj)

            Log.e("datarequest", ObjRequet.toString())

            // Only the latest tap is remembered, and onError reverts this gift. Until the first
            // tap it is uninitialised, so reading it earlier throws.
            sent = IMAGES.get(position)
            UniversalApiResponse().apicall(context, this, ObjRequet.toString())

        }


        try {
            // A null url or one that is blank after trimming loads nothing, and the image keeps
            // its inflated visibility.
            if (Imageurl != null && !Imageurl.trim({ it <= ' ' }).equals("")) {
                imageView.visibility = View.VISIBLE
                Glide.with(context)
                        .load(Imageurl)
                        .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.iconblur)
                                .dontTransform()).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        view.addView(imageLayout, 0)
        return imageLayout
    }

    /**
     * No pager state is kept; pages are always rebuilt from IMAGES.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is
     * how a reverted status reaches the screen.
     */
    override fun getItemPosition(`object`: Any): Int {

        return POSITION_NONE
    }

    /**
     * Each Data entry passes its record, table and action strings to DataBaseHelper.storeData.
     * Parse or I/O exceptions are only printed, so the change made on tap stays.
     */
    override fun onSucces(response: Response<ResponseBody>) {

        try {
            val strResponse = response.body()!!.string()
            Log.e("res", strResponse)
            val obj = JSONObject(strResponse)
            val status = obj.getString("status")
            if (status == "1") {
                val jsonArray = obj.getJSONArray("Data")
                if (jsonArray.length() > 0) {
                    for (i in 0..jsonArray.length() - 1) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        DataBaseHelper.storeData(context, jsonObject.getString("record"), jsonObject.getString("table"), jsonObject.getString("action"))
                    }
                }
            } else {
                onError(obj.getString("msg"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun callapi() {
    }

    /**
     * Flips the status of the remembered gift, for example "1" becomes "0", then redraws the pages
     * and shows the server message.
     */
    override fun onError(error: String) {
        sent.reserve_status = if (sent.reserve_status == "1") "0" else "1"
        notifyDataSetChanged()
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }
}
