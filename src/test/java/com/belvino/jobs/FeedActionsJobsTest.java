/* Jobs J15-J22 (issue 7): a guest edits, deletes and reports comments, reports and shares posts, opens a post's
   photo and video, the leaderboard, a member's posts and a single post from a notification, against the server
   stand-in. Priya (wedding 1) sees posts 3 (hers), 2 (Neha's, photo with a tag) and 1 (Arjun's); post 2 carries
   comments 2 "Beautiful!" (Priya's) and 3 "Save some henna for me" (Vikram's). */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvino.Activity.FullImageView;
import com.belvino.Activity.LeadershipBoard;
import com.belvino.Activity.LeadershipUerPosts;
import com.belvino.Activity.NotificationListActiviy;
import com.belvino.Activity.VideoPreviewActivity;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.CommentEditActivity;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.PostCommentsActivity;
import com.belvino.R;
import com.belvino.Taging.InstaTag;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.model.HomeListItem;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts from a logged-in dashboard or a screen reached from it. It acts through real
 * view clicks, dialogs and menu items, then checks three things: what the screens show, what the
 * local database holds (local) and what the server holds (server.query). Server-side results are
 * awaited and local ones mostly checked at once, since uploads finish after the click returns.
 */
public class FeedActionsJobsTest extends AppTestBase {

    /** Priya's home feed, the dashboard's first screen. */
    private DashBoardActivity feed() throws Exception {
        // The session is set before the activity is built, so the dashboard starts already logged
        // in.
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Runs the main looper's queued and delayed tasks for 200 ms of simulated time, so work
        // posted during setup runs before the feed list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Callers find feed rows by text in this list, so the helper only returns once the list
        // view is in the hierarchy.
        await(() -> dash.findViewById(R.id.rv_leadresship) != null);
        return dash;
    }

    /**
     * The generic findViewById infers the return type, so no cast is needed at the call sites.
     */
    private RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Whether a file of that kind was saved in the app's folder on external storage. */
    private static boolean saved(String ext) {
        // Looks only in the Wedding folder at the root of external storage. list() returns null
        // when that folder does not exist, which counts as nothing saved. Only the extension is
        // matched, so any earlier file of the same kind would also count.
        String[] names = new File(android.os.Environment.getExternalStorageDirectory(), "Wedding").list();
        return names != null && java.util.Arrays.stream(names).anyMatch(n -> n.endsWith(ext));
    }

