/* Jobs J1-J6 (issue 6: log in, terms, switch wedding, log out, the dashboard shell, call the organiser) and the
   app's start path (issue 5), driven through their screens against the server stand-in. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.DashBoardActivity2;
import com.belvino.Dashboard.TermsActivity;
import com.belvino.R;
import com.belvino.constants.SessionManager;
import com.belvino.login.LoginActivity;
import com.belvino.login.SelectWedding;
import com.belvino.splash.ImageSplashActivity;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen, so the drawer list and the dialogs lay out with all their rows present.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class AccessJobsTest extends AppTestBase {

    /**
     * The two permissions the login asks for before it calls the server; allow below hands them
     * back in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void j1LogInPickWeddingOtpDownloadSplashDashboard() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtTxtUserName)).setText(PRIYA);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The login click first starts the system permission request; only after this answer does
        // the login call go to the server.
        allow(login, STORAGE);
        // Waiting for a dialog that holds the radio-button container tells the wedding chooser
        // apart from any dialog shown before it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_radio_btn) != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The container's first child is the RadioGroup, whose buttons list the guest's weddings
        // in order: wedding 1, then wedding 2.
        RadioGroup weddings = (RadioGroup) ((ViewGroup) chooser.findViewById(R.id.ll_radio_btn)).getChildAt(0);
        assertEquals("Asha & Rohan", ((TextView) weddings.getChildAt(0)).getText().toString());
        assertEquals("Meera & Kabir", ((TextView) weddings.getChildAt(1)).getText().toString());
        weddings.getChildAt(1).performClick();
        chooser.findViewById(R.id.ll_button_order_now).performClick();
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        EditText otp = otpDialog.findViewById(R.id.otp_et);
        // Submitting with the field still empty sets the field's error; the OTP is typed after the
        // check.
        otpDialog.findViewById(R.id.btn_submit_otp).performClick();
        assertEquals(login.getString(R.string.pleaseenterotperror), String.valueOf(otp.getError()));
        // The test server hands out the OTP it issued to that email on login.
        otp.setText(server.otp("priya@guest.example"));
        otpDialog.findViewById(R.id.btn_submit_otp).performClick();
        // peek leaves the intent queued, so the next line can take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageSplashActivity.class.getName(), next.getComponent().getClassName());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress bar at 100 means the database download finished before the splash was
        // started.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.solid_progress)).getProgress());
        assertEquals("2", SessionManager.getWeddingid(app));
        assertEquals("Meera & Kabir", SessionManager.getMarriage(app));
        assertNull(server.otp("priya@guest.example"));   // used up by chk_otp
        assertTrue(dbFile().exists());   // in the app's own storage, not on the shared one
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Wedding").exists());

        // The splash is built from the very intent the login started.
        ImageSplashActivity splash = Robolectric.buildActivity(ImageSplashActivity.class, next).setup().get();
        assertEquals(server.query("2", "SELECT image FROM weddings WHERE id = 2"), splash.getImgUrl());
        // Closing the splash starts the dashboard, whose intent is taken next.
        splash.findViewById(R.id.iv_close).performClick();
        DashBoardActivity dash = dashboard(shadowOf(app).getNextStartedActivity());
        assertEquals("Meera & Kabir", ((TextView) dash.findViewById(R.id.tv_shaadi_name)).getText().toString());
        assertEquals("priya@guest.example", SessionManager.getEmail(app));
        // The drawer rows must match the server's active menus of wedding 2, in their menu_order.
        assertEquals(titles("2"), drawerTitles(dash));
    }

    @Test
    public void j1LoginRefusesShortNumberUncheckedTermsWrongNumber() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.edtTxtUserName);
        phone.setText("98765");
        // With terms unchecked the toast comes first, before the number's length is checked.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        // With terms checked, the five-digit number fails the length check and gets a field error.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Phone number is not valid", String.valueOf(phone.getError()));
        phone.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your phone number", String.valueOf(phone.getError()));
        // A ten-digit number passes the screen's checks, so it reaches the server, which does not
        // know it.
        phone.setText("9000000000");
        login.findViewById(R.id.btn_login).performClick();
        allow(login, STORAGE);
        await(() -> "This phone number is not registered.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused number starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j1OneWeddingGoesStraightToOtpAndKeepsItsTitle() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtTxtUserName)).setText(ARJUN);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        allow(login, STORAGE);
        // This guest has one wedding, so the OTP dialog comes straight after login, with no
        // chooser.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp_et) != null);
        Dialog wrong = ShadowDialog.getLatestDialog();
        ((EditText) wrong.findViewById(R.id.otp_et)).setText("0000");   // a wrong OTP: the server refuses it
        wrong.findViewById(R.id.btn_submit_otp).performClick();
        await(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // A second try on the same login screen.
        login.findViewById(R.id.btn_login).performClick();
        login.onRequestPermissionsResult(1, STORAGE, new int[STORAGE.length]);   // granted before: no second request is shown
        // The refused dialog still holds otp_et, so the wait also demands a different dialog
        // object.
        await(() -> ShadowDialog.getLatestDialog() != wrong && ShadowDialog.getLatestDialog().findViewById(R.id.otp_et) != null);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.otp_et)).setText(server.otp("arjun@guest.example"));
        otpDialog.findViewById(R.id.btn_submit_otp).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // With one wedding, the stored id and title are those of wedding 1.
        assertEquals("1", SessionManager.getWeddingid(app));
        assertEquals("Asha & Rohan", SessionManager.getMarriage(app));
    }

    @Test
    public void j2TermsFromLoginLinkAndFromDrawer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView link = login.findViewById(R.id.textviewterms);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent next = shadowOf(app).getNextStartedActivity();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next).setup().get();
        // The two leading spaces are part of the title as the screen sets it.
        assertEquals("  Terms and Conditions", ((TextView) terms.findViewById(R.id.tv_title_toolbar)).getText().toString());
        // The page's text reaches the WebView through loadData, which the shadow records.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.wv_data)).getLastLoadData().data.contains("Terms and conditions"));
        // The button with id btn_login closes the terms screen.
        terms.findViewById(R.id.btn_login).performClick();
        assertTrue(terms.isFinishing());

        // A login is needed only for the second half, the drawer route.
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard(null);
        tapDrawer(dash, "Terms & Conditions");
        assertEquals("TermsFragment", shown(dash).getClass().getSimpleName());
        assertEquals("T&C", ((TextView) dash.findViewById(R.id.title_toolabar)).getText().toString());
    }

    @Test
    public void j3SwitchWeddingFromDrawer() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard(null);
        tapDrawer(dash, "Switch Wedding");
        // Switch Wedding starts SelectWedding; it is built from that intent.
        Robolectric.buildActivity(SelectWedding.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 300 ms of main-looper time lets delayed work run, so the chooser is up before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog chooser = ShadowDialog.getLatestDialog();
        RadioGroup weddings = (RadioGroup) ((ViewGroup) chooser.findViewById(R.id.ll_radio_btn)).getChildAt(0);
        // The buttons' ids follow their order, so id 0 is the first button.
        assertEquals(0, weddings.getCheckedRadioButtonId());   // the current wedding is preselected
        weddings.getChildAt(1).performClick();
        chooser.findViewById(R.id.ll_button_order_now).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The guest's email is kept across the switch.
        assertEquals("priya@guest.example", SessionManager.getEmail(app));
        ImageSplashActivity splash = Robolectric.buildActivity(ImageSplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(server.query("2", "SELECT image FROM weddings WHERE id = 2"), splash.getImgUrl());
        // No close tap this time: 3 s of looper time lets the splash go on to the dashboard by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DashBoardActivity second = dashboard(shadowOf(app).getNextStartedActivity());
        assertEquals("2", SessionManager.getWeddingid(app));
        assertEquals("Meera & Kabir", ((TextView) second.findViewById(R.id.tv_shaadi_name)).getText().toString());
        assertEquals(titles("2"), drawerTitles(second));
        // The new dashboard stays open.
        assertFalse(second.isFinishing());
    }

    @Test
    public void j3AWeddingWhoseDownloadFailsLetsGoOfTheScreen() throws Exception {
        loggedIn(PRIYA, "1");
        // Started with no intent, straight from a logged-in session.
        Robolectric.buildActivity(SelectWedding.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((RadioGroup) ((ViewGroup) chooser.findViewById(R.id.ll_radio_btn)).getChildAt(0)).getChildAt(1).performClick();
        // The paused queue's size counts messages waiting on the main looper, so the test can see
        // when the server's reply is posted.
        ShadowPausedMessageQueue main = Shadow.extract(Looper.getMainLooper().getQueue());
        chooser.findViewById(R.id.ll_button_order_now).performClick();
        // The queue size just after the tap; a change means the reply has arrived.
        int waiting = main.internalGetSize();
        long end = System.currentTimeMillis() + 20000;
        while (main.internalGetSize() == waiting && System.currentTimeMillis() < end) Thread.sleep(5);   // the server's answer is in
        server.stop();   // and the network drops before the database comes down
        await(() -> "Check your internet connection.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is dismissed after the failed download.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No splash is started for a wedding without a database.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j4LogOutFromDrawer() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard(null);
        tapDrawer(dash, "Logout");
        // The logout ends after a reply, so the test waits for the login screen's intent to
        // appear.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK leaves no dashboard to go back to.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The session's email and wedding id are reset to empty strings.
        assertEquals("", SessionManager.getEmail(app));
        assertEquals("", SessionManager.getWeddingid(app));
        // After the logout the server refuses a chk_otp for the guest and wedding sent without an
        // OTP.
        assertTrue(server.call("chk_otp", "{\"phone\":\"" + PRIYA + "\",\"login_id\":\"1\"}").contains("Invalid OTP."));
    }

    @Test
    public void j5DashboardShell() throws Exception {
        dashboard(null);   // the launcher's way through the dashboard's gate, before any login: no welcome yet
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard(null);
        assertEquals(titles("1"), drawerTitles(dash));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        // Exactly one notification: the dashboard seen before login posted none, and the logged-in
        // one posted the welcome.
        assertEquals(1, posted.size());
        assertEquals("Welcome to Asha & Rohan", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The header name carries a leading space as the screen sets it.
        assertEquals(" Priya Sharma", ((TextView) dash.findViewById(R.id.tv_nav_name)).getText().toString());
        assertEquals("1", ((TextView) dash.findViewById(R.id.badge_notification_2)).getText().toString());
        // The new badge count is stored, then the broadcast makes the dashboard read it again into
        // badge 1.
        SessionManager.setBadgeCount(app, 3);
        app.sendBroadcast(new Intent("start.fragment.action"));
        // The broadcast is delivered on the main looper, so it has to be idled before the badge is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) dash.findViewById(R.id.badge_notification_1)).getText().toString());
        dash.findViewById(R.id.ll_nav_header).performClick();
        assertEquals("com.belvino.Activity.Profile_Activtiy", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        dash.findViewById(R.id.iv_menu_notification).performClick();
        assertEquals("com.belvino.Activity.NotificationListActiviy", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        dash.findViewById(R.id.iv_menu_arrow).performClick();
        // The arrow starts the class named MessageFragment as an activity.
        assertEquals("com.belvino.Fragment.MessageFragment", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each pair is a drawer title and the simple name of the fragment it shows in main_layout;
        // Home comes last, so the loop ends at home.
        String[][] items = {{"Event Timeline", "EventsFragment"}, {"Guests", "MyEoMember"}, {"Bride & Groom Family", "BrideGroomFragments"},
                {"Itinerary", "ItihnerayWeFragment"}, {"Gallery", "GalleryAlbumFragment"}, {"Local Attractions", "LocalAtrractionFragment"},
                {"Help Desk", "ConciFragment"}, {"About Us", "AboutFragment"}, {"Home", "HomeFragment"}};
        for (String[] item : items) {
            tapDrawer(dash, item[0]);
            assertEquals(item[1], shown(dash).getClass().getSimpleName());
        }
        tapDrawer(dash, "Wishlist");
        assertEquals("com.belvino.Activity.WishlistViewActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tapDrawer(dash, "Powered By");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Powered By opens the vendor's page with ACTION_VIEW rather than a screen of the app.
        assertEquals("http://www.vendor.example", web.getDataString());

        // Taps that build the back stack Home, Events, Gallery before Wishlist opens its own
        // activity.
        tapDrawer(dash, "Event Timeline");
        tapDrawer(dash, "Gallery");
        tapDrawer(dash, "Wishlist");   // a screen of its own: the sections' back stack stays as it was
        backThrough(dash, "EventsFragment");   // back from a section: the one before it
        // Opening the drawer and closing it with back must not pop a section.
        openAndClose(dash);
        backThrough(dash, "HomeFragment");
        dash.onBackPressed();   // back at home: leaves
        assertTrue(dash.isFinishing());
    }

    @Test
    public void j5SecondDashboardBackAndDeniedCall() throws Exception {
        loggedIn(PRIYA, "1");
        // The second dashboard picks its sections through the NavigationView's menu and
        // onNavigationItemSelected instead of the drawer list.
        DashBoardActivity2 dash = Robolectric.buildActivity(DashBoardActivity2.class).setup().get();
        // Event Timeline, then Gallery, then Call, which asks for CALL_PHONE and is denied below.
        for (int item : new int[]{R.id.nav_event_timeline, R.id.nav_gallery, R.id.nav_call}) {
            dash.findViewById(R.id.nav_open_img).performClick();
            frames(dash);
            dash.onNavigationItemSelected(((NavigationView) dash.findViewById(R.id.nav_view)).getMenu().findItem(item));
            frames(dash);
        }
        deny(dash, Manifest.permission.CALL_PHONE);
        backThrough(dash, "EventsFragment");   // Call left the back stack as it was
        openAndClose(dash);
        backThrough(dash, "HomeFragment");
        dash.onBackPressed();   // back at home: leaves
        assertTrue(dash.isFinishing());
    }

    @Test
    public void j5DashboardsLeaveNoBadgeReceiverBehind() throws Exception {
        loggedIn(PRIYA, "1");
        // Each dashboard runs its full lifecycle, from setup to destroy.
        for (Class<? extends Activity> type : Arrays.asList(DashBoardActivity.class, DashBoardActivity2.class))
            Robolectric.buildActivity(type).setup().pause().stop().destroy();
        // No receiver for the badge action may stay registered once both dashboards are destroyed.
        assertEquals(0, shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.intentFilter.hasAction("start.fragment.action")).count());
    }

    @Test
    public void j5EachSectionComesBackAfterARotation() throws Exception {
        loggedIn(PRIYA, "1");
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        frames(dashboard.get());
        // Each tap replaces the shown section, so Itinerary is the one shown at the rotation.
        for (String item : new String[]{"Terms & Conditions", "FAQ", "Food Menu", "My Hotel & Tickets", "Help Desk", "About Us",
                "Local Attractions", "Exhibitors", "Itinerary"})
            tapDrawer(dashboard.get(), item);
        // a rotation: the system makes the screen anew, and each section it holds through its no-argument constructor
        dashboard.recreate();
        // The recreated activity shows Itinerary again, with its toolbar title.
        assertEquals("ItihnerayWeFragment", shown(dashboard.get()).getClass().getSimpleName());
        assertEquals("Itinerary", text(dashboard.get(), R.id.title_toolabar));
        // Idling lets the section's data load, and laying out the pager makes its page views
        // exist, so the hotel name can be read.
        shadowOf(Looper.getMainLooper()).idle();
        layout(dashboard.get().findViewById(R.id.pager));
        assertEquals("Lake Palace", text(dashboard.get(), R.id.tv_hotel_name));
        // the sections that come back as the one shown, each through its own rotation
        String[][] titles = {{"Event Timeline", "Event Timeline"}, {"Guests", "Guest"}, {"Bride & Groom Family", "Bride & Groom Family"},
                {"Gallery", "Gallery"}, {"Speakers", "Speaker"}, {"Sponsors", "Sponsors"}, {"Alerts", "Alerts"}};
        for (String[] item : titles) {
            tapDrawer(dashboard.get(), item[0]);
            // A rotation after each tap, so each section restores itself while it is the one
            // shown, not only the last.
            dashboard.recreate();
            assertEquals(item[1], text(dashboard.get(), R.id.title_toolabar));
        }
    }

    @Test
    public void j6CallTheOrganiser() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = dashboard(null);
        tapDrawer(dash, "Call Us");
        // The first Call Us is denied: a toast and no call.
        deny(dash, Manifest.permission.CALL_PHONE);
        tapDrawer(dash, "Call Us");
        // A second Call Us asks again; this time it is allowed, which brings up the confirm
        // dialog.
        allow(dash, Manifest.permission.CALL_PHONE);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to call ?", shadowOf(confirm).getMessage().toString());
        // The positive button starts ACTION_CALL with the number from resources.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.call_number), call.getDataString());
    }

    @Test
    public void startWithoutSessionLeadsThroughDashboardGateToLogin() throws Exception {
        Robolectric.buildActivity(ImageSplashActivity.class).setup();
        // 3 s of looper time lets the splash go on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Even without a session the splash starts the dashboard, and the dashboard decides where
        // to go.
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DashBoardActivity.class, next).setup();
        // A dashboard without a session starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startLoggedInLeadsToDashboardWithMenus() throws Exception {
        loggedIn(ARJUN, "1");
        Robolectric.buildActivity(ImageSplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DashBoardActivity dash = dashboard(shadowOf(app).getNextStartedActivity());
        // With a session the dashboard starts nothing further.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(titles("1"), drawerTitles(dash));
    }

    /** The system's permission request the activity made (an activity start) answered as the user allows it. */
    private void allow(Activity activity, String... permissions) {
        // Under Robolectric the permission request shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS; taking it checks that the request was made and clears it
        // from the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // new int[n] is all zeros, and PERMISSION_GRANTED is 0, so each permission comes back
        // granted; request code 1 goes straight to the callback.
        activity.onRequestPermissionsResult(1, permissions, new int[permissions.length]);
    }

    /** The same request answered as the user denies it: the app says so and does not ask again at once. */
    private void deny(Activity activity, String permission) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The result arrives through receiveResult with the extras the system's permission screen
        // returns, so it takes the same path as a real answer.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The drawer opened with its button and closed with back, without a pick: the screen stays. */
    private static void openAndClose(FragmentActivity dash) {
        // frames lets the drawer's slide finish before back is pressed; back then closes the
        // drawer rather than leaving the section.
        dash.findViewById(R.id.nav_open_img).performClick();
        frames(dash);
        dash.onBackPressed();
        frames(dash);
    }

    /** Back presses from a section, each showing the next of these screens. */
    private void backThrough(FragmentActivity dash, String... screens) {
        for (String screen : screens) {
            dash.onBackPressed();
            // Idling lets the fragment transaction of the back press run before the shown section
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screen, shown(dash).getClass().getSimpleName());
        }
    }

    /** The dashboard started by the intent (or as the launcher's splash starts it), past its first 100 ms. */
    private DashBoardActivity dashboard(Intent intent) {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, intent).setup().get();
        // 200 ms of looper time runs the dashboard's work posted for its first 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return dash;
    }

    private Fragment shown(FragmentActivity dash) {
        // main_layout holds the section the dashboard shows.
        return dash.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    private List<String> drawerTitles(DashBoardActivity dash) {
        RecyclerView list = dash.findViewById(R.id.drawerRecyclerView);
        List<String> titles = new ArrayList<>();
        // Reads only the rows laid out as children, so it depends on the tall screen and the
        // frames drawn before it.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.menu_title)).getText().toString());
        return titles;
    }

    /** The server's menu titles of a wedding, in order. */
    private List<String> titles(String wedding) throws Exception {
        // group_concat joins the titles with '|' in the subquery's menu_order; split takes a
        // regex, so the pipe is escaped; for example "Home|Gallery" gives [Home, Gallery].
        return Arrays.asList(server.query(wedding,
                "SELECT group_concat(title, '|') FROM (SELECT title FROM menus WHERE status = 1 ORDER BY menu_order)").split("\\|"));
    }
}
