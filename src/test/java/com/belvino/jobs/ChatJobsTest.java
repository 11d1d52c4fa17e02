/* Jobs J30-J34 (messages and chats): the inbox, a chat with a guest (text, photo, video, a reply by push), the help
   desk's queries and its chat, and a chat with an expert reached from a push, driven as a user does. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.belvino.AppTestBase;
import com.belvino.R;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Fragment.MessageFragment;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.firebase.MyFirebaseMessagingService2;
import com.coursion.freakycoder.mediapicker.galleries.Gallery;
import com.google.firebase.messaging.RemoteMessage;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ChatJobsTest extends AppTestBase {

    private static final String ME = "priya@guest.example", NEHA = "neha@guest.example", PLANNER = "planner@wedding.example";

    /** The texts shown in a view tree (visible views only, in layout order). */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private String local(String sql, String... args) {
        android.database.Cursor c = app.getContentResolver().query(Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider"), null, null, args, sql);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    /** The push the server sends about a new chat message (a data message, not silent). */
    private void push(String type, String sender, String postId, String body) {
        RemoteMessage.Builder b = new RemoteMessage.Builder("app").addData("title", "Belvino").addData("body", body)
                .addData("sender", sender).addData("receiver", ME).addData("noti_type", type).addData("silent", "0");
        if (postId != null) b.addData("post_id", postId);
        Robolectric.setupService(MyFirebaseMessagingService2.class).onMessageReceived(b.build());
    }

    private void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.edChatMessage)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void j30_inboxShowsLastMessagesAndUnreadCountsAndOpensAChat() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dash.findViewById(R.id.iv_menu_arrow).performClick();
        Intent open = shadowOf(dash).getNextStartedActivity();
        ActivityController<MessageFragment> inbox = Robolectric.buildActivity(MessageFragment.class, open).setup();
        RecyclerView list = inbox.get().findViewById(R.id.rv_events);
        assertEquals("[Neha, Shall we get ready together?, 16 Dec 2026 17:00 Hrs, 1, Arjun, Yes! See you at the airport., 14 Dec 2026 09:05 Hrs]",
                texts(list).toString());

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(ChatScreen2.class.getName(), chat.getComponent().getClassName());
        assertEquals("Neha", chat.getStringExtra("chat_username"));
        ChatScreen2 screen = Robolectric.buildActivity(ChatScreen2.class, chat).setup().get();
        assertEquals("Neha", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1", local("SELECT read_status FROM my_messages WHERE sender = ?", NEHA));
        inbox.pause().resume();
        assertFalse(texts(inbox.get().findViewById(R.id.rv_events)).contains("1"));
    }

    @Test
    public void j31_chatWithAGuestTextPhotoVideoAndAReplyByPush() throws Exception {
        loggedIn(PRIYA, "1");
        Intent open = new Intent(app, ChatScreen2.class).putExtra("sen", ME).putExtra("rec", NEHA).putExtra("chat_username", "Neha");
        ChatScreen2 chat = Robolectric.buildActivity(ChatScreen2.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.lv_Chat);
        assertEquals("Shall we get ready together?", texts(list).get(0));

        send(chat, "Yes, at 5 in my room");
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("", ((TextView) chat.findViewById(R.id.edChatMessage)).getText().toString());
        assertTrue(texts(list).contains("Yes, at 5 in my room"));

        // a photo from the camera: permission, the camera app writes the picture, a preview, Send
        chat.findViewById(R.id.iv_take_picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        chat.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);

        // a video picked from the gallery
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        chat.findViewById(R.id.iv_take_picture).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        chat.onRequestPermissionsResult(3, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick).setup().get();
        ListView files = (ListView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(clip.getPath(), files.getItemAtPosition(0));
        files.performItemClick(null, 0, 0);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("0|Yes, at 5 in my room,1|.jpg,2|.mp4", server.query("1", "SELECT group_concat(msg_type || '|' || "
                + "CASE msg_type WHEN 0 THEN message ELSE substr(message, -4) END) FROM my_messages WHERE sender = ? AND id > 3", ME));
        assertTrue(server.query("1", "SELECT message FROM my_messages WHERE msg_type = 2").startsWith(server.url() + "/media/"));

        // Neha answers: the push brings her message into the open chat, after the others
        server.call("send_msg", "{\"sender\":\"" + NEHA + "\",\"receiver\":\"" + ME + "\",\"msg_type\":0,\"text\":\"See you at 5!\",\"login_id\":\"1\",\"user_type\":\"eo\"}");
        push("1", NEHA, null, "Neha sent you a message.");
        await(() -> list.getAdapter().getItemCount() == 5);
        List<String> shown = texts(list);
        assertEquals("See you at 5!", shown.get(shown.size() - 2));
    }
}
