/*
 * An activity that lists message groups read from the local database. The list is built in
 * onResume, so it reflects the database each time the screen comes back into view. With no groups
 * it shows an empty-state message instead of the list. The toolbar's navigation icon becomes a
 * back arrow that closes the screen.
 */
package com.belvino.Fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.belvino.R
import com.belvino.adapter.CommonAdapter
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.font.TextViewRegular
import com.belvino.utils.CommonActivity

class MessageFragment : CommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_layout_header);

    }

    override fun onResume() {
        super.onResume()
        var mtitle=findViewById(R.id.tv_title_toolbar) as TextViewRegular
        mtitle.setText("Messages")
        (findViewById(R.id.nav_open_img) as ImageView) .setImageResource(R.drawable.abc_ic_ab_back_material);
        (findViewById(R.id.nav_open_img) as ImageView) .setOnClickListener( object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        var cursor=DataBaseHelper.getMessageGroup(this)
        // Zero rows hides the RecyclerView and shows tv_message. One or more rows builds a
        // CommonAdapter over the same cursor with the rie_message layout, plus a divider between
        // items.
        if(cursor.count>0) {
            (findViewById(R.id.rv_events) as RecyclerView).layoutManager = LinearLayoutManager(this)
            var adapter = CommonAdapter(this, cursor, R.layout.rie_message, "message_adapter",null,null,null)
            (findViewById(R.id.rv_events) as RecyclerView).adapter = adapter
            val dividerItemDecoration = DividerItemDecoration((findViewById(R.id.rv_events) as RecyclerView).context, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseContext, R.drawable.custom_divider)!!)
            (findViewById(R.id.rv_events) as RecyclerView).addItemDecoration(dividerItemDecoration)
        }
        else
        {
            (findViewById(R.id.tv_message) as TextViewRegular).setVisibility(View.VISIBLE)
            (findViewById(R.id.rv_events) as RecyclerView).setVisibility(View.GONE)
        }
    }
}
