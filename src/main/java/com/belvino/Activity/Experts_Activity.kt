/*
 * Shows the profile of an expert passed in the launching intent and lets the user send that expert
 * a query. Pressing the button checks that the text is not empty, hides the keyboard and sends an
 * "expert_query" JSON request built from session values. The reply comes back through onSucces,
 * because this activity is the OnResponse callback. On status "1", onSucces writes every returned
 * record into the local database and then reloads the adapter's question list for this expert.
 * expertsmodel and the question list common are set in onCreate before any send.
 */
package com.belvino.Activity

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.model.ExpertQuistion
import com.belvino.model.ExpertsModel
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker
import com.belvino.utils.UtilClass

import kotlinx.android.synthetic.main.activity_experts_.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class Experts_Activity : CommonActivity(),OnResponse {
    /**
     * Any failure while parsing, such as a null body or a missing key, is caught and only printed,
     * so the list stays as it was.
     */
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {
            // The input is cleared on every reply, whatever its status; offline sends never reach
            // this point, so the typed query is kept when offline.
            edtQuert.setText("")
        }catch (e:Exception){
        }
        try{
          var jsondata=  JSONObject(response!!.body()!!.string())
            // Any status other than "1" changes nothing beyond hiding the progress bar and
            // clearing the input.
            if (jsondata.getString("status")=="1"){
                var data=jsondata.getJSONArray("Data")
                for (i in 0 until data.length()){
                    var dataobj=data.getJSONObject(i)
                    // Each element passes its record, table and action strings on as they are; for
                    // example, a Data array of two entries makes two storeData calls before the
                    // single refresh below.
                    DataBaseHelper.storeData(this@Experts_Activity,dataobj.getString("record"),dataobj.getString("table"),dataobj.getString("action")
                    )
                }
                // The list is requeried only after all records are stored, and it is keyed on the
                // same email that was sent as asked_to.
                common.changeCursor(DataBaseHelper.getexpertquistion(this@Experts_Activity,expertsmodel.email_my))
                common.updateNotifyData()

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {

    }
    /**
     * Assigned from the "model" extra in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expertsmodel:ExpertsModel
    fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * The list of queries sent to this family member, created in onCreate.
     */
    lateinit var common: CommonAdapter
    private fun sendDataToServer(query: String) {
        var cv = ContentValues()
        try {
            // With no network, only a toast is shown; nothing is queued for a later send.
            if (InternetChecker.isNetworkAvailable(this@Experts_Activity)) {
                var jsonobj = JSONObject()

                jsonobj.put("method", "expert_query")
                var jsondta = JSONObject()
                jsondta.put("asked_by", SessionManager.getEmail(this@Experts_Activity))
                jsondta.put("asked_to", expertsmodel.email_my)
                jsondta.put("user_type", SessionManager.getUserType(this@Experts_Activity))
                jsondta.put("query", query)
                jsondta.put("login_id", SessionManager.getWeddingid(this))
                jsondta.put("offline_datetime", UtilClass.getLastModifyDate(this@Experts_Activity))
                jsonobj.put("data", jsondta)
                Log.e("datarequest", jsonobj.toString())
                // The result arrives later in onSucces or onError; the progress bar shown next is
                // hidden only in onSucces.
                UniversalApiResponse().apicall(this@Experts_Activity, this, jsonobj.toString())
                showProgressBAr()
            } else {
                Toast.makeText(this@Experts_Activity, "Oops you are offline", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_experts_)
        // If the extra is missing or of another type, the cast throws and the activity fails to
        // start.
        expertsmodel=intent.getSerializableExtra("model") as ExpertsModel
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        btn_haveaqueryy.setOnClickListener {
            // Only an exact empty string is rejected, so text made only of spaces is still sent.
            if (edtQuert.text.toString()==""){
                edtQuert.error="Please Enter Query"
                edtQuert.requestFocus()
            }else{
                hideKeyboard(btn_haveaqueryy.rootView)
                sendDataToServer(edtQuert.text.toString())
            }
        }
        tv_user_name.setText(UtilClass.nullcheck(expertsmodel.person_name))
        tv_title_toolbar.setText("Profile")
        tv_description.setText(UtilClass.nullcheck(expertsmodel.secondemail))
        tv_mob.setText(UtilClass.nullcheck(expertsmodel.phone))
        tv_relationship.setText("("+UtilClass.nullcheck(expertsmodel.designation)+") "+UtilClass.nullcheck(expertsmodel.email_my))
        tv_room_no.setText(UtilClass.nullcheck(expertsmodel.Room_no))
        tv_floor_no.setText(UtilClass.nullcheck(expertsmodel.floor))
        tv_sharing_with.setText(UtilClass.nullcheck(expertsmodel.roomSharing))
        tv_arrival_date_time.setText(UtilClass.nullcheck(expertsmodel.arrivaldate))
        ExpertQuistion(this, this)
        common = CommonAdapter(this, DataBaseHelper.getexpertquistion(this, expertsmodel.email_my), R.layout.expertquistionadapter, "expertsque", null)
        rv_event.layoutManager = LinearLayoutManager(this)
        rv_event.adapter = common
        try {
            // The trim drops all characters up to and including space, so a blank logo skips
            // loading and any exception leaves the default image.
            if (expertsmodel.logo!=null&&expertsmodel.logo!!.trim { it <= ' ' } != "") {
                UtilClass.CloudinaryFace(this@Experts_Activity, expertsmodel.logo)
                Glide.with(this)
                        .load(expertsmodel.logo)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform())
                        .into(iv_user_image)
            }
        } catch (e: Exception) {


        }
    }
}
