/*
 * Shows the dress code page. It reads shadi_cms_pages records through DataBaseHelper.getdatawhere
 * and renders the first row's description column as HTML in a WebView. When no rows come back, it
 * shows a short "No record found" toast instead.
 */
package com.belvino.Activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import com.belvino.R
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.utils.CommonActivity

class DressCodeActivity : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dress_code)



        val title = findViewById<View>(R.id.tv_title_toolbar) as TextViewRegular
        title.text = "Dress Code"
        (findViewById<View>(R.id.nav_open_img) as ImageView).setImageResource(R.drawable.abc_ic_ab_back_material)
        (findViewById<View>(R.id.nav_open_img) as ImageView).setOnClickListener{
            finish()
        }

        val mContext: Context = this@DressCodeActivity

        val c = DataBaseHelper.getdatawhere(mContext, "shadi_cms_pages")
        Log.e("cursor cout", c.count.toString() + "")
        // Only the first row is read; any further rows are ignored.
        if (c.count > 0) {
            c.moveToFirst()
            val description = c.getString(c.getColumnIndex("description"))
            val mWebView = findViewById<View>(R.id.ev_dresscode) as WebView
            // The description is treated as HTML markup in UTF-8, so tags in the stored text are
            // rendered rather than shown as plain text.
            mWebView.loadData(description, "text/html; charset=utf-8", "UTF-8")
        } else {
            Toast.makeText(mContext, "No record found", Toast.LENGTH_SHORT).show()


        }

    }
}
