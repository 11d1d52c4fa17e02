/* Jobs J30-J34 (messages and chats): the inbox, a chat with a guest (text, photo, video, a reply by push), the help
   desk's queries and its chat, a chat with an expert reached from a push and the reopening of a closed question to a
   family member, driven as a user does; then the rules they rest on (empty text, a guest not logged in, offline, a new
   chat delivered to the open screen). */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvino.AppTestBase;
import com.belvino.Activity.Experts_Activity;
import com.belvino.R;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Fragment.MessageFragment;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.chatmodule.ConciergeChat;
import com.belvino.chatmodule.ExpertChatScreen;
import com.belvino.firebase.MyFirebaseMessagingService2;
import com.coursion.freakycoder.mediapicker.galleries.Gallery;
import com.google.firebase.messaging.RemoteMessage;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen gives the chat lists room to lay out every row, which matters because a
 * RecyclerView holds child views only for laid-out rows, and messages() and texts() read children,
 * not the adapter.
 */
@Config(qualifiers = "h2000dp")
public class ChatJobsTest extends AppTestBase {

    /**
     * ME is both the sender of what the tests type and the receiver of every push that push()
     * builds.
     */
    private static final String ME = "priya@guest.example", NEHA = "neha@guest.example", PLANNER = "planner@wedding.example";

