/*
 * Appends each error message as one timestamped line to a file named Log in the app's private
 * files directory.
 */
package com.belvino.firebase

import android.content.Context

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ErrorLog(private val context: Context) {

    fun enterErrorLog(errorstring: String) {

        val logFile = File(context.filesDir, "Log")

        try {
            // Append mode keeps earlier entries, and use closes the writer even when a write
            // fails. IOExceptions are only printed.
            BufferedWriter(FileWriter(logFile, true)).use { buf ->
                val now = Date().time

                // The pattern gives month abbreviation, day, year and 24-hour time to the minute.
                val df = SimpleDateFormat("MMM dd,yyyy HH:mm")
                val dateString = df.format(Date(now))

                buf.write("$dateString: $errorstring")
                buf.write("\n")
                buf.flush()
            }

        } catch (e: IOException) {

            e.printStackTrace()
        }

    }
}
