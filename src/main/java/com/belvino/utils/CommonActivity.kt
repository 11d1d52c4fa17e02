/*
 * Base activity whose onCreate records a fixed user identity with Crashlytics and creates a themed
 * ProgressDialog. Subclasses call showProgressBAr and hideProgressBAr around their work. Both
 * helpers swallow exceptions, so a call made before onCreate has run only prints a stack trace.
 */
package com.belvino.utils

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.crashlytics.android.Crashlytics
import com.belvino.R

abstract class CommonActivity : AppCompatActivity() {
    lateinit internal var progressDialog: ProgressDialog

    fun showProgressBAr() {
        try {
            progressDialog.setCancelable(false)
            progressDialog.show()
            // This comes after show because the dialog builds its default view when it is first
            // shown, and that would otherwise replace this layout.
            progressDialog.setContentView(R.layout.progress_layout)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun hideProgressBAr() {
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

//    for analytics

    private fun logUser() {
        Crashlytics.setUserIdentifier("12345")
        Crashlytics.setUserEmail("team@mail.example")
        Crashlytics.setUserName("App User")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logUser()
        progressDialog = ProgressDialog(this, R.style.CustomDialogTheme)

    }

    companion object {
        var foodmenuprimary = "#CA1830"
        var secondmenuprimary = "#ffffff"
    }
}