    /** The texts shown in a view tree (visible views only, in layout order). */
    private static List<String> texts(View v) {
        // Depth-first walk: a view that is not VISIBLE drops its whole subtree, and a TextView
        // with empty text adds nothing. So indices shift when a field is blank or hidden. In j30
        // the row of the guest ARJUN yields three texts (name, last message, time) where the row
        // of NEHA yields four, so its unread count is absent.
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The messages of a chat list, in order (each row's first text; the time follows it), once laid out. */
    private static List<String> messages(RecyclerView list) {
        // Running the main looper's queue first lets posted adapter updates and layout finish, so
        // the children read below match the adapter's current items.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // get(0) throws if a row shows no text at all, which fails the calling test rather than
        // skipping the row.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)).get(0));
        return out;
    }

    /** Taps the touchable text with that label in a view tree. */
    private static void tap(View v, String label) {
        // Clicks every touchable TextView whose text equals the label exactly; if none matches,
        // nothing happens and nothing fails here, so the caller's later await is what catches a
        // missing button.
        for (View t : v.getTouchables()) if (t instanceof TextView && label.equals(((TextView) t).getText().toString())) t.performClick();
    }

    /** The push the server sends about a new chat message (a data message, not silent). */
    private void push(String type, String sender, String postId, String body) {
        // Every push carries the fixed title, ME as receiver and silent "0"; only the type,
        // sender, optional post id and body vary between tests.
        RemoteMessage.Builder b = new RemoteMessage.Builder("app").addData("title", "Belvino").addData("body", body)
                .addData("sender", sender).addData("receiver", ME).addData("noti_type", type).addData("silent", "0");
        // Guest-chat pushes pass null and so carry no post_id; concierge and expert pushes pass
        // the query id.
        if (postId != null) b.addData("post_id", postId);
        // The service is created through Robolectric and handed the message directly, so its
        // handling runs synchronously inside this call.
        Robolectric.setupService(MyFirebaseMessagingService2.class).onMessageReceived(b.build());
    }

    /** The system's media scanner, as the start of a capture with a file as its output calls it: the file is its own entry. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Whatever path the caller passes comes back as a file Uri under EXTRA_STREAM; the method
         * name and extras are ignored.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Every other provider operation answers null or zero, so only call() has an effect.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Only fills the field and clicks Send; it neither waits nor checks, so each caller awaits the
     * adapter count or a toast afterwards.
     */
    private void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.edChatMessage)).setText(text);
        chat.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void j30_inboxShowsLastMessagesAndUnreadCountsAndOpensAChat() throws Exception {
        // The PRIYA login and the local and server data it loads come from the test base; the
        // expected names and texts below rest on that data.
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Tapping the menu arrow does not show the inbox in place; it starts another activity,
        // whose Intent is then used to build the inbox screen.
        dash.findViewById(R.id.iv_menu_arrow).performClick();
        Intent open = shadowOf(dash).getNextStartedActivity();
        ActivityController<MessageFragment> inbox = Robolectric.buildActivity(MessageFragment.class, open).setup();
        RecyclerView list = inbox.get().findViewById(R.id.rv_events);
        // Each row's texts are name, last message, time and unread count, in that order, when
        // every field is shown.
        List<String> neha = texts(list.getChildAt(0)), arjun = texts(list.getChildAt(1));   // name, last message, time, unread count
        assertEquals("Neha|Shall we get ready together?|1", neha.get(0) + "|" + neha.get(1) + "|" + neha.get(3));
        // Here the size, not a fourth text, is asserted: three texts means this row shows no
        // unread count.
        assertEquals("Arjun|Yes! See you at the airport.|3", arjun.get(0) + "|" + arjun.get(1) + "|" + arjun.size());

        // Clicking the first row (NEHA) must start the guest chat with her display name as an
        // extra.
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(inbox.get()).getNextStartedActivity();
        assertEquals(ChatScreen2.class.getName(), chat.getComponent().getClassName());
        assertEquals("Neha", chat.getStringExtra("chat_username"));
        ChatScreen2 screen = Robolectric.buildActivity(ChatScreen2.class, chat).setup().get();
        assertEquals("Neha", ((TextView) screen.findViewById(R.id.txt_name)).getText().toString());
        // Opening the chat marks NEHA's message read in the local database, which is what the
        // inbox reads when it refreshes.
        assertEquals("1", local("SELECT read_status FROM my_messages WHERE sender = ?", NEHA));
        // Pause and resume make the inbox rebuild its rows; afterwards NEHA's row has three texts,
        // so its unread count is gone.
        inbox.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, texts(((RecyclerView) inbox.get().findViewById(R.id.rv_events)).getChildAt(0)).size());
    }

    @Test
    public void j30_aReusedRowOfAGuestWithoutAPictureShowsNoOtherGuestsPicture() throws Exception {
        // Clearing ARJUN's profile image on the server makes his row the one without a picture.
        server.query("1", "UPDATE shadi_guest_members SET profile_image = '' WHERE email_address = ? RETURNING id", "arjun@guest.example");
        loggedIn(PRIYA, "1");
        RecyclerView list = Robolectric.buildActivity(MessageFragment.class).setup().get().findViewById(R.id.rv_events);
        ImageView neha = row(list, "Neha").findViewById(R.id.circularImageView2);
        // The test waits until NEHA's image view has been drawn in the colour 0xffce93d8, so there
        // is a loaded picture that could carry over.
        await(() -> colour(neha) == 0xffce93d8);
        View arjun = rebound(list, "Neha", "Arjun");
        shadowOf(Looper.getMainLooper()).idle();
        // After the row is bound to ARJUN and the looper drains, his image view must not keep the
        // colour that NEHA's load produced.
        assertNotEquals(0xffce93d8, colour(arjun.findViewById(R.id.circularImageView2)));
    }

    @Test
    public void j31_chatWithAGuestTextPhotoVideoAndAReplyByPush() throws Exception {
        loggedIn(PRIYA, "1");
        // The chat reads the two addresses from "sen" and "rec" and the shown name from
        // "chat_username".
        Intent open = new Intent(app, ChatScreen2.class).putExtra("sen", ME).putExtra("rec", NEHA).putExtra("chat_username", "Neha");
        ChatScreen2 chat = Robolectric.buildActivity(ChatScreen2.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.lv_Chat);
        assertEquals("Shall we get ready together?", texts(list).get(0));

        send(chat, "Yes, at 5 in my room");
        // One existing message plus the sent one gives two adapter items; after a send the text
        // field is empty again.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("", ((TextView) chat.findViewById(R.id.edChatMessage)).getText().toString());

        // a photo from the camera: permission, the camera app writes the picture, a preview, Send
        chat.findViewById(R.id.iv_take_picture).performClick();
        // Item 0 of the attachment chooser is the photo capture, which asks for the camera
        // permission before starting the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Request code 1 with result 0 (PackageManager.PERMISSION_GRANTED) is what lets the chat
        // start the camera Intent.
        chat.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40 by 30 JPEG is written into the app's external pictures directory under the file
        // name taken from the output Uri's last segment, so the picture exists before the result
        // arrives.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()));
        // The result data is empty because the picture is already at the output location; the chat
        // then shows a preview dialog whose Send uploads it.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);

        // a video picked from the gallery
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // The Movies folder may not exist on the test's external storage, so it is created before
        // the clip is written.
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        chat.findViewById(R.id.iv_take_picture).performClick();
        // Item 2 of the same chooser picks from the gallery and asks for storage read permission
        // under request code 3.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        chat.onRequestPermissionsResult(3, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        Gallery gallery = Robolectric.buildActivity(Gallery.class, pick).setup().get();
        // The gallery's content root holds its ListView as first child; the recorded clip must be
        // the first entry listed.
        ListView files = (ListView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(clip.getPath(), files.getItemAtPosition(0));
        files.performItemClick(null, 0, 0);
        // The gallery's own result Intent, which holds the chosen path, is fed back to the chat
        // exactly as the system would return it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        // Rows after id 3 are the three messages sent here. Text messages contribute their full
        // text and media only their last four characters, giving 0|text, 1|.jpg, 2|.mp4 joined by
        // commas.
        assertEquals("0|Yes, at 5 in my room,1|.jpg,2|.mp4", server.query("1", "SELECT group_concat(msg_type || '|' || "
                + "CASE msg_type WHEN 0 THEN message ELSE substr(message, -4) END) FROM my_messages WHERE sender = ? AND id > 3", ME));
        // The stored message of the video is a URL under the server's /media/ path, so the upload
        // replaced the local path.
        assertTrue(server.query("1", "SELECT message FROM my_messages WHERE msg_type = 2").startsWith(server.url() + "/media/"));

        // Neha answers: the push brings her message into the open chat, after the others
        server.call("send_msg", "{\"sender\":\"" + NEHA + "\",\"receiver\":\"" + ME + "\",\"msg_type\":0,\"text\":\"See you at 5!\",\"login_id\":\"1\",\"user_type\":\"eo\"}");
        push("1", NEHA, null, "Neha sent you a message.");
        await(() -> list.getAdapter().getItemCount() == 5);
        List<String> shown = messages(list);
        // Rows 0, 1 and 4 hold text; rows 2 and 3 are the photo and video, whose first text is not
        // their content.
        assertEquals("[Shall we get ready together?, Yes, at 5 in my room, See you at 5!]", Arrays.asList(shown.get(0), shown.get(1), shown.get(4)).toString());
        // The two media rows show the rl_receiver_media block as VISIBLE.
        for (int row = 2; row <= 3; row++) assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.rl_receiver_media).getVisibility());
    }

    @Test
    public void j32_helpDeskRaiseAQuerySeeMyQueriesAndReopenAClosedOne() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Help Desk").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        // The help desk list starts with one closed query that offers Reopen.
        await(() -> list.getChildCount() == 1);
        assertEquals("[Can I get an extra pillow in room 204?, 21:00 Hrs, closed, Reopen]", texts(list.getChildAt(0)).toString());

        ((TextView) dash.findViewById(R.id.edtQuertAsk)).setText("Can we get a late checkout?");
        dash.findViewById(R.id.iv_query).performClick();
        await(() -> list.getChildCount() == 2);
        // A newly raised query is stored with status "open" against ME.
        assertEquals("open", server.query("1", "SELECT status FROM concierge_queries WHERE asked_by = ? AND query = ?", ME, "Can we get a late checkout?"));
        // The new query is listed first, which pushes the closed one to row 1.
        assertEquals("Can we get a late checkout?", texts(list.getChildAt(0)).get(0));

        // After tapping Reopen, the server status changes first, then the row shows "reopened" and
        // no longer offers Reopen.
        tap(list.getChildAt(1), "Reopen");
        await(() -> "reopened".equals(server.query("1", "SELECT status FROM concierge_queries WHERE id = 1")));
        await(() -> texts(list.getChildAt(1)).contains("reopened"));
        assertFalse(texts(list.getChildAt(1)).contains("Reopen"));

        // Clicking the row opens the concierge chat with the query's id passed as the string "1".
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(dash).getNextStartedActivity();
        assertEquals(ConciergeChat.class.getName(), chat.getComponent().getClassName());
        assertEquals("1", chat.getStringExtra("id"));

        // the server can't be reached: the wait ends and the query stays in the field
        server.stop();
        ((TextView) dash.findViewById(R.id.edtQuertAsk)).setText("Is breakfast served in the room?");
        dash.findViewById(R.id.iv_query).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        await(() -> !wait.isShowing());
        assertEquals("Is breakfast served in the room?", ((TextView) dash.findViewById(R.id.edtQuertAsk)).getText().toString());
    }

    @Test
    public void j33_chatWithTheConciergeAboutAQuery() throws Exception {
        loggedIn(PRIYA, "1");
        // The concierge chat is addressed to the literal receiver "concierge" and loads the
        // question and its messages by the "id" extra.
        Intent open = new Intent(app, ConciergeChat.class).putExtra("sen", ME).putExtra("rec", "concierge").putExtra("id", "1");
        ConciergeChat chat = Robolectric.buildActivity(ConciergeChat.class, open).setup().get();
        assertEquals("Can I get an extra pillow in room 204?", ((TextView) chat.findViewById(R.id.tv_ques)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.lv_Chat);
        assertEquals("Sent to your room. Anything else?", texts(list).get(0));

        send(chat, "One more towel, please.");
        await(() -> list.getAdapter().getItemCount() == 2);
        // The sent message is stored for query 1 with "concierge" as its receiver.
        assertEquals("concierge", server.query("1", "SELECT receiver FROM concierge_query_chats WHERE query_id = 1 AND sender = ? AND message = ?", ME, "One more towel, please."));
        assertTrue(texts(list).contains("One more towel, please."));

        // As in j31, the reply is put on the server before the push with type "4" and post id "1"
        // makes the open chat fetch it.
        server.call("concierge_query_chat", "{\"query_id\":\"1\",\"sender\":\"concierge\",\"receiver\":\"" + ME + "\",\"text\":\"On its way.\",\"login_id\":\"1\",\"user_type\":\"eo\"}");
        push("4", "concierge", "1", "The help desk answered your query");
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).contains("On its way."));
    }

    @Test
    public void j34_anExpertsReplyByPushOpensTheExpertChat() throws Exception {
        loggedIn(PRIYA, "1");
        server.call("expert_query_chat", "{\"query_id\":\"1\",\"sender\":\"" + PLANNER + "\",\"receiver\":\"" + ME + "\",\"text\":\"A yellow kurta.\",\"login_id\":\"1\",\"user_type\":\"eo\"}");
        // With no chat screen open, this push of type "3" ends as a system notification instead.
        push("3", PLANNER, "1", "Kavya answered your query");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted; the await tolerates it being posted after a
        // delay.
        await(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Kavya answered your query", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification's PendingIntent must open the expert chat; that saved Intent is used to
        // start the screen below.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ExpertChatScreen.class.getName(), open.getComponent().getClassName());

        ExpertChatScreen chat = Robolectric.buildActivity(ExpertChatScreen.class, open).setup().get();
        assertEquals("What should I wear for the haldi?", ((TextView) chat.findViewById(R.id.tv_ques)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.lv_Chat);
        // The question is listed as the first message, followed by the two replies in order.
        assertEquals("[What should I wear for the haldi?, Something yellow and comfortable!, A yellow kurta.]", messages(list).toString());
        send(chat, "Thanks Kavya!");
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Thanks Kavya!", messages(list).get(3));
        // A message sent from this screen goes to PLANNER, the query's expert, under query 1.
        assertEquals(PLANNER, server.query("1", "SELECT receiver FROM expert_query_chats WHERE query_id = 1 AND sender = ? AND message = ?", ME, "Thanks Kavya!"));
    }

    @Test
    public void j34_reopenAClosedQuestionToAFamilyMemberAndChatAboutIt() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Bride & Groom Family").get();
        RecyclerView family = dash.findViewById(R.id.rv_event);
        // The family list is searched by the member's shown name, so the test does not depend on
        // the row's position.
        for (int i = 0; i < family.getChildCount(); i++) if (texts(family.getChildAt(i)).contains("Sunita Verma")) family.getChildAt(i).performClick();
        Experts_Activity mother = Robolectric.buildActivity(Experts_Activity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        RecyclerView list = mother.findViewById(R.id.rv_event);
        // The member's screen lists a single question, closed, with Reopen.
        assertEquals(1, messages(list).size());
        assertEquals("[Can you help me choose a saree?, 10:00 Hrs, closed, Reopen]", texts(list.getChildAt(0)).toString());

        tap(list.getChildAt(0), "Reopen");
        // Reopening updates expert query 2 on the server before the row changes to "reopened".
        await(() -> "reopened".equals(server.query("1", "SELECT status FROM expert_queries WHERE id = 2")));
        await(() -> texts(list.getChildAt(0)).contains("reopened"));
        assertFalse(texts(list.getChildAt(0)).contains("Reopen"));

        list.getChildAt(0).performClick();
        Intent chat = shadowOf(mother).getNextStartedActivity();
        assertEquals(ExpertChatScreen.class.getName(), chat.getComponent().getClassName());
        // Clicking the reopened row opens the expert chat on that same question.
        assertEquals("Can you help me choose a saree?", ((TextView) Robolectric.buildActivity(ExpertChatScreen.class, chat).setup().get()
                .findViewById(R.id.tv_ques)).getText().toString());
    }

    @Test
    public void emptyMessagesAndQueriesAreRefused() throws Exception {
        loggedIn(PRIYA, "1");
        // Each chat kind is given only the extras it needs: ConciergeChat takes only "id".
        List<ActivityController<? extends Activity>> chats = Arrays.asList(
                Robolectric.buildActivity(ChatScreen2.class, new Intent().putExtra("sen", ME).putExtra("rec", NEHA)),
                Robolectric.buildActivity(ConciergeChat.class, new Intent().putExtra("id", "1")),
                Robolectric.buildActivity(ExpertChatScreen.class, new Intent().putExtra("sen", ME).putExtra("rec", PLANNER).putExtra("id", "1")));
        for (ActivityController<? extends Activity> chat : chats) {
            // Resetting the toasts before each send makes sure the message checked comes from this
            // screen, not a previous one.
            ShadowToast.reset();
            // Text of only spaces counts as empty, so it must be refused like an empty field.
            send(chat.setup().get(), "   ");
            assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        }
        DashBoardActivity dash = drawerTo("Help Desk").get();
        dash.findViewById(R.id.iv_query).performClick();
        // An empty help-desk query is refused with an error on the field, not a toast.
        assertEquals("Please Enter Query", ((TextView) dash.findViewById(R.id.edtQuertAsk)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper drains, the server counts must be unchanged: 3 messages, 2 concierge
        // chats, 2 expert chats and 1 query by ME, so no refused input reached the server.
        assertEquals("3|2|2|1", server.query("1", "SELECT (SELECT count(*) FROM my_messages) || '|' || (SELECT count(*) FROM concierge_query_chats) || '|' "
                + "|| (SELECT count(*) FROM expert_query_chats) || '|' || (SELECT count(*) FROM concierge_queries WHERE asked_by = ?)", ME));
    }

    @Test
    public void aFirstMessageToAGuestWhoHasNotLoggedInAsksFirst() throws Exception {
        loggedIn(PRIYA, "1");
        // The receiver here is a guest who has not logged in, which makes the first send ask for
        // confirmation before sending.
        Intent open = new Intent(app, ChatScreen2.class).putExtra("sen", ME).putExtra("rec", "vikram@guest.example").putExtra("chat_username", "Vikram");
        ChatScreen2 chat = Robolectric.buildActivity(ChatScreen2.class, open).setup().get();
        send(chat, "Hi Vikram!");
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("This attendee has not logged in yet.This message will delivered once he/she logged in.", ask.getContentView().getText().toString());
        // Choosing the negative action cancels the send, so the server holds no message for this
        // guest.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", server.query("1", "SELECT count(*) FROM my_messages WHERE receiver = 'vikram@guest.example'"));

        // The field still holds the text after the cancel, so a second Send asks again, and the
        // positive action sends it.
        chat.findViewById(R.id.btnSend).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "Hi Vikram!".equals(server.query("1", "SELECT message FROM my_messages WHERE sender = ? AND receiver = 'vikram@guest.example'", ME)));
    }

    @Test
    public void offlineMessagesAreKeptLocallyInTheirChat() throws Exception {
        loggedIn(PRIYA, "1");
        // With no active network, each chat must keep the sent message locally and still show it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Activity> chats = Arrays.asList(Robolectric.buildActivity(ChatScreen2.class, new Intent().putExtra("sen", ME).putExtra("rec", NEHA)).setup().get(),
                Robolectric.buildActivity(ConciergeChat.class, new Intent().putExtra("id", "1")).setup().get(),
                Robolectric.buildActivity(ExpertChatScreen.class, new Intent().putExtra("sen", ME).putExtra("rec", PLANNER).putExtra("id", "1")).setup().get());
        List<String> sent = Arrays.asList("On my way", "Any news?", "And shoes?");
        for (int i = 0; i < 3; i++) {
            send(chats.get(i), sent.get(i));
            // The sent text must be the last row at once, without waiting for a server reply.
            List<String> shown = messages(chats.get(i).findViewById(R.id.lv_Chat));
            assertEquals(sent.get(i), shown.get(shown.size() - 1));   // shown in the chat at once
        }
        // The local rows keep sender, receiver and query id with offline_status "1".
        assertEquals(ME + "|" + NEHA + "|1", local("SELECT sender || '|' || receiver || '|' || offline_status FROM my_messages WHERE message = 'On my way'"));
        assertEquals(ME + "|concierge|1", local("SELECT sender || '|' || receiver || '|' || query_id FROM concierge_query_chats WHERE message = 'Any news?' AND offline_status = '1'"));
        assertEquals(ME + "|" + PLANNER + "|1", local("SELECT sender || '|' || receiver || '|' || query_id FROM expert_query_chats WHERE message = 'And shoes?' AND offline_status = '1'"));
        // The server still holds its 3 messages, so nothing was sent while offline.
        assertEquals("3", server.query("1", "SELECT count(*) FROM my_messages"));
    }

    @Test
    public void aVideoRecordedAcrossARestartOfTheChatAndItsFailedUpload() throws Exception {
        loggedIn(PRIYA, "1");
        // The controller is kept so the same chat can be re-created while the camera app is
        // recording.
        ActivityController<ChatScreen2> screen = Robolectric.buildActivity(ChatScreen2.class, new Intent().putExtra("sen", ME).putExtra("rec", NEHA)).setup();
        ChatScreen2 chat = screen.get();
        // the camera app records a video while the chat is re-created
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        chat.findViewById(R.id.iv_take_picture).performClick();
        // Item 3 of the chooser records a video and asks for the camera permission under request
        // code 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        chat.onRequestPermissionsResult(4, new String[]{"android.permission.CAMERA"}, new int[]{0});
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri video = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The recording is written at the output path before the chat is re-created, so the new
        // instance finds the file.
        Files.write(new File(video.getPath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // recreate() builds a new activity instance; the chat variable now refers to it, and the
        // old one is gone.
        chat = screen.recreate().get();
        // The result arrives at the new instance under request code 101 with empty data, so the
        // screen must know the output location after re-creation.
        chat.onActivityResult(101, Activity.RESULT_OK, new Intent());
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());

        // the upload fails: the spinner goes and the guest is told
        server.stop();
        preview.findViewById(R.id.btn_send).performClick();
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // After the "Server Error" toast, the latest dialog, the upload spinner, must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNotificationForAnotherChatReplacesTheOpenOne() throws Exception {
        // The server gets a second concierge query before login, so the new intent below has
        // another id to open.
        server.call("concierge_query", "{\"asked_by\":\"" + ME + "\",\"asked_to\":\"concierge\",\"user_type\":\"eo\",\"query\":\"Late checkout?\",\"login_id\":\"1\"}");
        loggedIn(PRIYA, "1");
        ActivityController<ChatScreen2> chat = Robolectric.buildActivity(ChatScreen2.class, new Intent().putExtra("sen", ME).putExtra("rec", NEHA)).setup();
        // The Intent reaches the open chat through onNewIntent; the chat must reload for the new
        // sender, ARJUN, whose first message is shown.
        chat.pause().newIntent(new Intent().putExtra("sen", "arjun@guest.example").putExtra("rec", ME)).resume();   // as the system delivers it
        assertEquals("Hi Priya, are you on the 10:30 flight?", messages(chat.get().findViewById(R.id.lv_Chat)).get(0));
        ActivityController<ConciergeChat> desk = Robolectric.buildActivity(ConciergeChat.class, new Intent().putExtra("id", "1")).setup();
        // The id of the new query is read from the server, so the test does not depend on the id
        // the server assigns.
        desk.pause().newIntent(new Intent().putExtra("id", server.query("1", "SELECT id FROM concierge_queries WHERE query = 'Late checkout?'"))).resume();
        assertEquals("Late checkout?", ((TextView) desk.get().findViewById(R.id.tv_ques)).getText().toString());
    }
}
