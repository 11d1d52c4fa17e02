/* Jobs J23-J29 (people and profiles) driven as a guest does against the server stand-in: the guest directory,
   a member's profile, the own profile with its photo and push switch, the password, the bride and groom
   families and a question to a family member; then the rules those jobs rest on. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.belvino.Activity.Experts_Activity;
import com.belvino.Activity.Profile_Activtiy;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.ForgotPasswordActivity;
import com.belvino.R;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.model.HomeListItem;
import com.belvino.model.LeadershipUser;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PeopleJobsTest extends AppTestBase {

    /**
     * Walks the tree depth-first, parent before children, keeping each TextView whose isShown is
     * true; a view under a hidden parent fails isShown, so text in gone sections is never
     * collected, and shown EditText boxes count because EditText is a TextView.
     */
    private static List<TextView> texts(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The shown text view with exactly that text, or null. */
    private static TextView find(View root, String text) {
        // Matches the whole text with equals, so a first name alone will not find a full-name row;
        // when two shown views hold the same text, the first one in depth-first order is returned.
        for (TextView t : texts(root)) if (t.getText().toString().equals(text)) return t;
        return null;
    }

    /** The search box of the dashboard's list screen. */
    private static EditText search(DashBoardActivity dash) {
        // Reads the fragment currently placed in R.id.main_layout, so it must be called only after
        // the dashboard has put its list screen there and that fragment has a view.
        return dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView().findViewById(R.id.search_view);
    }

    private int rows(RecyclerView list) {
        // Counts the adapter's items rather than laid-out children, so it reflects a search filter
        // even before the filtered rows are drawn.
        return list.getAdapter().getItemCount();
    }

    private Profile_Activtiy ownProfile() {
        // setup() runs the activity through create, start and resume; with no model or email extra
        // the tests use this screen as the logged-in user's own profile.
        return Robolectric.buildActivity(Profile_Activtiy.class).setup().get();
    }

    /** The pencil on the own profile and "Choose from Library". */
    private static void library(Profile_Activtiy profile) {
        // Depends on the pencil's dialog being the latest AlertDialog; item 1 of its list is the
        // library entry.
        profile.findViewById(R.id.iv_edit).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
    }

    /** The user allows the storage and the gallery returns that picture. */
    private static void picked(Profile_Activtiy profile, Uri picture) {
        // The permission is granted first because the picker is launched only after the grant, so
        // the started-for-result intent read here is the one answered with RESULT_OK and the
        // picture.
        allow(profile);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A picture of the server's media as the gallery's content. */
    private Uri media(String name) throws Exception {
        // The stream is opened at once from the server's media path, so this must run while the
        // server is up; the upload-failure test calls it before server.stop() for that reason.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new URL(server.url() + "/media/" + name).openStream());
        return picture;
    }

    @Test
    public void j23_browseSearchAndRefreshTheGuestDirectory() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Guests").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        assertEquals("Guest", text(dash, R.id.title_toolabar));
        // The directory holds four guests, sorted so the first row's first shown text is the first
        // guest's name.
        assertEquals(4, rows(list));
        assertEquals("Arjun Mehta", ((TextView) texts(list.getChildAt(0)).get(0)).getText().toString());
        // "kap" leaves a single row, showing that the filter matches inside the surname and
        // ignores case; clearing the box brings back all four rows.
        search(dash).setText("kap");
        assertEquals(1, rows(list));
        assertTrue(find(list, "Neha Kapoor") != null);
        search(dash).setText("");
        assertEquals(4, rows(list));

        // The first guest's picture is changed on the server first, so the pull-to-refresh has a
        // new value to fetch into local row id 2.
        server.call("edit_profile", "{\"email\":\"arjun@guest.example\",\"login_id\":\"1\",\"user_image\":\"https://img.example/arjun2.jpg\"}");
        ViewGroup swipe = dash.findViewById(R.id.swipeContainer);
        // One timestamp t is used for every event; the drag goes down at y 100, moves to 300 and
        // 700 and lifts at 700, a 600-pixel pull the layout takes as a refresh gesture.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}})
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // the spinner's animation ends (Robolectric ends view animations without calling View.onAnimationEnd)
        ReflectionHelpers.callInstanceMethod(swipe.getChildAt(1), "onAnimationEnd");
        // The spinner must still be running right after the pull and stop only once the new
        // picture URL is in the local guest table.
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        await(() -> "https://img.example/arjun2.jpg".equals(local("SELECT profile_image FROM shadi_guest_members WHERE id = 2")));
        assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
    }

    @Test
    public void j24_memberProfileSavedAsContactAndChat() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Guests").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        // Position 0 is the first guest, so the profile opened is that guest's, checked field by
        // field below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Profile_Activtiy profile = next(Profile_Activtiy.class);
        assertEquals("Member Profile", text(profile, R.id.tv_title_toolbar));
        assertEquals("Arjun Mehta", text(profile, R.id.tv_user_name));
        assertEquals("arjun@guest.example", text(profile, R.id.tv_email_profile));
        assertEquals("9876500002", text(profile, R.id.tv_phone2));
        assertEquals("310", text(profile, R.id.tv_room_no));
        assertEquals("Vikram Rao", text(profile, R.id.tv_room_sharing));
        // The arrival is shown as month/day/two-digit year with a 24-hour time.
        assertEquals("12/26/26 12:15", text(profile, R.id.tv_arrival_date));
        assertEquals("6E 203", text(profile, R.id.tv_arrival_ftnu));

        // Saving the contact asks for permission first, so the contacts batch is only applied
        // after allow.
        profile.findViewById(R.id.btn_save_contact).performClick();
        allow(profile);
        List<ContentProviderOperation> ops = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // The new contact is written as four operations under the contacts authority, followed by
        // the success toast.
        assertEquals(4, ops.size());
        assertEquals("Contact is successfully added", ShadowToast.getTextOfLatestToast());

        // The chat intent names the logged-in user as sender ("sen") and the viewed member as
        // receiver ("rec"), with the member's name for the chat title.
        profile.findViewById(R.id.btn_send_message).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatScreen2.class.getName(), chat.getComponent().getClassName());
        assertEquals("priya@guest.example", chat.getStringExtra("sen"));
        assertEquals("arjun@guest.example", chat.getStringExtra("rec"));
        assertEquals("Arjun Mehta", chat.getStringExtra("chat_username"));
    }

    @Test
    public void profileShowsTheMemberEachCallerNames() throws Exception {
        loggedIn(PRIYA, "1");
        // A home-feed row for the member gives the first caller's model.
        Cursor post = DataBaseHelper.getHomeDataWithEmail(app, "", "arjun@guest.example");
        post.moveToFirst();
        Cursor board = DataBaseHelper.getleadershipboard(app);
        board.moveToFirst();
        while (!board.getString(board.getColumnIndex("email_address")).equals("arjun@guest.example")) board.moveToNext();
        // Three ways of opening the same member: a feed item, a leadership-board user and a bare
        // email extra; each must show the same name, phone and room.
        Intent[] callers = {
                new Intent(app, Profile_Activtiy.class).putExtra("model", new HomeListItem().fromCursor(post)),
                new Intent(app, Profile_Activtiy.class).putExtra("model", new LeadershipUser().fromCursor(board)),
                new Intent(app, Profile_Activtiy.class).putExtra("email", "arjun@guest.example")};
        for (Intent caller : callers) {
            Profile_Activtiy profile = Robolectric.buildActivity(Profile_Activtiy.class, caller).setup().get();
            assertEquals("Arjun Mehta", text(profile, R.id.tv_user_name));
            assertEquals("9876500002", text(profile, R.id.tv_phone2));
            assertEquals("310", text(profile, R.id.tv_room_no));
        }
        // A feed item for the logged-in user's own email gives the "My Profile" title, so the
        // title follows whose email it is, not how the screen was opened.
        post = DataBaseHelper.getHomeDataWithEmail(app, "", "priya@guest.example");
        post.moveToFirst();
        Profile_Activtiy mine = Robolectric.buildActivity(Profile_Activtiy.class,
                new Intent(app, Profile_Activtiy.class).putExtra("model", new HomeListItem().fromCursor(post))).setup().get();
        assertEquals("My Profile", text(mine, R.id.tv_title_toolbar));
    }

    @Test
    public void j25_ownProfileGetsANewPhoto() throws Exception {
        loggedIn(PRIYA, "1");
        // The controller is kept so the dashboard can be paused and resumed later to reload its
        // header picture.
        ActivityController<DashBoardActivity> back = Robolectric.buildActivity(DashBoardActivity.class).setup();
        DashBoardActivity dash = back.get();
        // Tapping the drawer header opens the own profile, where the edit pencil is shown.
        dash.findViewById(R.id.ll_nav_header).performClick();
        Profile_Activtiy profile = next(Profile_Activtiy.class);
        assertEquals("My Profile", text(profile, R.id.tv_title_toolbar));
        assertEquals("Priya Sharma", text(profile, R.id.tv_user_name).trim());
        assertEquals("204", text(profile, R.id.tv_room_no));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_edit).getVisibility());

        library(profile);
        picked(profile, media("ffcc80.png"));
        // The URL before the upload is read so the wait ends on any change rather than on a
        // guessed value.
        String before = server.query("1", "SELECT user_image FROM my_profile WHERE email = 'priya@guest.example'");
        await(() -> !before.equals(server.query("1", "SELECT user_image FROM my_profile WHERE email = 'priya@guest.example'")));
        String url = server.query("1", "SELECT user_image FROM my_profile WHERE email = 'priya@guest.example'");
        // The server's row changes first; the local my_profile row must then catch up to the same
        // URL.
        await(() -> url.equals(local("SELECT user_image FROM my_profile")));
        assertTrue(url.startsWith(server.url()));

        profile.findViewById(R.id.iv_user_image).performClick();
        // Tapping the photo starts a viewer whose "model" extra is the new URL.
        assertEquals(url, shadowOf(profile).getNextStartedActivity().getStringExtra("model"));
        // Pausing and resuming the dashboard makes its header load the picture again; the image
        // view's tag object carries the requested URL in a field named model.
        back.pause().resume();
        assertEquals(url, ReflectionHelpers.getField(dash.findViewById(R.id.imageView).getTag(), "model"));
    }

    @Test
    public void theOwnPhotoWantsTheStorageAndTheUpload() throws Exception {
        loggedIn(PRIYA, "1");
        Profile_Activtiy profile = ownProfile();
        library(profile);
        // After a denial, whatever is started next for a result is not the chooser, so the picker
        // never opens without the permission.
        deny(profile);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
        // a picture whose upload fails
        Uri photo = media("ffcc80.png");
        // Stopping the server after media has read the picture lets the pick succeed while the
        // upload fails.
        server.stop();
        library(profile);
        picked(profile, photo);
        await(() -> "Image upload failed, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress dialog is closed as well as the toast being shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachOpeningOfAProfileLeavesNoReceiverBehind() throws Exception {
        loggedIn(PRIYA, "1");
        for (int i = 0; i < 2; i++) {
            ActivityController<Profile_Activtiy> profile = Robolectric.buildActivity(Profile_Activtiy.class).setup();
            // One receiver for "start.fragment.action" exists while a profile is open, and the
            // count drops back each time it is destroyed; two rounds show registrations do not
            // pile up.
            assertEquals(1, badgeReceivers());
            profile.pause().stop().destroy();
        }
        assertEquals(0, badgeReceivers());
    }

    private long badgeReceivers() {
        // Counts receivers by their filter's action, whoever registered them.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("start.fragment.action")).count();
    }

    @Test
    public void j26_pushNotificationsOffAndOn() throws Exception {
        loggedIn(PRIYA, "1");
        Profile_Activtiy profile = ownProfile();
        SwitchCompat push = profile.findViewById(R.id.switchCompat);
        // Push notifications start switched on for this account.
        assertTrue(push.isChecked());
        // Switching off writes "0" locally and on the server; a second profile opened afterwards
        // shows the switch off, so the screen reads the saved status, and switching on again
        // writes "1".
        push.performClick();
        await(() -> "0".equals(local("SELECT noti_status FROM my_profile")));
        assertEquals("0", server.query("1", "SELECT noti_status FROM my_profile WHERE email = 'priya@guest.example'"));
        assertFalse(((SwitchCompat) ownProfile().findViewById(R.id.switchCompat)).isChecked());
        push.performClick();
        await(() -> "1".equals(local("SELECT noti_status FROM my_profile")));
        assertEquals("1", server.query("1", "SELECT noti_status FROM my_profile WHERE email = 'priya@guest.example'"));
    }

    private ForgotPasswordActivity passwordScreen() {
        // The spouse flag is stored in the session before the profile is built, so the profile
        // sees it when it is created.
        SessionManager.setSpouse(app, true);
        Profile_Activtiy profile = ownProfile();
        profile.findViewById(R.id.cv_forgott).performClick();
        return next(ForgotPasswordActivity.class);
    }

    /**
     * Each call replaces all three boxes and presses update, so every attempt starts from the
     * given three values.
     */
    private static void type(ForgotPasswordActivity a, String old, String fresh, String confirm) {
        ((EditText) a.findViewById(R.id.edt_oldpass)).setText(old);
        ((EditText) a.findViewById(R.id.edt_new_pass)).setText(fresh);
        ((EditText) a.findViewById(R.id.edt_conf_pass)).setText(confirm);
        a.findViewById(R.id.btn_update).performClick();
    }

    @Test
    public void j27_changeThePassword() throws Exception {
        loggedIn(PRIYA, "1");
        ForgotPasswordActivity screen = passwordScreen();
        assertEquals("Change Password", text(screen, R.id.tv_title_toolbar));
        // "welcome1" is the account's current password, as the refusal test's final query shows;
        // new and confirm match.
        type(screen, "welcome1", "sunrise2", "sunrise2");
        // A successful change closes the screen and shows the success toast.
        await(screen::isFinishing);
        assertEquals("Password change successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("sunrise2", server.query("1", "SELECT password FROM my_profile WHERE email = 'priya@guest.example'"));
    }

    @Test
    public void passwordFieldsAreCheckedAndAWrongOldPasswordIsRefused() throws Exception {
        loggedIn(PRIYA, "1");
        ForgotPasswordActivity screen = passwordScreen();
        // An empty old password is flagged on the old box; a confirm that differs is flagged on
        // the new-password box, not on the confirm box.
        type(screen, "", "sunrise2", "sunrise2");
        assertEquals("Please enter old password", ((EditText) screen.findViewById(R.id.edt_oldpass)).getError().toString());
        type(screen, "welcome1", "sunrise2", "sunrise3");
        assertEquals("New password and confirm password not match.", ((EditText) screen.findViewById(R.id.edt_new_pass)).getError().toString());
        // A wrong old password passes the local checks; the server refuses it, the screen stays
        // open and the stored password is still "welcome1".
        type(screen, "welcome9", "sunrise2", "sunrise2");
        await(() -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("welcome1", server.query("1", "SELECT password FROM my_profile WHERE email = 'priya@guest.example'"));
    }

    /** The family list from the drawer, searched for the name, and that member's screen opened. */
    private Experts_Activity familyMember(String search) {
        // Opens the family list through the drawer, which holds four members before the search.
        DashBoardActivity dash = drawerTo("Bride & Groom Family").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        assertEquals("Bride & Groom Family", text(dash, R.id.title_toolabar));
        assertEquals(4, rows(list));
        search(dash).setText(search);
        assertEquals(1, rows(list));
        // Advancing the main looper 16 ms lets one frame of posted work lay out the filtered row
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(Experts_Activity.class);
    }

    @Test
    public void j28_browseTheFamiliesAndOpenAMember() throws Exception {
        loggedIn(PRIYA, "1");
        // "Sun" leaves only one member, whose name, relationship, phone, room and room-mate are
        // checked.
        Experts_Activity member = familyMember("Sun");
        assertEquals("Sunita Verma", text(member, R.id.tv_user_name));
        // The relationship shows the family side in parentheses before the role.
        assertEquals("(Bride) Mother", text(member, R.id.tv_relationship));
        assertEquals("9876511002", text(member, R.id.tv_mob));
        assertEquals("102", text(member, R.id.tv_room_no));
        assertEquals("Rakesh Verma", text(member, R.id.tv_sharing_with));
    }

    @Test
    public void j28_aMemberWithoutAPictureShowsNoneOfAnothersAfterASearch() throws Exception {
        // The member's picture is blanked on the server before login, so the synced local copy has
        // none.
        server.query("1", "UPDATE shadi_family SET image = '' WHERE name = ? RETURNING id", "Sunita Verma");
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Bride & Groom Family").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        // The wait ends once the other member's row shows the colour the test expects for her
        // picture.
        ImageView asha = row(list, "Asha").findViewById(R.id.circularImageView2);
        await(() -> colour(asha) == 0xfff8bbd0);
        // After the search the single remaining row may reuse that row's view; the member without
        // a picture must not keep the other member's colour.
        search(dash).setText("Sun");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0xfff8bbd0, colour(row(list, "Sunita").findViewById(R.id.circularImageView2)));
    }

    @Test
    public void j29_askAFamilyMemberAndSeeTheQuestionListed() throws Exception {
        loggedIn(PRIYA, "1");
        Experts_Activity member = familyMember("Anil");
        RecyclerView questions = member.findViewById(R.id.rv_event);
        // The member starts with no questions listed.
        assertEquals(0, rows(questions));
        EditText box = member.findViewById(R.id.edtQuert);
        // An empty box only sets the error; nothing is sent.
        member.findViewById(R.id.btn_haveaqueryy).performClick();
        assertEquals("Please Enter Query", box.getError().toString());

        box.setText("Which colour for the sangeet?");
        member.findViewById(R.id.btn_haveaqueryy).performClick();
        // After sending, the list grows to one question and the server stores the member's role
        // ("Father") as asked_to, with the logged-in email as asked_by.
        await(() -> rows(questions) == 1);
        assertEquals("Father", server.query("1", "SELECT asked_to FROM expert_queries WHERE query = 'Which colour for the sangeet?' AND asked_by = 'priya@guest.example'"));
        // The box is emptied after a successful send.
        assertEquals("", box.getText().toString());
        // One 16 ms frame lets the new row be laid out so find can see it shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        assertTrue(find(questions, "Which colour for the sangeet?") != null);
    }
}
