/*
 * Builds a folder path under external storage but never creates the folder.
 */
package com.belvino.utils

import android.os.Environment
import java.io.File

class DummyJava{
     var folder: File = File(Environment.getExternalStorageDirectory().toString() + File.separator + "TollCulator")

}
