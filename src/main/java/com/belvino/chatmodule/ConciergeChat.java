/*
 * Shows the help-desk conversation for one concierge query, listing messages read from the local
 * database; the query id arrives as the "id" intent extra. When online, a sent message goes to the
 * server through UniversalApiResponse and the reply is handled by onSucces or onError. When
 * offline, the message is written straight to the local chat table. Swipe-to-refresh, a new intent
 * and an EventBus Message event all reload through loadMessages, which rebuilds the adapter from
 * the database. While in the foreground, the screen puts its query id and related flags into
 * MyFirebaseMessagingService2's companion state and clears them on stop.
 */
package com.belvino.chatmodule;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvino.R;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.firebase.Message;
import com.belvino.firebase.MyFirebaseMessagingService2;
import com.belvino.font.TextViewRegular;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.CommonActivity;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class ConciergeChat extends CommonActivity implements OnResponse {

    /**
     * Static, so the list view can be reached without an activity reference; each onCreate
     * replaces it.
     */
    public static RecyclerView lv_Chat;
    private ImageView btnSend;
    public ConciegreAdapter adapter;
    String mMineMessage;


    String senderid, receiverid;
    private EditText lblChatMessage;

    private ImageView imgproduct;
    SwipeRefreshLayout swipeRefreshLayout;
    TextViewRegular tv_title_toolbar,tv_ques;

    /**
     * Query id, reread from the current intent on every loadMessages call and used when sending
     * and in onResume.
     */
    String id;



    /**
     * Runs on the main thread because loadMessages touches views; the event content is ignored and
     * the whole list reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These values are set in onResume but cleared in onStop, so they stay set while the
        // activity is paused but still started. Senderc is not reset on stop.
        MyFirebaseMessagingService2.Companion.setVisible(true);
        MyFirebaseMessagingService2.Companion.setCid(id);
        MyFirebaseMessagingService2.Companion.setNoti_type("4");
        MyFirebaseMessagingService2.Companion.setId("con");
        MyFirebaseMessagingService2.Companion.setSenderc("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so Message events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        MyFirebaseMessagingService2.Companion.setVisible(false);
        MyFirebaseMessagingService2.Companion.setCid("");
        MyFirebaseMessagingService2.Companion.setNoti_type("");
        MyFirebaseMessagingService2.Companion.setId("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        btnSend = (ImageView) findViewById(R.id.btnSend);
        lv_Chat = (RecyclerView) findViewById(R.id.lv_Chat);
        lblChatMessage = (EditText) findViewById(R.id.edChatMessage);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        ImageView btn_back = (ImageView) findViewById(R.id.img_back);
        tv_title_toolbar = (TextViewRegular) findViewById(R.id.tv_title_toolbar);
        tv_ques = (TextViewRegular) findViewById(R.id.tv_ques);
        tv_title_toolbar.setText("Help Desk Chat");
        btn_back.setImageResource(R.drawable.abc_ic_ab_back_material);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keep the last message visible when the keyboard shrinks the list
        lv_Chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom,
                                       int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // A smaller bottom means the list shrank, as when the keyboard opens. The scroll
                // waits 100 ms for the new layout and runs only when there are at least two items.
                if (bottom < oldBottom) {
                    lv_Chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 1)
                                lv_Chat.smoothScrollToPosition(
                                        adapter.getItemCount() - 1);

                        }
                    }, 100);
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only an active refresh reloads; loadMessages then stops the spinner.
                if (swipeRefreshLayout.isRefreshing()) {
                    loadMessages();
                }

            }
        });

        loadMessages();

        btnSend.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramView) {
                mMineMessage = lblChatMessage.getText().toString();
                // Whitespace-only input counts as empty and is rejected with a toast; the
                // untrimmed text is what gets sent.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage), Toast.LENGTH_SHORT).show();
                } else {
                    sendDataToServer();
                }
            }
        });

    }

    private void sendDataToServer() {
        ContentValues cv_sen = new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(this)) {
                // The body holds the method name concierge_query_chat and a data object. In that
                // object the receiver is fixed to concierge and the sender details come from
                // SessionManager.
                JSONObject outer = new JSONObject();

                outer.put("method", "concierge_query_chat");
                JSONObject obj = new JSONObject();

                obj.put("query_id", id);
                obj.put("receiver", "concierge");
                obj.put("user_type", SessionManager.getUserType(ConciergeChat.this));
                obj.put("sender", SessionManager.getEmail(ConciergeChat.this));
                obj.put("login_id", SessionManager.getWeddingid(ConciergeChat.this));
                obj.put("text", mMineMessage);
                obj.put("created", UtilClass.getTime());
                obj.put("offline_datetime", UtilClass.getLastModifyDate(ConciergeChat.this));
                outer.put("data", obj);
                Log.e("datarequest", outer.toString());
                UniversalApiResponse universalApiResponse = new UniversalApiResponse();
                // The call is asynchronous: onSucces or onError hides the progress bar shown next,
                // and the input is cleared only after a successful reply.
                universalApiResponse.apicall(ConciergeChat.this, this, outer.toString());
                showProgressBAr();
            } else {
                // Offline: store the message locally for later sync
                cv_sen.put("receiver", "concierge");
                cv_sen.put("sender", SessionManager.getEmail(this));
                cv_sen.put("query_id", id);
                cv_sen.put("message", mMineMessage);
                cv_sen.put("created", UtilClass.getTime());
                // The offline id is the current time in whole seconds with "1" appended, so
                // 1234567890123 ms becomes "12345678901".
                cv_sen.put("offline_id", Long.valueOf(System.currentTimeMillis() / 1000).toString() + "1");
                cv_sen.put("offline_status", "1");
                DataBaseHelper.insertData(this, cv_sen, "concierge_query_chats");
                cv_sen.clear();
                lblChatMessage.setText("");
                // Reloading rebuilds the adapter so the new row appears, then the list scrolls to
                // its last item.
                loadMessages();
                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent exposes the new extras to loadMessages, which rereads the id, so an intent
        // carrying another id switches the screen to that query.
        setIntent(intent);
        loadMessages();
    }

    private void loadMessages() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        id=getIntent().getStringExtra("id");

        try{

            // Looks up the query row whose id column matches, to show its question text. A missing
            // row throws inside the try and leaves the heading unchanged.
            Cursor query_det= DataBaseHelper.gettac(this,id,"concierge_queries","id");
            query_det.moveToFirst();
            tv_ques.setText(query_det.getString(query_det.getColumnIndex("query")));
        }catch (Exception e){e.printStackTrace();}

        // Each call builds a fresh adapter and layout manager, and stackFromEnd keeps the newest
        // messages in view at the bottom.
        adapter = new ConciegreAdapter(this, DataBaseHelper.getConcididChatDetails(this,id,SessionManager.getEmail(ConciergeChat.this)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(layoutManager);
        lv_Chat.setAdapter(adapter);
    }


    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {
            String str = response.body().string();
            JSONObject jsonObject = new JSONObject(str);
            // Only status "1" counts as success; any other status leaves the typed text in place
            // and the list unchanged.
            if (jsonObject.getString("status").equals("1")) {
                lblChatMessage.setText("");
                JSONArray arr=jsonObject.getJSONArray("Data");
                for (int i=0;i<arr.length();i++){
                    JSONObject obj=arr.getJSONObject(i);
                    // Each Data entry names a table, an action and a record, and storeData applies
                    // it to the local database before the list is rebuilt.
                    DataBaseHelper.storeData(ConciergeChat.this,obj.getString("record"),obj.getString("table"),obj.getString("action"));
                    // The adapter is rebuilt once, after the last entry is stored, with
                    // "concierge" as the email argument. An empty Data array leaves the list as it
                    // was.
                    if (i==arr.length()-1){
                        adapter = new ConciegreAdapter(this, DataBaseHelper.getConcididChatDetails(ConciergeChat.this,id, "concierge"));
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setStackFromEnd(true);
                        lv_Chat.setLayoutManager(layoutManager);
                        lv_Chat.setAdapter(adapter);
                        lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        // On failure the message is neither stored nor cleared, so the typed text stays in the
        // input.
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
