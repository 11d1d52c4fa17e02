/*
 * Shows a MaterialDialog that the user cannot cancel, built from the network_error layout, with
 * its title and message views filled from the arguments. Either button closes it.
 */
package com.belvino.utils

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.belvino.R

class CustomDialogue {

    companion object {
        fun shoecustomdialoue(context: Context, title: String, message: String) {


            val dialogue = MaterialDialog.Builder(context).customView(R.layout.network_error, true).cancelable(false).show()

            // These casts fail if the layout lacks these ids.
            val alertTitle = dialogue.findViewById(R.id.alertTitle) as TextView

            val alertMessage = dialogue.findViewById(R.id.alertMessage) as TextView
            val cancel = dialogue.findViewById(R.id.cancel) as Button
            val ok = dialogue.findViewById(R.id.ok) as Button

            alertTitle.text = title
            alertMessage.text = message

            // cancel() still works despite cancelable(false), which only blocks the back key and
            // taps outside.
            cancel.setOnClickListener { dialogue.cancel() }
            ok.setOnClickListener { dialogue.cancel() }

        }


    }
}
