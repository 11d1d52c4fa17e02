/*
 * Tells whether the device has a connected network (ConnectivityManager; needs ACCESS_NETWORK_STATE).
 */
package com.belvino.utils

import android.content.Context
import android.net.ConnectivityManager

class InternetChecker {
    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo
            return info != null && info.isConnected
        }
    }
}
