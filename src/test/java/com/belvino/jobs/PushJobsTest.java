/* Jobs J45-J47 (issue 11): pushes (the token sent at login; the push's sync, badge, notification whose tap opens its
   screen, the logout push), offline feed actions and profile photo sent when the network returns, the arrival alarm. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.belvino.AppTestBase;
import com.belvino.Activity.Profile_Activtiy;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.PostCommentsActivity;
import com.belvino.R;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.constants.SessionManager;
import com.belvino.firebase.MyFirebaseInstanceIDService;
import com.belvino.firebase.MyFirebaseMessagingService2;
import com.belvino.login.LoginActivity;
import com.belvino.utils.ExampleCardPopup;
import com.google.firebase.iid.FirebaseInstanceId;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PushJobsTest extends AppTestBase {

    private static final String ME = "priya@guest.example", ARJUN_MAIL = "arjun@guest.example";

    @Before
    public void noChatOnScreen() {   // as in a new process (the chat screens of other tests may have left it set)
        // The visible flag sits on the service's companion object, so it is shared across tests in
        // the same run.
        MyFirebaseMessagingService2.Companion.setVisible(false);
    }

    /** Hands a push to the app's messaging service as the push service does: a start whose extras are its data. */
    private void push(String... kv) {
        // Arguments alternate key and value; an odd count makes kv[k + 1] throw on the last key.
        Intent i = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        // Each push builds a new service instance, runs create and then startCommand with start id
        // 1.
        Robolectric.buildService(MyFirebaseMessagingService2.class, i).create().startCommand(0, 1);
    }

    /** The chat push the server sends for a message from Arjun (a data message, shown unless silent). */
    private void chatPush(String type, String silent) {
        // Only the type and silent flag vary; post_id is always "1".
        push("silent", silent, "title", "Asha & Rohan", "body", "Arjun Mehta sent you a message.", "sender", ARJUN_MAIL,
                "receiver", ME, "noti_type", type, "post_id", "1");
    }

    /** The posted notification with this text, or null. */
    private Notification notification(String text) {
        // String.valueOf turns a missing text into "null", which never matches; the first matching
        // notification wins.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (text.equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)))) return n;
        return null;
    }

    private DashBoardActivity dashboard() {
        // 300 ms of main-looper time lets work the dashboard posts on opening run before the test
        // reads it.
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dash;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The system's broadcast on a network change, and the receiver's 7 s wait (a little more: delivery comes first). */
    private void networkChanged(NetworkInfo now) {
        // A null active network is how the tests mean offline.
        shadowOf(connectivity()).setActiveNetworkInfo(now);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
    }

    /** The feed card whose post text is this, or null (the list laid out tall enough to hold every card). */
    private static View card(RecyclerView list, String text) {
        // A 20000-pixel height lays out every card as a child, so getChildCount covers the whole
        // feed; the list is measured again on each call so it reflects the latest changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.textViewPost)).getText().toString().equals(text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void j45_theTokenReachesTheServerAtLogin() throws Exception {
        // The instance-ID service runs first so a token exists before the login sends it.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtTxtUserName)).setText(ARJUN);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The storage permission answer is fed straight to the activity with request code 1, both
        // granted.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp_et) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.otp_et)).setText(server.otp(ARJUN_MAIL));
        otp.findViewById(R.id.btn_submit_otp).performClick();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token must end up in the server's device_token column for the logged-in phone.
        await(() -> token.equals(server.query("1", "SELECT device_token FROM user_details WHERE phone = ?", ARJUN)));
    }

    @Test
    public void j45_aPushSyncsRaisesTheBadgeAndItsNotificationOpensTheChat() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard();
        TextView badge = dash.findViewById(R.id.badge_notification_1);
        // The badge is hidden until a push arrives.
        assertEquals(View.GONE, badge.getVisibility());
        // The message is put on the server before the push, so the push's sync has it to fetch.
        server.call("send_msg", "{\"sender\":\"" + ARJUN_MAIL + "\",\"receiver\":\"" + ME + "\",\"msg_type\":0,\"text\":\"See you at the haldi\",\"login_id\":\"1\"}");
        chatPush("1", "0");
        await(() -> notification("Arjun Mehta sent you a message.") != null);
        // One push raises the badge to "1" and shows it, and the fetched message is the newest
        // local row.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("See you at the haldi", local("SELECT message FROM my_messages ORDER BY id DESC"));
        Notification n = notification("Arjun Mehta sent you a message.");
        assertEquals("Asha & Rohan", n.extras.getString(Notification.EXTRA_TITLE));

        // The notification's saved content intent is turned into the chat screen, which must show
        // the sender and the message exactly once.
        ChatScreen2 chat = Robolectric.buildActivity(ChatScreen2.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Arjun Mehta", ((TextView) chat.findViewById(R.id.txt_name)).getText().toString().trim());
        RecyclerView list = chat.findViewById(R.id.lv_Chat);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        ArrayList<View> seen = new ArrayList<>();
        list.findViewsWithText(seen, "See you at the haldi", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, seen.size());
    }

    @Test
    public void j45_eachNotificationOpensTheScreenOfItsTypeAndASilentPushShowsNone() throws Exception {
        loggedIn(PRIYA, "1");
        // Each row pairs a noti_type with the class, under com.belvino., that its notification's
        // tap opens.
        String[][] screens = {{"3", "chatmodule.ExpertChatScreen"}, {"4", "chatmodule.ConciergeChat"}, {"6", "Activity.OfferDiscription"},
                {"7", "Dashboard.EventDetailDiscriptionActivity"}, {"2", "Dashboard.DashBoardActivity"}};
        for (String[] s : screens) {
            push("silent", "0", "title", "Asha & Rohan", "body", "Update " + s[0], "sender", "", "receiver", ME, "noti_type", s[0], "post_id", "1");
            await(() -> notification("Update " + s[0]) != null);
            Intent tap = shadowOf(notification("Update " + s[0]).contentIntent).getSavedIntent();
            assertEquals("com.belvino." + s[1], tap.getComponent().getClassName());
            // Every tap intent carries the push's post_id as its "id" extra.
            assertEquals("1", tap.getStringExtra("id"));
        }
        // a silent push only syncs and counts
        server.call("send_msg", "{\"sender\":\"" + ARJUN_MAIL + "\",\"receiver\":\"" + ME + "\",\"msg_type\":0,\"text\":\"Quietly\",\"login_id\":\"1\"}");
        // Silent flag "1": the message is synced but nothing is shown.
        chatPush("1", "1");
        await(() -> "Quietly".equals(local("SELECT message FROM my_messages ORDER BY id DESC")));
        // Five shown pushes plus the silent one give a badge count of 6, so silent pushes are
        // counted too.
        assertEquals(6, SessionManager.getBadgeCount(app));
        assertNull(notification("Arjun Mehta sent you a message."));
    }

    @Test
    public void j45_aPushIsShownWhenItsSyncFailsAndOnlyASyncMovesTheSyncTime() throws Exception {
        loggedIn(PRIYA, "1");
        SessionManager.clearSession(app);   // logged out: the server answers the sync with an error
        push("silent", "0", "title", "Asha & Rohan", "body", "Update 1", "sender", "", "receiver", ME, "noti_type", "2");
        await(() -> notification("Update 1") != null);
        // A failed sync leaves the last-modify time empty even though the notification is shown.
        assertEquals("", SessionManager.getLastModifytime(app));
        server.stop();   // no network: the sync fails
        push("silent", "0", "title", "Asha & Rohan", "body", "Update 2", "sender", "", "receiver", ME, "noti_type", "2");
        await(() -> notification("Update 2") != null);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Log").exists());   // the pushes' log stays private
    }

    @Test
    public void j45_aLogoutPushEndsTheSession() throws Exception {
        loggedIn(PRIYA, "1");
        dashboard();
        // Clearing first makes the next started activity the one the logout push starts.
        shadowOf(app).clearNextStartedActivities();
        push("silent", "0", "title", "Asha & Rohan", "body", "You have been logged out.", "sender", "", "receiver", ME, "noti_type", "5");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The logout empties the session's email and wedding id and opens the login screen.
        assertEquals("", SessionManager.getEmail(app));
        assertEquals("", SessionManager.getWeddingid(app));
    }

    @Test
    public void j46_offlineLikeDeleteAndCommentReachTheServerWhenTheNetworkReturns() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard();
        RecyclerView list = dash.findViewById(R.id.rv_leadresship);
        // The current network is saved so it can be restored after the offline steps.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        networkChanged(null);
        // While offline: a like on one card, a delete of another through its "Edit or delete"
        // menu, and a comment sent from the comments screen the dashboard starts.
        card(list, "Mehendi designs for tonight").findViewById(R.id.icLikeIcn).performClick();
        ArrayList<View> menu = new ArrayList<>();
        card(list, "Can't wait for the sangeet!").findViewsWithText(menu, "Edit or delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        menu.get(0).performClick();
        ((ExampleCardPopup) shadowOf(app).getLatestPopupWindow()).deletelayout.performClick();
        card(list, "Mehendi designs for tonight").findViewById(R.id.richviewComment).performClick();
        PostCommentsActivity comments = Robolectric.buildActivity(PostCommentsActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        ((EditText) comments.findViewById(R.id.et_comment_msg)).setText("See you there");
        comments.findViewById(R.id.iv_comment_send).performClick();
        networkChanged(null);   // still offline: nothing is sent
        // Nothing reaches the server while offline; the comment waits locally with offline_status
        // "1".
        assertEquals("0", server.query("1", "SELECT is_delete FROM shadi_post_status WHERE post_id = 3"));
        assertEquals("1", local("SELECT offline_status FROM shadi_post_comments WHERE comment_text = 'See you there'"));

        networkChanged(network);
        // Once online, the delete, the like and the comment all reach the server.
        await(() -> "1".equals(server.query("1", "SELECT is_delete FROM shadi_post_status WHERE post_id = 3"))
                && "1".equals(server.query("1", "SELECT status FROM shadi_post_likes WHERE post_id = 2 AND user_email = ?", ME))
                && "1".equals(server.query("1", "SELECT count(*) FROM shadi_post_comments WHERE comment_text = 'See you there' AND user_email = ?", ME)));
        // The local queue flags are then cleared: the liked post loses its offline_status and no
        // comment stays marked "1".
        await(() -> local("SELECT offline_status FROM shadi_post_status WHERE post_id = 2") == null
                && local("SELECT count(*) FROM shadi_post_comments WHERE offline_status = '1'").equals("0"));
        // The server keeps all three post rows, marking the deleted one, while the local copy
        // drops it.
        assertEquals("3", server.query("1", "SELECT count(*) FROM shadi_post_status"));
        // the like's and the comment's replies each carry the post's counts, in either order: only the likes are sure
        assertEquals("1|2", local("SELECT my_like || '|' || total_likes FROM shadi_post_status WHERE post_id = 2"));
        assertNull(local("SELECT post_id FROM shadi_post_status WHERE post_id = 3"));
        // The local comment takes the id the server gave it.
        assertEquals(server.query("1", "SELECT id FROM shadi_post_comments WHERE comment_text = 'See you there'"),
                local("SELECT id FROM shadi_post_comments WHERE comment_text = 'See you there'"));
        assertEquals("2 likes", ((TextView) card(list, "Mehendi designs for tonight").findViewById(R.id.textViewTotalLike)).getText().toString());
    }

    @Test
    public void j46_aProfilePhotoChosenOfflineIsSentWhenTheNetworkReturns() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard();
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        networkChanged(null);
        dash.findViewById(R.id.ll_nav_header).performClick();
        Profile_Activtiy profile = Robolectric.buildActivity(Profile_Activtiy.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.iv_edit).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // new int[n] is all zeros, which is PERMISSION_GRANTED, so every asked permission is
        // granted.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new URL(server.url() + "/media/ffcc80.png").openStream());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Offline, the pick only shows the no-internet toast; the server's picture is unchanged
        // until the network returns.
        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
        String before = server.query("1", "SELECT user_image FROM my_profile WHERE email = ?", ME);

        networkChanged(network);
        await(() -> !before.equals(server.query("1", "SELECT user_image FROM my_profile WHERE email = ?", ME)));
        String url = server.query("1", "SELECT user_image FROM my_profile WHERE email = ?", ME);
        // The new URL's folder is the server's /media/ path.
        assertEquals(server.url() + "/media/", url.substring(0, url.lastIndexOf('/') + 1));
        await(() -> url.equals(local("SELECT user_image FROM my_profile")));
        // Once sent, the stored offline post in the session is emptied.
        assertEquals("", SessionManager.getOfflineUserPost(app));
    }

    @Test
    public void j47_theArrivalDayAlarmPostsItsNotificationAtTheArrivalTime() throws Exception {
        // the organiser has her arriving on an evening flight
        server.call("itinerary_detail", "{\"email\":\"" + ME + "\",\"login_id\":\"1\",\"arrival_date\":\"12/26/26\",\"arrival_time\":\"6:40 PM\"}");
        loggedIn(PRIYA, "1");
        dashboard();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm time is the arrival date with "6:40 PM" read as 18:40, parsed in the default
        // time zone with the MM/dd/yy HH:mm pattern.
        assertEquals(new SimpleDateFormat("MM/dd/yy HH:mm").parse("12/26/26 18:40").getTime(), alarm.triggerAtTime);
        // Firing the alarm and idling the looper posts the welcome notification, whose tap opens
        // the dashboard.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = notification("Welcome to Indore, We will make sure your stay will be wonderful. your ride is waiting outside.");
        assertEquals(DashBoardActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        dashboard();   // set once only
        // A second dashboard opening leaves no alarm pending.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
