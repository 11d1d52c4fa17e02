/*
 * Handles incoming push data messages. Each data push bumps a badge counter, broadcasts a refresh,
 * then asks the server for records changed since the last sync and stores them through
 * DataBaseHelper before the push itself is presented. Presentation in handleDataMessage either
 * forwards the text over EventBus to an open chat whose participants or conversation id match the
 * companion fields, or builds an Intent for a screen chosen by noti_type and shows a tray
 * notification. The companion object holds process-wide state that handleDataMessage reads but
 * this class never writes. Pushes with noti_type "5" clear the session.
 */
package com.belvino.firebase

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belvino.Activity.OfferDiscription
import com.belvino.Dashboard.DashBoardActivity
import com.belvino.Dashboard.EventDetailDiscriptionActivity
import com.belvino.chatmodule.ChatScreen2
import com.belvino.chatmodule.ConciergeChat
import com.belvino.chatmodule.ExpertChatScreen
import com.belvino.constants.SessionManager
import com.belvino.databaselibrary.DataBaseHelper
import com.belvino.login.LoginActivity
import com.belvino.retrofit.ServiceGenerator
import com.belvino.utils.UtilClass

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyFirebaseMessagingService2 : FirebaseMessagingService() {
    /**
     * Holds the most recent NotificationUtils; each notification replaces it with a fresh
     * instance.
     */
    private var notificationUtils: NotificationUtils? = null
    internal var errorlog: ErrorLog = ErrorLog(this)

    /**
     * Runs the sync request, and only when it finishes does either callback decide whether to
     * present the push, so the notification appears after any new rows are stored.
     */
    fun callapi(remoteMessage: RemoteMessage) {
        // Parsed before the request so that both callbacks can fall back to it when the sync
        // fails.
        val json = JSONObject(remoteMessage.data)
        var param = JSONObject()
        param.put("method", "sync_updated_data")
        var data = JSONObject()
        data.put("email", SessionManager.getEmail(this))
        data.put("offline_datetime", UtilClass.getLastModifyDate(this))
        data.put("user_type", "eo")
        data.put("login_id", SessionManager.getWeddingid(this))
        param.put("data", data)
        val serviceWithHeader =
            ServiceGenerator.getServiceWithHeader().sendlogindata(param.toString(), SessionManager.key_salt)
        serviceWithHeader.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                // no sync, but the push is still shown unless it is silent
                if (json.optString("silent").equals("0")) {
                    // optString yields an empty string for a missing key, so a push without
                    // "silent" is not shown on network failure.
                    handleDataMessage(json)
                }
            }

            public override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                try {
                    var result = response.body().string()
                    Log.e("TAG", result)
                    val jsonObject = JSONObject(result)
                    // Any status other than "1" skips storage and leaves the last-modify time
                    // unchanged, but the push is still handled below.
                    if (jsonObject.getString("status") == "1") {
                        // getJSONArray throws if "Data" is absent, which lands in the outer catch.
                        val data = jsonObject.getJSONArray("Data")
                        if (data.length() > 0) {
                            // The range is inclusive, so a length of 3 stores entries 0, 1 and 2.
                            for (i in 0..data.length() - 1) {
                                val entry = data.getJSONObject(i)
                                DataBaseHelper.storeData(
                                    this@MyFirebaseMessagingService2,
                                    entry.getString("record"),
                                    entry.getString("table"),
                                    entry.getString("action")
                                )
                            }
                            // Sent only when at least one row was stored.
                            val intent = Intent("start.fragment.action.post")
                            baseContext.sendBroadcast(intent)
                        }
                        // Advances the sync mark whenever the status is "1", even if no rows came
                        // back, so the next request asks only for later changes.
                        SessionManager.setLastModifytime(this@MyFirebaseMessagingService2, UtilClass.getTime())
                    }
                    // shown whether or not the sync brought new rows (another screen may have synced them first)
                    try {
                        // Same content as json; parsed again here.
                        val data = JSONObject(remoteMessage.data)
                        Log.e(TAG, "push json: " + data.toString())

                        // getString throws when "silent" is missing; the catch below logs it and
                        // nothing is shown.
                        if (data.getString("silent").equals("0")) {
                            handleDataMessage(data)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Exception: " + e.message)
                        errorlog.enterErrorLog("Data Payload Error: " + e.message)
                    }
                } catch (e: Throwable) {
                    // Reached when reading or parsing the sync response fails. It presents the
                    // push without checking "silent".
                    handleDataMessage(json)
                    e.printStackTrace()
                }
            }


        })
    }

    /**
     * The !! throws on a null message. Messages with an empty data map are ignored entirely.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        if (remoteMessage!!.data.size > 0) {

            Log.e("firebase", remoteMessage.data.toString())
            errorlog.enterErrorLog("Data Payload: " + remoteMessage.data.toString())

            // Incremented for every data push, silent ones included, before the sync runs.
            SessionManager.setBadgeCount(baseContext, SessionManager.getBadgeCount(baseContext) + 1)
            val intent = Intent("start.fragment.action")
            intent.putExtra("value", "")
            baseContext.sendBroadcast(intent)
            callapi(remoteMessage)

        }
    }

    /**
     * Requires title, body, receiver, sender and noti_type. A missing key throws JSONException,
     * which is logged, and nothing is shown. post_id is optional and stays empty when absent.
     */
    private fun handleDataMessage(json: JSONObject) {
        errorlog.enterErrorLog("Data Payload Json: " + json.toString())
        try {
            val title = json.getString("title")

            val message = json.getString("body")
            val rec = json.getString("receiver")
            val sen = json.getString("sender")
            var id = ""
            try {
                id = json.getString("post_id")
            } catch (e: Exception) {
                print(e.toString())
            }
            Log.e("notitype", json.getString("noti_type"))

            //-------Chat Process----------------
            if (isVisible && sen
                == MyFirebaseMessagingService2.senderc && rec == MyFirebaseMessagingService2.receiverc
            ) {
                // Matches on sender and receiver for any noti_type. For example, with senderc "12"
                // and receiverc "34", a push from "12" to "34" goes to the open chat over EventBus
                // and no tray notification is built.
                EventBus.getDefault().post(Message(message))

                //checks expert chat or not
            } else if (isVisible && json.getString("noti_type") == "3"
                && MyFirebaseMessagingService2.id == "exp" && id == MyFirebaseMessagingService2.cid
            ) {
                // Expert chat: noti_type "3" while the companion id is "exp" and post_id equals
                // cid.
                EventBus.getDefault().post(Message(message))
                //checks concierge chat or not
            } else if (isVisible && json.getString("noti_type") == "4"
                && MyFirebaseMessagingService2.id == "con" && id == MyFirebaseMessagingService2.cid
            ) {
                // Concierge chat: same check with noti_type "4" and id "con".
                EventBus.getDefault().post(Message(message))

            } else {


                // Chooses the target screen from noti_type. Values with no branch here, such as
                // "2", fall through to DashBoardActivity.
                var resultIntent: Intent
                if (json.getString("noti_type") == "1") {
                    resultIntent = Intent(applicationContext, ChatScreen2::class.java)
                } else if (json.getString("noti_type") == "3") {
                    resultIntent = Intent(applicationContext, ExpertChatScreen::class.java)
                } else if (json.getString("noti_type") == "5") {
                    resultIntent = Intent(applicationContext, LoginActivity::class.java)
                } else if (json.getString("noti_type") == "4") {
                    resultIntent = Intent(applicationContext, ConciergeChat::class.java)
                } else if (json.getString("noti_type") == "6") {
                    resultIntent = Intent(applicationContext, OfferDiscription::class.java)
                } else if (json.getString("noti_type") == "7") {
                    resultIntent = Intent(applicationContext, EventDetailDiscriptionActivity::class.java)
                } else {
                    resultIntent = Intent(applicationContext, DashBoardActivity::class.java)
                }


                // app is in background or not
                if (!NotificationUtils.isAppIsInBackground(applicationContext)) {

                    // app is in foreground, on logout push go straight to the login screen

                    if (json.getString("noti_type") == "5") {
                        // In the foreground a logout push clears the session and replaces the
                        // whole task with LoginActivity at once. Any exception is swallowed, and a
                        // notification is still posted afterwards.
                        try {
                            SessionManager.clearSession(this)
                            val intent = Intent(applicationContext, LoginActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                    // Unlike the background branch, this path does not add a "message" extra.
                    resultIntent.putExtra("rec", rec)
                    resultIntent.putExtra("sen", sen)
                    resultIntent.putExtra("id", id)
                    if (message.contains("sent you a message")) {
                        // Extracts the sender's name from the text. "User1 sent you a message."
                        // becomes "User1 " (trailing space kept). Every dot is removed, so "J.R."
                        // becomes "JR".
                        val user = message.replace("sent you a message", "").replace(".", "")
                        resultIntent.putExtra("chat_username", user)
                    }
                    var imageUrl = ""
                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(applicationContext, title, message, "jordan", resultIntent)
                    } else {
                        showNotificationMessageWithBigImage(
                            applicationContext, title, message, "jordan", resultIntent, imageUrl
                        )
                    }
                } else {
                    // In the background only the session is cleared. The user reaches
                    // LoginActivity by tapping the notification.
                    if (json.getString("noti_type") == "5") {
                        SessionManager.clearSession(applicationContext)
                    }
                    // app is in background, show the notification in notification tray
                    resultIntent.putExtra("message", message)
                    resultIntent.putExtra("rec", rec)
                    resultIntent.putExtra("sen", sen)
                    resultIntent.putExtra("id", id)
                    if (message.contains("sent you a message")) {
                        val user = message.replace("sent you a message", "").replace(".", "")
                        resultIntent.putExtra("chat_username", user)
                    }
                    // check for image attachment
                    var imageUrl = ""
                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(applicationContext, title, message, "jordan", resultIntent)
                    } else {
                        // image is present, show notification with image
                        showNotificationMessageWithBigImage(
                            applicationContext, title, message, "jordan", resultIntent, imageUrl
                        )
                    }
                }
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Json Exception: " + e.message)
            errorlog.enterErrorLog("Json Exception: " + e.message)
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
            errorlog.enterErrorLog("Exception: " + e.message)
        }
    }

    /**
     * Showing notification with text only
     */
    private fun showNotificationMessage(
        context: Context, title: String, message: String, timeStamp: String,
        intent: Intent
    ) {
        // A new NotificationUtils is built per call from the given context.
        notificationUtils = NotificationUtils(context)
        // setFlags overwrites any flags already on the intent, so tapping opens the target as the
        // root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Exceptions here are not caught locally and propagate to handleDataMessage's catch
        // blocks.
        notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent)
        errorlog.enterErrorLog("Data Payload NotificationM " + "")
    }

    /**
     * Showing notification with text and image
     */
    private fun showNotificationMessageWithBigImage(
        context: Context, title: String, message: String,
        timeStamp: String, intent: Intent, imageUrl: String
    ) {

        // Failures are logged here instead of propagating.
        try {
            notificationUtils = NotificationUtils(context)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent, imageUrl)
        } catch (e: Exception) {
            errorlog.enterErrorLog("Data Payload NotificationBigImage " + e.toString())
        }
    }

    /**
     * Static state shared by all instances in the process. With the defaults (isVisible false,
     * empty strings), no push is routed to EventBus; every one becomes a tray notification.
     */
    companion object {
        val TAG = MyFirebaseMessagingService2::class.java.simpleName
        var isVisible = false
        var senderc: String = ""
        var receiverc: String = ""
        var noti_type: String = ""
        var id: String = ""
        var cid: String = ""
    }

}
