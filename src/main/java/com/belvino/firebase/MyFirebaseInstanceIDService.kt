/*
 * Receives Firebase registration token refreshes and stores each new token through SessionManager
 * so other code can read it.
 */
package com.belvino.firebase

import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.belvino.constants.SessionManager

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        //Getting registration token
        val refreshedToken = FirebaseInstanceId.getInstance().token

        //Displaying token on logcat
        Log.e(TAG, "Refreshed token: " + refreshedToken!!)

        SessionManager.setFcm(this@MyFirebaseInstanceIDService, refreshedToken)
    }

    companion object{

        private var TAG = "MyFirebaseIIDService"

    }
}
