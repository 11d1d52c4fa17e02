/*
 * Base fragment that builds one non-cancelable progress dialog in onCreate and lets subclasses
 * show and dismiss it; calling either method before onCreate throws, because the lateinit dialog
 * is not yet set.
 */
package com.belvino.utils.customdate

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import com.crashlytics.android.Crashlytics
import com.belvino.R

abstract class CommonFragment : Fragment() {
    lateinit internal var progressDialog: ProgressDialog


    fun showProgressBAr( ) {

        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
        // The custom progress_layout replaces the dialog's content only after show has run.
        progressDialog!!.setContentView(R.layout.progress_layout)

    }

    fun hideProgressBAr() {
        progressDialog!!.dismiss()
    }
    private fun logUser() {
        Crashlytics.setUserIdentifier("12345")
        Crashlytics.setUserEmail("team@mail.example")
        Crashlytics.setUserName("Sample Person")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the hosting activity as context, themed with CustomDialogTheme.
        progressDialog = ProgressDialog(activity, R.style.CustomDialogTheme)
    }
}
