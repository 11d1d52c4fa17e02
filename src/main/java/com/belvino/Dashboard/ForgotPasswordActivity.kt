/*
 * Changes the signed-in user's password. The update button first checks connectivity, then checks
 * that the old, new and confirm fields are filled and that new and confirm match. Only then does
 * it send a change_password request tagged with a spouse user type. The result arrives in onSucces
 * or onError, and both hide the progress bar shown before the call. A status of 1 shows a success
 * toast and closes the screen, while any other status shows the server's msg text.
 */
package com.belvino.Dashboard

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.belvino.R
import com.belvino.constants.SessionManager
import com.belvino.retrofit.OnResponse
import com.belvino.retrofit.UniversalApiResponse
import com.belvino.utils.CommonActivity
import com.belvino.utils.InternetChecker

import kotlinx.android.synthetic.main.activity_notification.*

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class ForgotPasswordActivity : CommonActivity(), OnResponse {
    override fun onSucces(response: Response<ResponseBody>?) {
        hideProgressBAr()
        try {
            var res = response!!.body().string()
            Log.e("TAG", res)
            val jsonObject = JSONObject(res)
            // Status arrives as a string. A response with no status key, or with a status other
            // than 1 and no msg key, throws into the catch, and the screen stays open with no
            // message.
            if (jsonObject.getString("status").equals("1")) {
                Toast.makeText(this@ForgotPasswordActivity, "Password change successfully", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this@ForgotPasswordActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        hideProgressBAr()
        // Errors are only logged, and the user sees no message.
        Log.e("error", error.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        tv_title_toolbar.setText("Change Password")
        nav_open_img.setImageResource(R.drawable.abc_ic_ab_back_material)
        nav_open_img.setOnClickListener {
            finish()
        }
        btn_update.setOnClickListener {
            val checkInternetconnection = InternetChecker.isNetworkAvailable(this@ForgotPasswordActivity)
            if (checkInternetconnection) {
                // The checks run in field order and stop at the first failure. For example, with
                // all three fields empty, only the old-password field shows an error.
                if (edt_oldpass.text.toString().trim().isEmpty()) {
                    edt_oldpass.setError("Please enter old password")
                    edt_oldpass.requestFocus()
                } else if (edt_new_pass.text.toString().trim().isEmpty()) {
                    edt_new_pass.setError("Please enter new password")
                    edt_new_pass.requestFocus()
                } else if (edt_conf_pass.text.toString().trim().isEmpty()) {
                    edt_conf_pass.setError("Please enter confirm password")
                    edt_conf_pass.requestFocus()
                } else if (edt_new_pass.text.toString().trim() == edt_conf_pass.text.toString().trim()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("method", "change_password")
                    val jsonObjectdata = JSONObject()
                    jsonObjectdata.put("email", SessionManager.getEmail(this@ForgotPasswordActivity))
                    jsonObjectdata.put("old_password", edt_oldpass.text.toString())
                    jsonObjectdata.put("new_password", edt_new_pass.text.toString())
                    jsonObjectdata.put("user_type", "spouse")
                    jsonObjectdata.put("login_id", SessionManager.getWeddingid(this@ForgotPasswordActivity))
                    jsonObject.put("data", jsonObjectdata)
                    showProgressBAr()
                    UniversalApiResponse().apicall(this, this@ForgotPasswordActivity, jsonObject.toString())
                } else {
                    edt_new_pass.setError("New password and confirm password not match.")
                    edt_new_pass.requestFocus()
                }

            } else {
                Toast.makeText(this@ForgotPasswordActivity, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
