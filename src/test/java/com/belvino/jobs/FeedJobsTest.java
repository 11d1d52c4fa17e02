/* Jobs J7-J14 (the home feed): see the feed, create, edit and delete a post, like, the likes and tags lists,
   comments, driven as a user does against the server stand-in, online and offline. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.belvino.AppTestBase;
import com.belvino.R;
import com.belvino.Activity.FullImageView;
import com.belvino.Activity.GuestActivity;
import com.belvino.Activity.GuestActivityTag;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.LikeActivity;
import com.belvino.Dashboard.PostCommentsActivity;
import com.belvino.PostUpdate.UpdateStatus;
import com.belvino.Taging.InstaTag;
import com.belvino.constants.SessionManager;
import com.belvino.utils.ExampleCardPopup;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.StubServer;

/**
 * Screens are built through ActivityController and kept here, so a test can move them through
 * pause, stop, restart and resume as a user's navigation would. Activity results are passed
 * between screens by hand. Most tests call home first, which sets dash for the helpers that open
 * screens from the feed.
 */
public class FeedJobsTest extends AppTestBase {

    /**
     * Full post texts of the three posts the feed opens with; card compares whole texts, so these
     * must match exactly.
     */
    private static final String SANGEET = "Can't wait for the sangeet!", MEHENDI = "Mehendi designs for tonight",
            LANDED = "Landed in Udaipur! Who else is here?";
    /**
     * Maps each activity opened through open to its controller. next and back look screens up
     * here, so a screen built any other way has no entry and those lookups return null.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    /**
     * Set by home; newPost and the back(dash, null) calls rely on home having run first.
     */
    private DashBoardActivity dash;

    /** Priya's dashboard with the home feed shown. */
    private RecyclerView home() throws Exception {
        loggedIn(PRIYA, "1");
        // Goes through open so the dashboard is registered in screens and can later be paused and
        // brought back.
        dash = open(DashBoardActivity.class, new Intent(app, DashBoardActivity.class));
        // Runs queued and delayed main-looper tasks for 200 ms of simulated time, so the feed has
        // loaded before the list is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return dash.findViewById(R.id.rv_leadresship);
    }

    private <T extends Activity> T open(Class<T> type, Intent i) {
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** Opens the screen the last one asked for. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the source started and checks its target class, so a wrong screen fails
        // here instead of at a later cast.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // The source is paused and stopped as when covered by a new screen, so back can later
        // restart it.
        screens.get(from).pause().stop();
        return open(type, i);
    }

    /** The screen comes back to the front, with the result of the one it started if that was for a result. */
    private void back(Activity to, Activity from) {
        // A result is delivered only when from is given and the target had started something for a
        // result. It carries from's result code and intent. Passing null only brings the screen
        // back.
        if (from != null && shadowOf(to).peekNextStartedActivityForResult() != null)
            shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Restart, start and resume, the same order Android uses when a stopped activity returns
        // to the front.
        screens.get(to).restart().start().resume();
    }