    private void offline() {
        // With the active network info set to null, the app sees no connection. Nothing here
        // restores it, so the rest of the test stays offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The comments of post 2, opened from its "2 Comments" link in the feed. */
    private PostCommentsActivity comments() throws Exception {
        DashBoardActivity dash = feed();
        // The comment-count link on the card whose text contains "Mehendi" starts
        // PostCommentsActivity, which next then returns.
        row(list(dash, R.id.rv_leadresship), "Mehendi").findViewById(R.id.textViewTotalComment).performClick();
        PostCommentsActivity c = next(PostCommentsActivity.class);
        // Confirms the thread has loaded before callers act on its rows.
        assertNotNull(row(list(c, R.id.rv_comments), "Beautiful!"));
        return c;
    }

    /** Taps the "edit" icon of one of Priya's comments and returns the Edit / Delete popup. */
    private View commentMenu(PostCommentsActivity c, String text) {
        // Only the logged-in user's comments show the edit icon (see j16), so text must name one
        // of those.
        row(list(c, R.id.rv_comments), text).findViewById(R.id.edit).performClick();
        // Reads the most recently shown PopupWindow from the application shadow, so the click must
        // have shown it before this returns.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void j15_editOwnComment() throws Exception {
        PostCommentsActivity c = comments();
        commentMenu(c, "Beautiful!").findViewById(R.id.editlayout).performClick();
        CommentEditActivity edit = next(CommentEditActivity.class);
        EditText text = edit.findViewById(R.id.et_update_comment);
        assertEquals("Beautiful!", text.getText().toString());
        // The trailing space is typed on purpose. Both stores are later expected to hold the text
        // without it, so the update trims what was typed.
        text.setText("Stunning work, Neha! ");
        edit.findViewById(R.id.tv_update).performClick();
        // The edit screen closes itself once the update is done. Waiting for that puts the toast
        // and both stored values in place before they are checked.
        await(edit::isFinishing);
        assertEquals("Comment updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Stunning work, Neha!", server.query("1", "SELECT comment_text FROM shadi_post_comments WHERE id = 2"));
        assertEquals("Stunning work, Neha!", local("SELECT comment_text FROM shadi_post_comments WHERE id = 2"));
    }

    @Test
    public void j15_editCommentOfflineIsRefused() throws Exception {
        PostCommentsActivity c = comments();
        commentMenu(c, "Beautiful!").findViewById(R.id.editlayout).performClick();
        CommentEditActivity edit = next(CommentEditActivity.class);
        // The connection is removed after the edit screen has opened, so the refusal comes from
        // the check made when Update is tapped.
        offline();
        ((EditText) edit.findViewById(R.id.et_update_comment)).setText("Changed");
        edit.findViewById(R.id.tv_update).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The server still holds the original text, which shows nothing was sent.
        assertEquals("Beautiful!", server.query("1", "SELECT comment_text FROM shadi_post_comments WHERE id = 2"));
    }

    @Test
    public void j16_deleteOwnComment() throws Exception {
        PostCommentsActivity c = comments();
        commentMenu(c, "Beautiful!").findViewById(R.id.deletelayout).performClick();
        // The local flag is already set right after the tap, while the server flag and the row's
        // removal are awaited. Deletion is a soft delete (is_delete = 1), written locally first
        // and sent afterwards.
        assertEquals("1", local("SELECT is_delete FROM shadi_post_comments WHERE id = 2"));
        await(() -> "1".equals(server.query("1", "SELECT is_delete FROM shadi_post_comments WHERE id = 2")));
        await(() -> row(list(c, R.id.rv_comments), "Beautiful!") == null);
        // The other comment must still be listed, so only the tapped row went away.
        assertNotNull(row(list(c, R.id.rv_comments), "Save some henna"));
    }

    @Test
    public void j16_othersCommentsHaveNoMenuButAFlag() throws Exception {
        PostCommentsActivity c = comments();
        // Each comment row shows either the edit icon (the user's own comments) or the flag icon
        // (everyone else's), never both.
        View vikram = row(list(c, R.id.rv_comments), "Save some henna"), mine = row(list(c, R.id.rv_comments), "Beautiful!");
        assertEquals(View.GONE, vikram.findViewById(R.id.edit).getVisibility());
        assertEquals(View.VISIBLE, vikram.findViewById(R.id.flagicon).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.flagicon).getVisibility());
        // a row of hers that the list reuses for Vikram's comment
        assertEquals(View.GONE, rebound(list(c, R.id.rv_comments), "Beautiful!", "Save some henna").findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void j18_reportComment() throws Exception {
        PostCommentsActivity c = comments();
        row(list(c, R.id.rv_comments), "Save some henna").findViewById(R.id.flagicon).performClick();
        // The flag opens a MaterialDialog, and its POSITIVE button confirms the report.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("You have successfully reported to this comment.", ShadowToast.getTextOfLatestToast());
        // my_report on comment 3 records locally that this user reported it. The second tap on the
        // flag below is answered from that state with the "already reported" toast.
        assertEquals("1", local("SELECT my_report FROM shadi_post_comments WHERE id = 3"));
        // The server's report row is found by kind and reporter email. Its ref column then holds
        // the reported comment's id, 3.
        await(() -> server.query("1", "SELECT ref FROM reports WHERE kind = 'comment' AND email = 'priya@guest.example'") != null);
        assertEquals("3", server.query("1", "SELECT ref FROM reports WHERE kind = 'comment'"));
        row(list(c, R.id.rv_comments), "Save some henna").findViewById(R.id.flagicon).performClick();
        assertEquals("You have already reported for this comment.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j17_reportPost() throws Exception {
        DashBoardActivity dash = feed();
        RecyclerView posts = list(dash, R.id.rv_leadresship);
        // On the user's own post (the sangeet one) the flag is INVISIBLE rather than GONE, so it
        // keeps its space in the card but cannot be tapped.
        assertEquals(View.INVISIBLE, row(posts, "sangeet").findViewById(R.id.flagicon).getVisibility());
        row(posts, "Mehendi").findViewById(R.id.flagicon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("You have successfully reported to this post.", ShadowToast.getTextOfLatestToast());
        // Post reports are kept on the post's own row in shadi_post_status, keyed by post_id, and
        // not on a separate table.
        assertEquals("1", local("SELECT my_report FROM shadi_post_status WHERE post_id = 2"));
        await(() -> "2".equals(server.query("1", "SELECT ref FROM reports WHERE kind = 'post' AND email = 'priya@guest.example'")));
        row(posts, "Mehendi").findViewById(R.id.flagicon).performClick();
        assertEquals("You have already reported for this post.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j17_reportCancelledOrOfflineSendsNothing() throws Exception {
        DashBoardActivity dash = feed();
        RecyclerView posts = list(dash, R.id.rv_leadresship);
        // Two paths must send nothing: cancelling the dialog on one post with NEGATIVE, and
        // confirming on another while offline.
        row(posts, "Landed").findViewById(R.id.flagicon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        offline();
        row(posts, "Mehendi").findViewById(R.id.flagicon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs anything still queued on the main thread before counting, so a late write would be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", local("SELECT count(*) FROM shadi_post_status WHERE my_report = '1'"));
        assertEquals("0", server.query("1", "SELECT count(*) FROM reports"));
    }

    @Test
    public void j19_sharePost() throws Exception {
        DashBoardActivity dash = feed();
        row(list(dash, R.id.rv_leadresship), "Mehendi").findViewById(R.id.textViewShare).performClick();
        // The share click starts a chooser. The ACTION_SEND intent itself travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Mehendi designs for tonight", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the image URL, then " \n " (space, newline, space), then the post
        // text.
        assertEquals(server.url() + "/media/ffab91.png \n Mehendi designs for tonight", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j20_photoFullScreenWithTagsSaveAndShare() throws Exception {
        DashBoardActivity dash = feed();
        row(list(dash, R.id.rv_leadresship), "Mehendi").findViewById(R.id.postImage).performClick();
        FullImageView photo = next(FullImageView.class);
        InstaTag tags = photo.findViewById(R.id.tagview);
        // The tag view is laid out first so its tags can be placed before the tagged name is
        // looked for.
        layout(tags);
        await(() -> shows(tags, "Priya Sharma"));
        // The first tag's id is the tagged guest's phone number, not a name or an email.
        assertEquals("9876500001", tags.getListOfTagsToBeTagged().get(0).getTag_id());
        shadowOf(photo).clickMenuItem(R.id.ic_menu_download);
        // The expected toast text ends with a space.
        assertEquals("Downloaded ", ShadowToast.getTextOfLatestToast());
        // The download is expected as a .jpg file even though the server's image URL ends in .png.
        assertTrue(saved(".jpg"));
        shadowOf(photo).clickMenuItem(R.id.ic_menu_share);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing from the full-screen photo sends only the image URL, without the post text that
        // a card's share adds.
        assertEquals(server.url() + "/media/ffab91.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j20_playAndSavePostVideo() throws Exception {
        String clip = server.url() + "/media/8d6e63.mp4";
        // Creates a video post on the server before the feed opens. img_type "1" marks it as
        // video, image holds the clip URL and video_thumb a separate picture.
        server.call("post_status", "{\"text\":\"First dance rehearsal\",\"image\":\"" + clip + "\",\"img_type\":\"1\",\"video_thumb\":\""
                + server.url() + "/media/8d6e63.jpg\",\"email\":\"arjun@guest.example\",\"user_type\":\"eo\",\"login_id\":\"1\"}");
        DashBoardActivity dash = feed();
        View video = row(list(dash, R.id.rv_leadresship), "First dance"), photo = row(list(dash, R.id.rv_leadresship), "Mehendi");
        // The play icon shows only on video cards; a photo card has it GONE.
        assertEquals(View.GONE, photo.findViewById(R.id.tvPlay).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.tvPlay).getVisibility());
        video.findViewById(R.id.tvPlay).performClick();
        VideoPreviewActivity player = next(VideoPreviewActivity.class);
        // Tapping play opens the player with the clip's URL itself.
        assertEquals(clip, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // Tapping the video card's picture instead opens the full-image screen. Its download saves
        // the clip as .mp4.
        video.findViewById(R.id.postImage).performClick();
        FullImageView thumb = next(FullImageView.class);
        shadowOf(thumb).clickMenuItem(R.id.ic_menu_download);
        // Unlike the photo's toast, this one names a destination and arrives later, so it is
        // awaited rather than read at once.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Downloaded to "));
        assertTrue(saved(".mp4"));
    }

    @Test
    public void j21_leaderboard() throws Exception {
        // A text-only post (empty image) gives this poster a second post before the board is
        // opened.
        server.call("post_status", "{\"text\":\"Pool party at 4\",\"image\":\"\",\"email\":\"arjun@guest.example\",\"user_type\":\"eo\",\"login_id\":\"1\"}");
        DashBoardActivity dash = feed();
        dash.findViewById(R.id.btn_timeline).performClick();
        LeadershipBoard board = next(LeadershipBoard.class);
        RecyclerView leaders = list(board, R.id.rv_events);
        layout(leaders);
        // The board's list is laid out before counting, so 3 is the number of members listed.
        assertEquals(3, leaders.getChildCount());
        View first = leaders.getChildAt(0);
        // The top row shows the poster, the city and the count 2, matching the two posts listed on
        // the next screen.
        assertTrue(shows(first, "Arjun Mehta") && shows(first, "Mumbai") && shows(first, "2"));
        first.performClick();
        LeadershipUerPosts posts = next(LeadershipUerPosts.class);
        // The name is shown with a leading space.
        assertEquals(" Arjun Mehta", ((TextView) posts.findViewById(R.id.tv_user_name)).getText().toString());
        // The view with the tv_user_email id shows the member's city, not an email.
        assertEquals("Mumbai", ((TextView) posts.findViewById(R.id.tv_user_email)).getText().toString());
        RecyclerView list = list(posts, R.id.rv_events);
        layout(list);
        assertEquals(2, list.getChildCount());
        assertNotNull(row(list, "Pool party"));
        assertNotNull(row(list, "Landed in Udaipur"));
    }

    @Test
    public void j22_singlePostFromNotification() throws Exception {
        DashBoardActivity dash = feed();
        dash.findViewById(R.id.iv_menu_notification).performClick();
        NotificationListActiviy notes = next(NotificationListActiviy.class);
        // Opening the notification shows LeadershipUerPosts holding only the one post it refers
        // to.
        row(list(notes, R.id.rv_notification), "shared a post").findViewById(R.id.notification_layout).performClick();
        LeadershipUerPosts single = next(LeadershipUerPosts.class);
        RecyclerView list = list(single, R.id.rv_events);
        layout(list);
        assertEquals(1, list.getChildCount());
        View post = row(list, "Mehendi designs");
        post.findViewById(R.id.icLikeIcn).performClick();
        // Liking from this screen reaches the server: the post's total goes from 1 to 2.
        await(() -> "2".equals(server.query("1", "SELECT total_likes FROM shadi_post_status WHERE post_id = 2")));
        // Laid out again after the like: the list must still hold exactly that one post, now
        // showing "2 likes".
        layout(list);
        assertEquals(1, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "2 likes"));
    }

    @Test
    public void j22_memberPostsWithoutAPostIdOrAPhoto() throws Exception {
        loggedIn(PRIYA, "1");
        // Reads the member's posts from the local database, filtered by email, with an empty
        // string as the first argument.
        Cursor post = DataBaseHelper.getHomeDataWithEmail(app, "", "neha@guest.example");
        // The cursor is moved to its first row so fromCursor builds the model from that row.
        post.moveToFirst();
        // a member who has no photo, from a caller that gives no post id
        LeadershipUerPosts posts = Robolectric.buildActivity(LeadershipUerPosts.class, new Intent(app, LeadershipUerPosts.class)
                .putExtra("name", "neha kapoor").putExtra("chapter", "Jaipur").putExtra("email", "neha@guest.example")
                .putExtra("image", (String) null).putExtra("model", new HomeListItem().fromCursor(post))).setup().get();
        assertFalse(posts.isFinishing());
        // The lower-case name passed in the extras is shown capitalised word by word, after a
        // leading space.
        assertEquals(" Neha Kapoor", ((TextView) posts.findViewById(R.id.tv_user_name)).getText().toString());
        RecyclerView list = list(posts, R.id.rv_events);
        layout(list);
        assertNotNull(row(list, "Mehendi designs"));
    }

    @Test
    public void j22_memberPostsFromAFeedCard() throws Exception {
        DashBoardActivity dash = feed();
        // Tapping the poster's picture on a card opens that member's posts, with name and city
        // taken from the card.
        row(list(dash, R.id.rv_leadresship), "Mehendi").findViewById(R.id.profileImage).performClick();
        LeadershipUerPosts posts = next(LeadershipUerPosts.class);
        assertEquals(" Neha Kapoor", ((TextView) posts.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Jaipur", ((TextView) posts.findViewById(R.id.tv_user_email)).getText().toString());
        RecyclerView list = list(posts, R.id.rv_events);
        layout(list);
        // The member has one post in the feed, so the list holds exactly one row.
        assertEquals(1, list.getChildCount());
        assertNotNull(row(list, "Mehendi designs"));
    }
}
