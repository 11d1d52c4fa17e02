/*
 * Shows one expert-query conversation, with the question and status read from the local
 * expert_queries row and the messages read from local storage through MessageAdapterExpert. Every
 * reload re-reads the intent extras and rebuilds the adapter; reloads happen on resume, on
 * pull-to-refresh and on any EventBus Message between onStart and onStop. With a network, a typed
 * message goes to the server and the reply's records are written to the database before the list
 * is rebuilt; without one it is inserted locally with offline markers. While resumed, the open
 * chat is published to MyFirebaseMessagingService2's shared state, which onStop clears.
 */
package com.belvino.chatmodule;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

/**
 * Acts as its own network callback: sendDataToServer hands this to UniversalApiResponse, and the
 * outcome arrives in onSucces or onError.
 */
public class ExpertChatScreen extends CommonActivity implements OnResponse {
    /**
     * Set by loadMessages from the "rec" and "sen" extras; when exactly one of them equals the
     * signed-in email, senderid ends up as the other party and receiverid as the user.
     */
    String senderid;
    /**
     * id is the "id" extra: it picks the expert_queries row, filters the chat rows, is sent as
     * query_id and is published with setCid.
     */
    String receiverid, id;
    String status;

    /**
     * Text captured on the send click; both the online request and the offline insert read it from
     * here.
     */
    String mMineMessage;
    private ImageView btnSend;
    private EditText lblChatMessage;
    /**
     * Static, so one reference is shared by every instance of this screen; onCreate replaces the
     * list and each rebuild replaces the adapter.
     */
    public static RecyclerView lv_Chat;
    public static MessageAdapterExpert adapter;
    TextViewRegular tv_title_toolbar;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Runs on the main thread for any posted Message while registered and only reloads from the
     * local database, without looking at the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {

        loadMessages();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before setCid, because id is only assigned from the intent inside loadMessages;
        // on the first resume it would otherwise still be null.
        loadMessages();
        // Marks this chat as the one on screen in the messaging service's shared fields; onStop
        // resets each of them to false or an empty string.
        MyFirebaseMessagingService2.Companion.setVisible(true);
        MyFirebaseMessagingService2.Companion.setNoti_type("3");
        MyFirebaseMessagingService2.Companion.setId("exp");
        MyFirebaseMessagingService2.Companion.setCid(id);
        Log.e("onresume", "p   r " + receiverid + " s " + senderid);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so onMessage only fires while the screen is
        // started.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        MyFirebaseMessagingService2.Companion.setVisible(false);
        MyFirebaseMessagingService2.Companion.setNoti_type("");
        MyFirebaseMessagingService2.Companion.setId("");
        MyFirebaseMessagingService2.Companion.setCid("");
        MyFirebaseMessagingService2.Companion.setSenderc("");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        btnSend = (ImageView) findViewById(R.id.btnSend);
        lv_Chat = (RecyclerView) findViewById(R.id.lv_Chat);
        lblChatMessage = (EditText) findViewById(R.id.edChatMessage);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView back_arrow = (ImageView) findViewById(R.id.back_arrow);
        tv_title_toolbar = (TextViewRegular) findViewById(R.id.tv_title_toolbar);
        back_arrow.setImageResource(R.drawable.abc_ic_ab_back_material);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_Chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // keyboard opened: keep the last message visible
                if (bottom < oldBottom) {
                    // The 100 ms delay lets the shrunk list finish laying out before scrolling;
                    // with one item or none, nothing is scrolled.
                    lv_Chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 1)
                                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadMessages turns the spinner off itself, so a reload is only started while a
                // refresh is in progress.
                if (swipeRefreshLayout.isRefreshing()) {
                    loadMessages();
                }

            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMineMessage = lblChatMessage.getText().toString();
                // Whitespace-only input such as "   " trims to length 0 and only shows the toast;
                // the field keeps its text.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage), Toast.LENGTH_SHORT).show();

                } else {
                    sendDataToServer();
                }
            }
        });

    }

    private void sendDataToServer() {
        ContentValues values = new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(this)) {
                // The request body has the shape {"method":"expert_query_chat","data":{...}}, with
                // the fields below inside data.
                JSONObject request = new JSONObject();
                request.put("method", "expert_query_chat");
                JSONObject data = new JSONObject();
                // After loadMessages senderid holds the other party, so it is sent as receiver and
                // receiverid as sender.
                data.put("receiver", senderid);
                data.put("sender", receiverid);
                data.put("text", mMineMessage);
                data.put("login_id", SessionManager.getWeddingid(ExpertChatScreen.this));
                data.put("user_type", SessionManager.getUserType(ExpertChatScreen.this));
                data.put("query_id", id);
                data.put("created", UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(ExpertChatScreen.this));
                request.put("data", data);
                Log.e("datarequest", request.toString());
                new UniversalApiResponse().apicall(this, this, request.toString());

                // The spinner shown after dispatch is hidden in onSucces or onError; the typed
                // text is only cleared on a success status.
                showProgressBAr();
            } else {
                // offline: store the message locally for later sync
                values.put("receiver", senderid);
                values.put("query_id", id);
                values.put("sender", SessionManager.getEmail(ExpertChatScreen.this));
                values.put("message", mMineMessage);
                values.put("created", UtilClass.getTime());
                values.put("message", mMineMessage);
                // Seconds since the epoch with the literal "1" appended as text, e.g. 1000 seconds
                // gives "10001".
                values.put("offline_id", (System.currentTimeMillis() / 1000) + "1");
                values.put("offline_status", "1");
                // After the insert the input is cleared and the list reloaded, so the locally
                // stored row shows at once.
                DataBaseHelper.insertData(this, values, "expert_query_chats");
                values.clear();
                lblChatMessage.setText("");
                loadMessages();
                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            // JSON or database errors are only printed, and the typed text stays in the field.
            e.printStackTrace();
        }
    }

    private void loadMessages() {
        // Stops a pull-to-refresh spinner up front, so every caller of this method ends any
        // refresh in progress.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The extras are read again on each call rather than once in onCreate, so senderid,
        // receiverid and id are only set after the first call.
        senderid = getIntent().getStringExtra("rec");
        receiverid = getIntent().getStringExtra("sen");
        // a push names the expert as "sen" and me as "rec": swap as ChatScreen2 does
        if (SessionManager.getEmail(this).equals(senderid)) {
            senderid = getIntent().getStringExtra("sen");
            receiverid = getIntent().getStringExtra("rec");
        }
        id = getIntent().getStringExtra("id");
        try {
            Cursor cursor =
                    DataBaseHelper.gettac(this, id, "expert_queries", "id");
            // If no row matches, moveToFirst leaves the cursor before the first row and getString
            // throws; that is caught after the title is set, leaving the question text unchanged.
            cursor.moveToFirst();
            tv_title_toolbar.setText("Expert Chat");
            TextView tv_ques = (TextView) findViewById(R.id.tv_ques);
            tv_ques.setText(cursor.getString(cursor.getColumnIndex("query")));
            tv_ques.setMovementMethod(new ScrollingMovementMethod());
            status = cursor.getString(cursor.getColumnIndex("status"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh adapter is built on every reload, and stack-from-end pins the newest rows to the
        // bottom of the list.
        adapter = new MessageAdapterExpert(this, DataBaseHelper.getExpertChatDetails(this, id, receiverid));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(true);
        lv_Chat.setLayoutManager(linearLayoutManager);
        lv_Chat.setAdapter(adapter);
        // A second query result is swapped in through the base adapter's changeCursor before the
        // list is notified.
        adapter.changeCursor(DataBaseHelper.getExpertChatDetails(this, id, receiverid));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSucces(Response<ResponseBody> result) {
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        try {

            // Any failure here, including a missing body or a non-JSON reply, is caught below and
            // leaves the list and the input untouched.
            String strResultdata = result.body().string();
            JSONObject response = new JSONObject(strResultdata);
            // Only a status of "1" clears the input; any other status leaves the text in the
            // field.
            if (response.getString("status").equals("1")) {
                lblChatMessage.setText("");
                // Each Data element names a record, a table and an action, handed to storeData one
                // by one.
                JSONArray jsonArray = response.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DataBaseHelper.storeData(this, jsonObject.getString("record"),
                            jsonObject.getString("table"), jsonObject.getString("action"));
                    // The adapter is rebuilt and scrolled once, after the last element is stored;
                    // an empty Data array stores nothing and leaves the list as it was.
                    if (i == jsonArray.length() - 1) {
                        adapter = new MessageAdapterExpert(this, DataBaseHelper.getExpertChatDetails(this, id, receiverid));
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        linearLayoutManager.setStackFromEnd(true);
                        lv_Chat.setLayoutManager(linearLayoutManager);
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
    public void onError(String result) {
        // Failure only hides the progress and refresh indicators; the typed message stays in the
        // field and nothing is stored.
        hideProgressBAr();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
