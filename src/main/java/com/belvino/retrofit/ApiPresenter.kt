/*
 * Wraps a dialog that holds only a ProgressBar and is built once for the given activity, with no
 * title, a transparent background and no way for the user to dismiss it. Callers pair
 * showProgressBar with cancelProgressbar around their work.
 */
package com.belvino.retrofit

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.Window
import android.widget.ProgressBar

class ApiPresenter( var activity: Activity){

    var progressDialog: Dialog
    var progressBar: ProgressBar
    init {
        progressBar = ProgressBar(activity)
        progressDialog = Dialog(activity)
        progressBar.setBackgroundColor(ContextCompat.getColor(activity,android.R.color.transparent))

        progressDialog.setCanceledOnTouchOutside(false)
        // Must come before setContentView, or Android throws when the feature is requested.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(progressBar)
        progressDialog.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT))
        // Neither the back key nor a tap outside closes it, so only cancelProgressbar does.
        progressDialog.setCancelable(false)
    }

    fun showProgressBar() {
        progressDialog.show()
    }

    fun cancelProgressbar() {
        progressDialog.dismiss()
    }
}