    /** The list's rows, after laying it out tall enough to hold them all. */
    private List<View> rows(RecyclerView list) throws Exception {
        // Goes through await with a condition that already holds before measuring.
        await(() -> true);
        // Measured exactly 1080 by 20000 pixels so the RecyclerView lays out every row, not only
        // those that fit one screen. Rows beyond 20000 pixels would still be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** The feed card whose post text is this, or null. */
    private View card(RecyclerView list, String text) throws Exception {
        // Compares the whole post text and returns the first card that matches.
        for (View row : rows(list)) if (text(row, R.id.textViewPost).equals(text)) return row;
        return null;
    }

    private static String text(Object in, int id) {
        // Accepts an activity or a view. The found view must be a TextView or the cast throws.
        return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
    }

    private static String texts(View v) {
        // Walks the tree depth first and appends each TextView's text followed by '|'. An empty
        // TextView still adds its '|', which is why a tagged-users row reads "Vikram Rao||".
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** The texts of all the list's rows. */
    private String rowTexts(RecyclerView list) throws Exception {
        StringBuilder out = new StringBuilder();
        for (View row : rows(list)) out.append(texts(row));
        return out.toString();
    }

    /** The visible view in the row with this content description (the icons without ids), or null. */
    private static View described(View row, String description) {
        ArrayList<View> out = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches descriptions
        // case-insensitively. It returns null for cards without the icon, such as other guests'
        // posts in j7.
        row.findViewsWithText(out, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out.isEmpty() ? null : out.get(0);
    }

    /** Taps Edit or Delete in the menu of one's own post. */
    private void menu(View card, boolean edit) {
        described(card, "Edit or delete").performClick();
        // The card's menu is an ExampleCardPopup, and its editlayout and deletelayout fields are
        // tapped directly.
        ExampleCardPopup popup = (ExampleCardPopup) shadowOf(app).getLatestPopupWindow();
        (edit ? popup.editlayout : popup.deletelayout).performClick();
    }

    /**
     * The network info in force before the first online call, kept so it can be restored.
     */
    private android.net.NetworkInfo network;

    /** Takes the network away (online = false) or gives it back. */
    private void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured only on the first call, while the real network info is still active. A later
        // online(true) puts that same object back.
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    private static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        // Writes a real 40x30 PNG, so code that decodes the camera's output finds an actual image.
        try (FileOutputStream out = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }

    /** A new post with this text, opened from the feed. */
    private UpdateStatus newPost(String text) {
        // The create button starts UpdateStatus, which next opens as the current screen.
        dash.findViewById(R.id.btn_create_update).performClick();
        UpdateStatus post = next(dash, UpdateStatus.class);
        ((EditText) post.findViewById(R.id.et_update_message)).setText(text);
        return post;
    }

    /** Tags the guest in the text, picked in the guest list. */
    private void tagInText(UpdateStatus post, String name) throws Exception {
        post.findViewById(R.id.iv_tags).performClick();
        GuestActivityTag guests = next(post, GuestActivityTag.class);
        // Clicks the first child of every row whose texts contain the name, so a name matching two
        // rows picks both. Tapping an already-tagged guest untags them, as j9 relies on.
        for (View row : rows(guests.findViewById(R.id.rv_events))) if (texts(row).contains(name)) ((ViewGroup) row).getChildAt(0).performClick();
        guests.findViewById(R.id.btn_save_tag).performClick();
        // Saving finishes the picker; back then hands its result to the post screen and resumes
        // it.
        back(post, guests);
    }

    /** A photo from the camera, which writes it to the file shared with it. */
    private void photo(UpdateStatus post) throws Exception {
        post.findViewById(R.id.iv_take_picture).performClick();
        // Item 0 of the media chooser is the camera. The camera permission is then granted by
        // calling the result callback by hand with request code 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        post.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(post).getNextStartedActivity();
        // The camera intent's "output" extra names the file the app expects. A picture is written
        // under the app's Pictures folder with that name before RESULT_OK is delivered.
        picture(new File(post.getExternalFilesDir("Pictures"), ((android.net.Uri) camera.getParcelableExtra("output")).getLastPathSegment()));
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** A tag on the photo: tap it, tap the picture, pick the guest, save. */
    private void tagOnPhoto(UpdateStatus post, String name) throws Exception {
        // Tapping the taken picture opens it full screen for tagging.
        post.findViewById(R.id.iv_picture_capture).performClick();
        FullImageView photo = next(post, FullImageView.class);
        View image = ((InstaTag) photo.findViewById(R.id.tagview)).getTagImageView();
        // A down and up at (150, 60) on the image is a tap there. It starts the guest picker, and
        // the tag is placed at that point.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 60, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 60, 0));
        GuestActivity one = next(photo, GuestActivity.class);
        for (View row : rows(one.findViewById(R.id.rv_event))) if (texts(row).contains(name)) row.performClick();
        // Brings the photo screen back with the picker's result, i.e. the chosen guest.
        back(photo, one);
        // btn_add saves the tags; back then returns them to the post screen.
        photo.findViewById(R.id.btn_add).performClick();
        back(post, photo);
    }

    /** Whether the progress spinner is shown. */
    private static boolean busy() {
        // Checks the most recent dialog, so it reports busy only while that dialog is still
        // showing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void j7_seeTheHomeFeedAndPullToRefresh() throws Exception {
        RecyclerView list = home();
        View neha = card(list, MEHENDI);
        // The card header joins the poster and a tagged guest with "- with ".
        assertEquals("Neha Kapoor- with Priya Sharma", text(neha, R.id.textViewUserFullName));
        assertEquals("15:40 Hrs", text(neha, R.id.textViewPostTime));
        // One like reads "1 Like"; more read "2 likes" (j11), so the singular and plural forms
        // differ in case as well.
        assertEquals("1 Like", text(neha, R.id.textViewTotalLike));
        assertEquals("2 Comments", text(neha, R.id.textViewTotalComment));
        assertEquals(View.VISIBLE, neha.findViewById(R.id.postImage).getVisibility());
        assertEquals(View.VISIBLE, neha.findViewById(R.id.flagicon).getVisibility());
        View arjun = card(list, LANDED);
        assertEquals("Arjun Mehta- with Priya Sharma", text(arjun, R.id.textViewUserFullName));
        assertEquals(View.GONE, arjun.findViewById(R.id.postImage).getVisibility());
        // Only the user's own post has the edit-or-delete icon.
        assertNull(described(neha, "Edit or delete"));
        assertTrue(described(card(list, SANGEET), "Edit or delete").isShown());
        // another guest posts a video; pulling the list down brings it in at the top, thumbnail and play icon
        server.call("post_status", "{\"email\":\"" + ARJUN + "\",\"login_id\":\"1\",\"user_type\":\"eo\",\"text\":\"Sangeet rehearsal\","
                + "\"image\":\"" + server.url() + "/media/ffcc80.mp4\",\"img_type\":\"1\",\"video_thumb\":\"" + server.url() + "/media/ffcc80.jpg\"}");
        // pull is given the swipe container; the refresh's end is awaited before the new top row
        // is read.
        SwipeRefreshLayout swipe = dash.findViewById(R.id.swipeContainer);
        pull(swipe);
        await(() -> !swipe.isRefreshing());
        View video = rows(list).get(0);
        assertEquals("Sangeet rehearsal", text(video, R.id.textViewPost));
        assertEquals(View.VISIBLE, video.findViewById(R.id.tvPlay).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.postImage).getVisibility());
        // away to another section and back home: a post made meanwhile shows without a pull, and one feed listens for new posts
        server.call("post_status", "{\"email\":\"" + ARJUN + "\",\"login_id\":\"1\",\"user_type\":\"eo\",\"text\":\"Mehendi starts at four\"}");
        tapDrawer(dash, "Gallery");
        tapDrawer(dash, "Home");
        RecyclerView feed = dash.findViewById(R.id.rv_leadresship);
        await(() -> card(feed, "Mehendi starts at four") != null);
        // After leaving Home and coming back, exactly one receiver listens for the post action, so
        // returning does not register a second one.
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("start.fragment.action.post")).count());
    }

    @Test
    public void j8_createAPostWithACameraPhotoAndTags() throws Exception {
        RecyclerView list = home();
        UpdateStatus post = newPost("Sunset at the lake");
        tagInText(post, "Arjun");
        // The header shown while composing ends with a trailing space.
        assertEquals("Priya Sharma- with Arjun Mehta ", text(post, R.id.tv_name_user));
        // a photo tagged with Vikram, taken again: Vikram's tag goes with the first one
        photo(post);
        tagOnPhoto(post, "Vikram");
        // The second photo replaces the first, and the picture preview stays visible for the
        // second tagging.
        photo(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.iv_picture_capture).getVisibility());
        tagOnPhoto(post, "Neha");
        post.findViewById(R.id.iv_send_message).performClick();
        await(post::isFinishing);
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast());
        // The post is found by its text and by an image URL starting with http, which shows the
        // photo was uploaded before the post was saved.
        String id = server.query("1", "SELECT post_id FROM shadi_post_status WHERE post_text = 'Sunset at the lake' AND post_image LIKE 'http%'");
        // The tag in the text is stored as an email, while tags on the photo are stored as phone
        // numbers.
        assertEquals("arjun@guest.example", server.query("1", "SELECT phone_tag FROM post_tags WHERE post_id = ? AND tag_type = 'text'", id));
        // group_concat yields a single number, so exactly one image tag was stored for the post.
        assertEquals("9876500003", server.query("1", "SELECT group_concat(phone_tag) FROM post_tags WHERE post_id = ? AND tag_type = 'image'", id));
        View card = rows(list).get(0);
        assertEquals("Sunset at the lake", text(card, R.id.textViewPost));
        // Two tagged guests: one is named in the header and the other counted as "and 1 others".
        assertTrue(text(card, R.id.textViewUserFullName).startsWith("Priya Sharma- with ") && text(card, R.id.textViewUserFullName).endsWith(" and 1 others"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.postImage).getVisibility());
    }

    @Test
    public void j8_aVideoFromTheGalleryAndTheRulesOfTheForm() throws Exception {
        RecyclerView list = home();
        UpdateStatus post = newPost("");
        // an empty message is refused
        post.findViewById(R.id.iv_send_message).performClick();
        // The send is refused by setting an error on the message field, not with a toast.
        assertEquals(post.getString(R.string.enterupdatemessage), ((EditText) post.findViewById(R.id.et_update_message)).getError().toString());
        ((EditText) post.findViewById(R.id.et_update_message)).setText("Baraat dance");
        // The character counter shows 243 after the 12-character message.
        assertEquals("243", text(post, R.id.txtCount));
        // choosing an image or a video with storage refused opens nothing, recording one with the camera refused starts no camera
        for (int item = 1; item <= 2; item++) {
            post.findViewById(R.id.iv_take_picture).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            shadowOf(post).getNextStartedActivity();   // the system's question
            post.onRequestPermissionsResult(item + 1, new String[]{"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(post).getNextStartedActivity());
        }
        post.findViewById(R.id.iv_take_picture).performClick();
        // Item 3 (recording with the camera) uses request code 4; a denied camera permission shows
        // a toast and starts no camera.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        shadowOf(post).getNextStartedActivity();
        post.onRequestPermissionsResult(4, new String[]{"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new int[]{0, 0, 0, PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(post).getNextStartedActivity());
        // a photo tagged with Vikram, then the video instead: the tag goes with the photo
        photo(post);
        tagOnPhoto(post, "Vikram");
        // a video picked in the gallery
        File clip = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/baraat.mp4");
        clip.getParentFile().mkdirs();
        // A few bytes written to an .mp4 under DCIM give the gallery a video file to list.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        post.findViewById(R.id.iv_take_picture).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // With read permission granted for request code 3, the gallery picker opens.
        post.onRequestPermissionsResult(3, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        android.app.Activity gallery = next(post, com.coursion.freakycoder.mediapicker.galleries.Gallery.class);
        // The picker's list is the first child of its content view; item 0 is the clip just
        // written.
        android.widget.ListView media = (android.widget.ListView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(media).performItemClick(0);
        // Hands the gallery's result to the post screen and brings it back.
        back(post, gallery);
        // offline, nothing is sent
        online(false);
        post.findViewById(R.id.iv_send_message).performClick();
        // The offline refusal on this screen reads "No Internet Access".
        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
        online(true);
        post.findViewById(R.id.iv_send_message).performClick();
        await(post::isFinishing);
        // img_type '1' marks the post as a video, and its uploaded file keeps the .mp4 ending.
        String video = server.query("1", "SELECT post_image FROM shadi_post_status WHERE post_text = 'Baraat dance' AND img_type = '1'");
        assertTrue(video.endsWith(".mp4"));
        // The thumbnail is stored under the same name as the video with .jpg in place of .mp4.
        assertEquals(video.replace(".mp4", ".jpg"), server.query("1", "SELECT video_thumb FROM shadi_post_status WHERE post_text = 'Baraat dance'"));
        // No tags reach the server, because the photo's tag was dropped together with the photo.
        assertEquals("0", server.query("1", "SELECT count(*) FROM post_tags JOIN shadi_post_status USING (post_id) WHERE post_text = 'Baraat dance'"));
        View card = rows(list).get(0);
        assertEquals("Baraat dance", text(card, R.id.textViewPost));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvPlay).getVisibility());
        // edited with the video cleared, it goes out as a text post
        back(dash, null);
        menu(card(list, "Baraat dance"), true);
        UpdateStatus edit = next(dash, UpdateStatus.class);
        edit.findViewById(R.id.clearImage).performClick();
        edit.findViewById(R.id.iv_send_message).performClick();
        await(edit::isFinishing);
        // With the video cleared, img_type is 0 and video_thumb is empty, so the concatenation
        // gives "0|".
        assertEquals("0|", server.query("1", "SELECT img_type || '|' || video_thumb FROM shadi_post_status WHERE post_text = 'Baraat dance'"));
    }

    @Test
    public void j8_aPostTheServerDidNotTakeIsSentAgainWhole() throws Exception {
        home();
        UpdateStatus post = newPost("Mehendi at 4");
        tagInText(post, "Arjun");
        photo(post);
        tagOnPhoto(post, "Vikram");
        // the server is down: the photo's upload fails, then (the photo cleared) the post itself
        server.stop();
        post.findViewById(R.id.iv_send_message).performClick();
        // Each failed send is over once the progress dialog is gone.
        await(() -> !busy());
        post.findViewById(R.id.clearImage).performClick();
        post.findViewById(R.id.iv_send_message).performClick();
        await(() -> !busy());
        // After both failures the post screen is still open, so the form keeps what was entered.
        assertFalse(post.isFinishing());
        // back up: sent again, the post goes with its tag in the text and none of the cleared photo's
        server = StubServer.start(0);
        SessionManager.LiveUrl = server.url();
        post.findViewById(R.id.iv_send_message).performClick();
        await(post::isFinishing);
        String id = server.query("1", "SELECT post_id FROM shadi_post_status WHERE post_text = 'Mehendi at 4'");
        // Only the text tag is stored; the tag on the cleared photo is not sent.
        assertEquals("arjun@guest.example", server.query("1", "SELECT group_concat(phone_tag) FROM post_tags WHERE post_id = ?", id));
    }

    @Test
    public void j9_editOwnPostAndItsTags() throws Exception {
        // Before the feed opens, the server edit gives post 3 one text tag and one image tag.
        server.call("edit_post_status", "{\"post_id\":3,\"email\":\"" + PRIYA + "\",\"login_id\":\"1\",\"user_type\":\"eo\",\"text\":\"" + SANGEET + "\","
                + "\"post_text_tags\":[{\"phone_tag\":\"neha@guest.example\"}],\"post_img_tags\":[{\"phone_tag\":\"9876500004\",\"img_x\":\"10\",\"img_y\":\"10\"}]}");
        RecyclerView list = home();
        // Two tags: one named in the header and one counted as "and 1 others".
        assertTrue(text(card(list, SANGEET), R.id.textViewUserFullName).endsWith(" and 1 others"));
        // opened for editing and left with the back arrow first: nothing of it is kept for the next edit
        menu(card(list, SANGEET), true);
        // The back arrow leaves the edit screen without sending.
        next(dash, UpdateStatus.class).findViewById(R.id.nav_open_img).performClick();
        back(dash, null);
        menu(card(list, SANGEET), true);
        UpdateStatus edit = next(dash, UpdateStatus.class);
        EditText message = edit.findViewById(R.id.et_update_message);
        assertEquals(SANGEET, message.getText().toString());
        message.setText("Sangeet rehearsal at 5");
        // in the text, Neha is untagged (the picker gives back an empty list), then Arjun tagged; Vikram stays tagged on the photo
        for (String name : new String[]{"Neha", "Arjun"}) tagInText(edit, name);
        // Editing reuses the create screen, so the success toast is the same one as for a new
        // post.
        edit.findViewById(R.id.iv_send_message).performClick();
        await(edit::isFinishing);
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Sangeet rehearsal at 5", server.query("1", "SELECT post_text FROM shadi_post_status WHERE post_id = 3"));
        // Only tags with is_delete = 0 are listed, so an untagged guest's row is marked deleted
        // rather than removed. The order is the kept image tag, then the new text tag.
        assertEquals("9876500004,arjun@guest.example", server.query("1", "SELECT group_concat(phone_tag) FROM post_tags WHERE post_id = 3 AND is_delete = 0"));
        back(dash, null);
        String header = text(card(list, "Sangeet rehearsal at 5"), R.id.textViewUserFullName);
        // Which tagged guest is named first is not fixed, so either name is accepted.
        assertTrue(header, header.matches("Priya Sharma- with (Arjun Mehta|Vikram Rao) and 1 others"));
    }

    @Test
    public void j10_deleteOwnPost() throws Exception {
        RecyclerView list = home();
        menu(card(list, SANGEET), false);
        // The card is gone from the list at once, while the server's soft delete is awaited
        // afterwards.
        assertEquals("The Post has been succesfully deleted.", ShadowToast.getTextOfLatestToast());
        assertNull(card(list, SANGEET));
        await(() -> "1".equals(server.query("1", "SELECT is_delete FROM shadi_post_status WHERE post_id = 3")));
    }

    @Test
    public void j11_likeAndUnlikeAPost() throws Exception {
        RecyclerView list = home();
        card(list, MEHENDI).findViewById(R.id.icLikeIcn).performClick();
        // The count changes on the card right away, before the server's like row is awaited.
        assertEquals("2 likes", text(card(list, MEHENDI), R.id.textViewTotalLike));
        await(() -> "1".equals(server.query("1", "SELECT status FROM shadi_post_likes WHERE post_id = 2 AND user_email = 'priya@guest.example'")));
        assertEquals("1", local("SELECT my_like FROM shadi_post_status WHERE post_id = 2"));
        card(list, MEHENDI).findViewById(R.id.icLikeIcn).performClick();
        assertEquals("1 Like", text(card(list, MEHENDI), R.id.textViewTotalLike));
        // Unliking keeps the server's like row and sets its status to 0.
        await(() -> "0".equals(server.query("1", "SELECT status FROM shadi_post_likes WHERE post_id = 2 AND user_email = 'priya@guest.example'")));
        assertEquals("0", local("SELECT my_like FROM shadi_post_status WHERE post_id = 2"));
    }

    @Test
    public void j12_seeWhoLikedAPost() throws Exception {
        RecyclerView list = home();
        card(list, SANGEET).findViewById(R.id.textViewTotalLike).performClick();   // no likes: nothing opens
        assertNull(shadowOf(dash).peekNextStartedActivity());
        card(list, LANDED).findViewById(R.id.textViewTotalLike).performClick();
        LikeActivity likes = next(dash, LikeActivity.class);
        assertEquals("Likes", text(likes, R.id.tv_title_toolbar));
        // Each row shows a name and a date, in this order.
        assertEquals("Priya Sharma|Dec 15|Neha Kapoor|Dec 15|", rowTexts(likes.findViewById(R.id.rv_likes)));
    }

    @Test
    public void j13_seeWhoIsTaggedInAPost() throws Exception {
        server.call("post_status", "{\"email\":\"" + ARJUN + "\",\"login_id\":\"1\",\"user_type\":\"eo\",\"text\":\"Cousins at the haldi\","
                + "\"post_text_tags\":[{\"phone_tag\":\"priya@guest.example\"},{\"phone_tag\":\"neha@guest.example\"}],"
                + "\"post_img_tags\":[{\"phone_tag\":\"9876500004\",\"img_x\":\"10\",\"img_y\":\"10\",\"img_height\":\"100\",\"img_width\":\"100\",\"img_title\":\"Vikram Rao\"}]}");
        RecyclerView list = home();
        TextView header = card(list, "Cousins at the haldi").findViewById(R.id.textViewUserFullName);
        assertTrue(header.getText().toString().endsWith(" and 2 others"));
        // The header's clickable spans; the last one is the "and 2 others" part.
        ClickableSpan[] spans = ((Spanned) header.getText()).getSpans(0, header.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(header);
        LikeActivity tagged = next(dash, LikeActivity.class);
        assertEquals("Tagged Users", text(tagged, R.id.tv_title_toolbar));
        // The image tag's guest comes first, then the text tags in reverse of the order sent. Each
        // row has an empty second text, hence the doubled '|'.
        assertEquals("Vikram Rao||Neha Kapoor||Priya Sharma||", rowTexts(tagged.findViewById(R.id.rv_likes)));
    }

    @Test
    public void j14_commentOnAPostAndReadItsComments() throws Exception {
        RecyclerView list = home();
        card(list, MEHENDI).findViewById(R.id.textViewTotalComment).performClick();
        PostCommentsActivity comments = next(dash, PostCommentsActivity.class);
        // The comments screen holds the card's adapter position, so the count shown on that card
        // can be refreshed afterwards.
        assertEquals(list.getChildAdapterPosition(card(list, MEHENDI)), comments.getPosition());   // the card it refreshes
        RecyclerView thread = comments.findViewById(R.id.rv_comments);
        assertEquals("Priya Sharma|Beautiful!|Vikram Rao|Save some henna for me|", rowTexts(thread));
        comments.findViewById(R.id.iv_comment_send).performClick();   // empty: nothing is sent
        ((EditText) comments.findViewById(R.id.et_comment_msg)).setText("Gorgeous colours");
        comments.findViewById(R.id.iv_comment_send).performClick();
        // Sending is done once the local count for the post reaches 3, up from 2.
        await(() -> "3".equals(local("SELECT total_comments FROM shadi_post_status WHERE post_id = 2")));
        assertEquals("Priya Sharma|Beautiful!|Vikram Rao|Save some henna for me|Priya Sharma|Gorgeous colours|", rowTexts(thread));
        assertEquals("1", server.query("1", "SELECT count(*) FROM shadi_post_comments WHERE post_id = 2 AND comment_text = 'Gorgeous colours'"));
        assertEquals("1", local("SELECT count(*) FROM shadi_post_comments WHERE post_id = 2 AND comment_text = 'Gorgeous colours'"));
        comments.finish();
        // The comments screen is finished and the dashboard resumed, which refreshes the card's
        // count.
        back(dash, null);
        assertEquals("3 Comments", text(card(list, MEHENDI), R.id.textViewTotalComment));
    }

    @Test
    public void offlineDeleteLikeAndCommentAreKeptForLater() throws Exception {
        RecyclerView list = home();
        online(false);
        // Offline, the delete still takes the card out of the list. The row is kept locally with
        // is_delete '1' and offline_status 1, marking it as still to be sent.
        menu(card(list, SANGEET), false);
        assertNull(card(list, SANGEET));
        assertEquals("1", local("SELECT offline_status FROM shadi_post_status WHERE post_id = 3 AND is_delete = '1'"));
        card(list, MEHENDI).findViewById(R.id.icLikeIcn).performClick();
        assertEquals("2 likes", text(card(list, MEHENDI), R.id.textViewTotalLike));
        // The like is also counted on the card and marked with offline_status 1.
        assertEquals("1", local("SELECT offline_status FROM shadi_post_status WHERE post_id = 2 AND my_like = 1"));
        // The comment icon opens the same comments screen as the count link.
        card(list, MEHENDI).findViewById(R.id.richviewComment).performClick();
        PostCommentsActivity comments = next(dash, PostCommentsActivity.class);
        ((EditText) comments.findViewById(R.id.et_comment_msg)).setText("See you there");
        comments.findViewById(R.id.iv_comment_send).performClick();
        assertTrue(rowTexts(comments.findViewById(R.id.rv_comments)).endsWith("Priya Sharma|See you there|"));
        // The offline comment is listed at once and stored locally with offline_status 1.
        assertEquals("1", local("SELECT offline_status FROM shadi_post_comments WHERE comment_text = 'See you there'"));
        assertEquals("3", local("SELECT total_comments FROM shadi_post_status WHERE post_id = 2"));
        comments.finish();
        back(dash, null);
        assertEquals("3 Comments", text(card(list, MEHENDI), R.id.textViewTotalComment));
        // The server has none of the delete, the like or the comment, so everything done offline
        // is only kept locally.
        assertEquals("0", server.query("1", "SELECT is_delete FROM shadi_post_status WHERE post_id = 3"));
        assertEquals("0", server.query("1", "SELECT count(*) FROM shadi_post_likes WHERE post_id = 2 AND user_email = 'priya@guest.example'"));
        assertEquals("0", server.query("1", "SELECT count(*) FROM shadi_post_comments WHERE comment_text = 'See you there'"));
    }
}
