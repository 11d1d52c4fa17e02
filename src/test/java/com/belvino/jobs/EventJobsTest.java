/* Jobs J35-J39 (issue 10): a guest browses the event timeline by date, opens an event and answers its RSVP with a
   guest count (from the timeline and from a notification), reads the dress code, views and edits the itinerary, and
   chooses a hotel and sends itinerary details or ticket images, against the server stand-in. Wedding 1 has events
   1 Welcome Lunch and 2 Sangeet on 12/27/26 and 3 Wedding Ceremony on 12/28/26; Priya goes to the Sangeet with 2
   guests and stays at the Lake Palace, room 204. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.belvino.Activity.DressCodeActivity;
import com.belvino.Activity.ItnineraryAddImageActivity;
import com.belvino.Activity.ItnineraryDetailsActivity;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.EventDetailDiscriptionActivity;
import com.belvino.Fragment.EventsDetailFragment;
import com.belvino.Fragment.HotellaungeFragment;
import com.belvino.R;
import com.belvino.TimePick.MyTimePickerDialog;
import com.belvino.constants.SessionManager;
import com.belvino.model.HotelListmodel;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.StubServer;

/**
 * The timeline, RSVP, dress code, itinerary and hotel tests share this file's dialog and picture
 * helpers. Dates are computed from today through inDays, so the pickers always receive future
 * dates.
 */
public class EventJobsTest extends AppTestBase {

    /**
     * Login numbers of two more guests, used by the hotel and ticket tests.
     */
    static final String NEHA = "9876500003", VIKRAM = "9876500004";

    /** The page of a date of the timeline. */
    static View day(DashBoardActivity dash, int position) {
        // Day pages are child fragments of the timeline in main_layout and are matched by their
        // "position" argument. Only pages the pager has created can be found.
        for (Fragment f : dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getChildFragmentManager().getFragments())
            if (f instanceof EventsDetailFragment && f.getArguments().getInt("position") == position) return f.getView();
        throw new AssertionError("no page " + position);
    }

    /** Picks a date in the date dialog the last tap opened and confirms it. */
    static void pickDate(Calendar day) {
        // The cast requires the last dialog shown to be a DatePickerDialog. Calendar.MONTH is
        // zero-based, as updateDate expects, so the month passes straight through.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ok(d);
    }

    /** Picks a time in the time dialog the last tap opened and confirms it. */
    static void pickTime(int hour, int minute) {
        // The third argument of updateTime is the seconds, which the form shows, for example
        // "14:30:00".
        MyTimePickerDialog d = (MyTimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute, 0);
        ok(d);
    }

    static void ok(android.app.AlertDialog d) {
        // Tapping the positive button runs the dialog's set listener.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the fields are updated before
        // the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Offsets from today keep the test dates ahead of the present whenever the suite runs.
     * Calendar.add carries over month and year ends, so inDays(30) from the 15th of a 31-day month
     * lands on the 14th of the next month.
     */
    static Calendar inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    @Test
    public void j35_theTimelineHasATabADateEachWithItsEvents() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Event Timeline").get();
        assertEquals("Event Timeline", text(dash, R.id.title_toolabar));
        ViewPager pager = dash.findViewById(R.id.pager);
        // The pager's titles are the event dates, one tab for each date.
        assertEquals("12/27/26", pager.getAdapter().getPageTitle(0));
        assertEquals("12/28/26", pager.getAdapter().getPageTitle(1));
        layout(day(dash, 0));
        assertTrue(shows(day(dash, 0), "Welcome Lunch") && shows(day(dash, 0), "12:00 Hrs - 14:00 Hrs") && shows(day(dash, 0), "Sangeet"));
        // The first date's page lists only that date's events.
        assertFalse(shows(day(dash, 0), "Wedding Ceremony"));
        ((ViewGroup) ((ViewGroup) dash.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1).performClick();
        // Tapping the second tab view moves the pager to item 1.
        assertEquals(1, pager.getCurrentItem());
        layout(day(dash, 1));
        assertTrue(shows(day(dash, 1), "Wedding Ceremony") && shows(day(dash, 1), "Lakeside Mandap"));
        // an event added on the server comes with a pull on the list
        server.query("1", "INSERT INTO shadi_all_events (event_id, event_name, location, on_date, from_time, to_time, status) "
                + "VALUES (4, 'Farewell Brunch', 'Garden Terrace', '12/28/26', '12/28/26 10:00', '12/28/26 12:00', 1) RETURNING event_id");
        // The pull is made on the second day's own swipe layout, since each day page has its own.
        SwipeRefreshLayout swipe = day(dash, 1).findViewById(R.id.swipeContainer);
        pull(swipe);
        await(() -> !swipe.isRefreshing());
        layout(day(dash, 1));
        assertTrue(shows(day(dash, 1), "Farewell Brunch"));
        // After the refresh, the local events table holds the new event too, not just the list.
        assertEquals("Garden Terrace", local("SELECT location FROM shadi_all_events WHERE event_id = 4"));
    }

    @Test
    public void j35_theTimelineAgainKeepsOneSetOfPages() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Event Timeline").get();
        // Leaving for Gallery and coming back recreates the timeline.
        tapDrawer(dash, "Gallery");
        tapDrawer(dash, "Event Timeline");
        // the days of the timeline left before went with it: the dashboard and the timeline shown hold one first day
        List<Fragment> days = new ArrayList<>(dash.getSupportFragmentManager().getFragments());
        // Fragments of both managers are collected so that a leftover day page attached to either
        // one would be counted.
        days.addAll(dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getChildFragmentManager().getFragments());
        // Exactly one page with position 0 may exist across both managers.
        assertEquals(1, days.stream().filter(f -> f instanceof EventsDetailFragment && f.getArguments().getInt("position") == 0).count());
        layout(day(dash, 0));
        assertTrue(shows(day(dash, 0), "Welcome Lunch"));
    }

    @Test
    public void j36_anEventsDetailsAndItsRsvpWithAGuestCount() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Event Timeline").get();
        // The Sangeet row is on the first date's list, and tapping it opens the detail screen.
        row(day(dash, 0).findViewById(R.id.rv_event), "Sangeet").performClick();
        EventDetailDiscriptionActivity event = next(EventDetailDiscriptionActivity.class);
        assertEquals("Sangeet", text(event, R.id.tv_event_name));
        // Opened from the timeline, the time reads "19:00 - 23:00 Hrs".
        assertEquals("19:00 - 23:00 Hrs", text(event, R.id.tv_time));
        assertEquals("Durbar Hall", text(event, R.id.tv_location));
        // The line includes the stored guest count, 2.
        assertEquals("You're going +2", text(event, R.id.textViewAreyougoing));
        event.findViewById(R.id.textViewChange).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet starts from the current count of 2, and one plus makes 3.
        assertEquals("2 Guest", ((TextView) sheet.findViewById(R.id.textViewValue)).getText().toString());
        sheet.findViewById(R.id.imagViewPlus).performClick();
        assertEquals("3 Guest", ((TextView) sheet.findViewById(R.id.textViewValue)).getText().toString());
        // btn_Next sends the answer. The toast awaited next marks the server's reply.
        sheet.findViewById(R.id.btn_Next).performClick();
        await(() -> "Successfully Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You're going +3", text(event, R.id.textViewAreyougoing));
        // The server's row has 3 adults with status '1', and the local copy agrees.
        assertEquals("3", server.query("1", "SELECT no_adult FROM user_rsvp WHERE user_phone = 'priya@guest.example' AND event_id = 2 AND comming_status = '1'"));
        assertEquals("3", local("SELECT no_adult FROM user_rsvp WHERE event_id = 2"));
        // the location opens the map
        event.findViewById(R.id.tv_location).performClick();
        // Tapping the location opens the event's map link as intent data.
        assertEquals("https://maps.example/durbar-hall", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void j36_fromANotificationTheGuestAnswersNotGoing() throws Exception {
        loggedIn(ARJUN, "1");
        // The screen is started with only an "id" extra, the way a notification starts it.
        EventDetailDiscriptionActivity event = Robolectric.buildActivity(EventDetailDiscriptionActivity.class,
                new Intent(app, EventDetailDiscriptionActivity.class).putExtra("id", "2")).setup().get();
        assertEquals("Sangeet", text(event, R.id.tv_title_toolbar));
        // Opened this way, the time reads "19:00 Hrs  23:00 Hrs", unlike the timeline path, and
        // the test pins both forms.
        assertEquals("19:00 Hrs  23:00 Hrs", text(event, R.id.tv_time));
        // This image answers "not going" directly, without the guest-count sheet.
        event.findViewById(R.id.img_u_r_n_g).performClick();
        await(() -> "Successfully Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You're not going", text(event, R.id.textViewAreyougoing));
        assertEquals("0", server.query("1", "SELECT comming_status FROM user_rsvp WHERE user_phone = 'arjun@guest.example' AND event_id = 2"));
    }

    @Test
    public void j36_theGuestCountStopsAtZero() throws Exception {
        loggedIn(ARJUN, "1");
        EventDetailDiscriptionActivity event = Robolectric.buildActivity(EventDetailDiscriptionActivity.class,
                new Intent(app, EventDetailDiscriptionActivity.class).putExtra("id", "1")).setup().get();
        // This image opens the guest-count sheet for going.
        event.findViewById(R.id.img_u_r_g).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.imagViewMinus).performClick();
        // After the minus, the count reads 0 Guest and not a negative number.
        assertEquals("0 Guest", ((TextView) sheet.findViewById(R.id.textViewValue)).getText().toString());
        sheet.findViewById(R.id.btn_Next).performClick();
        await(() -> "Successfully Updated".equals(ShadowToast.getTextOfLatestToast()));
        // With zero guests, the line shows no "+" part.
        assertEquals("You're going", text(event, R.id.textViewAreyougoing));
        // Concatenation returns status and count as one value: going ('1') with 0 adults.
        assertEquals("1|0", server.query("1", "SELECT comming_status || '|' || no_adult FROM user_rsvp WHERE user_phone = 'arjun@guest.example' AND event_id = 1"));
    }

    @Test
    public void j37_theDressCode() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Event Timeline").get();
        // The dress code link sits on the day page.
        day(dash, 0).findViewById(R.id.tv_dresscode).performClick();
        DressCodeActivity dress = next(DressCodeActivity.class);
        assertEquals("Dress Code", text(dress, R.id.tv_title_toolbar));
        // The page is HTML, checked through the WebView shadow's last loadData call.
        assertTrue(shadowOf((WebView) dress.findViewById(R.id.ev_dresscode)).getLastLoadData().data.contains("<b>Sangeet:</b> Indo-western"));
    }

    @Test
    public void j37_noDressCodePage() throws Exception {
        server.query("1", "DELETE FROM shadi_cms_pages WHERE slug = 'dress-code' RETURNING id");
        loggedIn(PRIYA, "1");
        // The activity is built directly, and with the dress-code page deleted it shows the
        // no-record toast.
        Robolectric.buildActivity(DressCodeActivity.class).setup();
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j38_theItineraryAndEditingTheHotelAndTheFlights() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Itinerary").get();
        assertEquals("Itinerary", text(dash, R.id.title_toolabar));
        ViewPager pager = dash.findViewById(R.id.pager);
        // The first page of the itinerary pager holds the hotel details.
        assertEquals("Hotel Details", pager.getAdapter().getPageTitle(0));
        assertEquals("Lake Palace", text(dash, R.id.tv_hotel_name));
        assertEquals("204", text(dash, R.id.tv_room_no));
        assertEquals("Neha Kapoor", text(dash, R.id.tv_room_sharing));
        assertEquals("Ramesh", text(dash, R.id.tv_driver_name));
        assertEquals("RJ27 AB 1234", text(dash, R.id.tv_vechicle_no));
        // the hotel: the pencil opens the fields, save sends them
        dash.findViewById(R.id.edt_icon).performClick();
        ((EditText) dash.findViewById(R.id.tv_room_no)).setText("206");
        ((EditText) dash.findViewById(R.id.tv_floor_no)).setText("3");
        // Save sends the room and floor the edit icon made editable.
        dash.findViewById(R.id.btn_save_hotel).performClick();
        await(() -> "206".equals(local("SELECT room_no FROM itinerary_details")));
        // The room is stored in itinerary_details and the floor on the guest-member row, so the
        // join checks both in one value.
        assertEquals("206|3", server.query("1", "SELECT i.room_no || '|' || g.floor FROM itinerary_details i JOIN shadi_guest_members g "
                + "ON g.email_address = i.user_email WHERE i.user_email = 'priya@guest.example'"));
        // frames lets the screen redraw, and the saved room must still show after that.
        frames(dash);
        assertEquals("206", text(dash, R.id.tv_room_no));
        // the flights: a new departure date and time from the pickers
        pager.setCurrentItem(2);
        frames(dash);
        View flights = dash.findViewById(R.id.btn_save_flight).getRootView();
        assertEquals("AI 102", text(dash, R.id.tv_dept_flight));
        ((ViewGroup) dash.findViewById(R.id.btn_save_flight).getParent()).findViewById(R.id.edt_icon).performClick();
        ((EditText) dash.findViewById(R.id.tv_dept_flight)).setText("AI 104");
        // The new departure is 30 days ahead.
        Calendar dep = inDays(30);
        dash.findViewById(R.id.tv_dep_date).performClick();
        pickDate(dep);
        // The field shows the picked date as MM/dd/yy, with two digits each.
        String date = new SimpleDateFormat("MM/dd/yy").format(dep.getTime());
        assertEquals(date, text(dash, R.id.tv_dep_date));
        dash.findViewById(R.id.tv_dep_time).performClick();
        // This screen uses the plain TimePickerDialog, so pickTime, which casts to
        // MyTimePickerDialog, cannot be used here.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 15);
        ok(time);
        // 21:15 shows in 12-hour form as "9:15 PM".
        assertEquals("9:15 PM", text(dash, R.id.tv_dep_time));
        dash.findViewById(R.id.btn_save_flight).performClick();
        await(() -> "AI 104".equals(local("SELECT dep_flight_num FROM itinerary_details")));
        // The server keeps the new departure flight, date and time, and the unchanged arrival
        // flight "AI 101".
        assertEquals("AI 104|" + date + "|9:15 PM|AI 101", server.query("1", "SELECT dep_flight_num || '|' || dep_date || '|' || dep_time || '|' || arrival_flight_num "
                + "FROM itinerary_details WHERE user_email = 'priya@guest.example'"));
    }

    @Test
    public void j38_anItineraryNotFilledInYet() throws Exception {
        // The guest's itinerary row is deleted before login.
        server.query("1", "DELETE FROM itinerary_details WHERE user_email = 'priya@guest.example' RETURNING id");
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Itinerary").get();
        // With no row, the fields are blank instead of failing.
        assertEquals("", text(dash, R.id.tv_driver_name));
        ((ViewPager) dash.findViewById(R.id.pager)).setCurrentItem(2);
        frames(dash);
        assertEquals("", text(dash, R.id.tv_dept_flight));
    }

    @Test
    public void j38_theItineraryAgainKeepsOneSetOfPages() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Itinerary").get();
        tapDrawer(dash, "Gallery");
        tapDrawer(dash, "Itinerary");
        assertEquals("Lake Palace", text(dash, R.id.tv_hotel_name));
        // the pages of the itinerary left before went with it: the dashboard and the itinerary shown hold one hotel page
        List<Fragment> pages = new ArrayList<>(dash.getSupportFragmentManager().getFragments());
        pages.addAll(dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getChildFragmentManager().getFragments());
        // Only one hotel page exists after the return visit.
        assertEquals(1, pages.stream().filter(f -> f instanceof HotellaungeFragment).count());
    }

    @Test
    public void j38_anArrivalAfterTheDepartureIsRefused() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Itinerary").get();
        ((ViewPager) dash.findViewById(R.id.pager)).setCurrentItem(2);
        frames(dash);
        ((ViewGroup) dash.findViewById(R.id.btn_save_flight).getParent()).findViewById(R.id.edt_icon).performClick();
        dash.findViewById(R.id.tv_arrival_date).performClick();
        // A date 400 days ahead falls after the departure, so it is refused with a toast and the
        // field keeps its date.
        pickDate(inDays(400));
        assertEquals("Arrival date can't be greater then Departuare date", ShadowToast.getTextOfLatestToast());
        assertEquals("12/26/26", text(dash, R.id.tv_arrival_date));
    }

    @Test
    public void j39_choosingTheHotelAndSendingTheItineraryDetails() throws Exception {
        loggedIn(NEHA, "1");
        // The controller is kept so the dashboard can be paused and resumed later to reload.
        ActivityController<DashBoardActivity> dashboard = drawerTo("My Hotel & Tickets");
        DashBoardActivity dash = dashboard.get();
        Spinner hotels = dash.findViewById(R.id.spinner);
        assertEquals("Lake Palace", ((HotelListmodel) hotels.getSelectedItem()).getName());
        // The image button starts disabled for this guest.
        assertFalse(dash.findViewById(R.id.btnAddImage).isEnabled());
        dash.findViewById(R.id.btnAddDetails).performClick();
        ItnineraryDetailsActivity form = next(ItnineraryDetailsActivity.class);
        // tv_edit makes the form fields editable before they are filled.
        form.findViewById(R.id.tv_edit).performClick();
        ((EditText) form.findViewById(R.id.et_flight_number)).setText("AI 111");
        ((EditText) form.findViewById(R.id.et_dept_flight)).setText("AI 112");
        form.findViewById(R.id.tv_dep_date_layout).performClick();
        pickDate(inDays(30));
        form.findViewById(R.id.tv_arrival_date_layout).performClick();
        // The arrival, 28 days ahead, comes before the departure, 30 days ahead, so the date is
        // accepted.
        pickDate(inDays(28));
        form.findViewById(R.id.tv_arrival_time_layout).performClick();
        pickTime(14, 30);
        assertEquals("14:30:00", text(form, R.id.tv_arrival_time));
        form.findViewById(R.id.next).performClick();
        // The form finishes once the server has taken the details.
        await(form::isFinishing);
        // The server stores the arrival as the MM/dd/yy date, a space, then the picked time
        // without seconds.
        String arrival = new SimpleDateFormat("MM/dd/yy").format(inDays(28).getTime()) + " 14:30";
        // filled_by_eo is 'text' for details sent through this form, and 'image' for ticket
        // images.
        assertEquals("AI 111|AI 112|Lake Palace|" + arrival + "|text", server.query("1", "SELECT arrival_flight_num || '|' || dep_flight_num || '|' || hotel_name "
                + "|| '|' || arrival_date || '|' || filled_by_eo FROM itinerary_details WHERE user_email = 'neha@guest.example'"));
        assertEquals(arrival, local("SELECT arrival_date FROM itinerary_details"));
        // A new form for the same hotel loads the saved time again.
        form = Robolectric.buildActivity(ItnineraryDetailsActivity.class, new Intent().putExtra("name", "Lake Palace")).setup().get();
        assertEquals("14:30:00", text(form, R.id.tv_arrival_time));
        // Pausing and resuming the dashboard makes it show the saved details.
        dashboard.pause().resume();
        assertEquals("AI 111", text(dash, R.id.et_flight_number));
        // The dashboard shows the date as yyyy-MM-dd, while the server holds MM/dd/yy.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(inDays(28).getTime()), text(dash, R.id.tv_arrival_date));
        assertEquals("14:30 Hrs", text(dash, R.id.tv_arrival_time));
    }

    @Test
    public void j39_theDetailsFormWantsTheFlightNumber() throws Exception {
        loggedIn(NEHA, "1");
        Robolectric.buildActivity(ItnineraryDetailsActivity.class, new Intent().putExtra("id", "1").putExtra("name", "Lake Palace"))
                .setup().get().findViewById(R.id.next).performClick();
        // With no arrival flight number, Next only shows this toast.
        assertEquals("Please enter arrival flight number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j39_aDepartureInTheNoonHourOfTheArrivalDay() throws Exception {
        loggedIn(NEHA, "1");
        ItnineraryDetailsActivity form = Robolectric.buildActivity(ItnineraryDetailsActivity.class, new Intent().putExtra("name", "Lake Palace")).setup().get();
        form.findViewById(R.id.tv_edit).performClick();
        form.findViewById(R.id.tv_dep_date_layout).performClick();
        pickDate(inDays(30));
        form.findViewById(R.id.tv_arrival_time_layout).performClick();
        pickTime(11, 0);
        form.findViewById(R.id.tv_dep_time_layout).performClick();
        // The departure, 12:30, is picked after an arrival time of 11:00.
        pickTime(12, 30);
        form.findViewById(R.id.tv_arrival_date_layout).performClick();
        // Setting the arrival date to the departure day is then accepted, because the arrival time
        // comes earlier on that day.
        pickDate(inDays(30));
        // This field uses yyyy-M-d, without zero padding, unlike the other date fields.
        assertEquals(new SimpleDateFormat("yyyy-M-d").format(inDays(30).getTime()), text(form, R.id.tv_arrival_date));
    }

    @Test
    public void j39_aSpouseChoosesTheHotelWithNoStayOfTheirOwn() throws Exception {
        loggedIn(NEHA, "1");
        // The session is switched to the spouse user type.
        SessionManager.setUserType(app, "spouse");
        // the stay a guest filled in for the spouse, under the guest's e-mail
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE itinerary_details SET user_type = 'spouse', user_email = 'priya@guest.example'");
        db.close();
        ItnineraryDetailsActivity form = Robolectric.buildActivity(ItnineraryDetailsActivity.class, new Intent().putExtra("name", "Lake Palace")).setup().get();
        ((Spinner) form.findViewById(R.id.spinner_spouse)).setSelection(1);
        frames(form);
        assertEquals("City Palace Inn", text(form, R.id.et_hotel_name));
    }

    /** Taps an image slot of the form and chooses "Choose from Library". */
    static void library(Activity form, int slot) {
        // The slot's tap shows a list dialog, and position 1 is the library choice.
        form.findViewById(slot).performClick();
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items, 1, 1);
    }

    /** The gallery returns that file. */
    static void picked(Activity form, File picture) {
        // This answers the newest started-for-result intent with RESULT_OK and a file Uri. The
        // form must have started the gallery first, or that intent is null.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A small picture of a booking in the app's cache. */
    File picture() throws Exception {
        // The file name is fixed, so each call overwrites the same cached PNG.
        File picture = new File(app.getCacheDir(), "booking.png");
        // The stream is closed before the file is handed to the form.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void j39_sendingTicketImages() throws Exception {
        loggedIn(VIKRAM, "1");
        ActivityController<DashBoardActivity> dashboard = drawerTo("My Hotel & Tickets");
        DashBoardActivity dash = dashboard.get();
        // The guest's stored hotel is preselected in the spinner.
        assertEquals("City Palace Inn", ((HotelListmodel) ((Spinner) dash.findViewById(R.id.spinner)).getSelectedItem()).getName());
        dash.findViewById(R.id.btnAddImage).performClick();
        ItnineraryAddImageActivity form = next(ItnineraryAddImageActivity.class);
        form.findViewById(R.id.next).performClick();
        // Next with no picture is refused with this toast.
        assertEquals("Please select hotel", ShadowToast.getTextOfLatestToast());
        // the hotel booking from the gallery
        library(form, R.id.hotelImageLayout);
        // The storage permission is granted before the gallery result arrives.
        allow(form);
        picked(form, picture());
        // The delete icon shows once a picture is attached.
        assertEquals(View.VISIBLE, form.findViewById(R.id.deleteHotelIcon).getVisibility());
        form.findViewById(R.id.next).performClick();
        await(form::isFinishing);
        String image = server.query("1", "SELECT user_img_1 FROM itinerary_details WHERE user_email = 'vikram@guest.example' AND filled_by_eo = 'image' AND hotel_name = 'City Palace Inn'");
        // The image is passed as the assertion message, so a failure prints the stored value.
        assertTrue(image, image.startsWith(server.url() + "/media/"));
        // The local row keeps the same server URL.
        assertEquals(image, local("SELECT user_img_1 FROM itinerary_details"));
        dashboard.pause().resume();
        // After the reload, the dashboard shows the attach screen with the ticket layout.
        assertEquals("Attach Images", text(dash, R.id.title_toolabar));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.eoTicketUpdateLayout).getVisibility());
    }

    @Test
    public void j39_ticketImagesWantTheStorage() throws Exception {
        loggedIn(VIKRAM, "1");
        ItnineraryAddImageActivity form = Robolectric.buildActivity(ItnineraryAddImageActivity.class, new Intent().putExtra("name", "City Palace Inn")).setup().get();
        library(form, R.id.hotelImageLayout);
        // With the permission denied, the next activity started for a result is not a chooser.
        deny(form);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void j39_ticketImagesStayWhenTheUploadFails() throws Exception {
        loggedIn(VIKRAM, "1");
        ItnineraryAddImageActivity form = Robolectric.buildActivity(ItnineraryAddImageActivity.class, new Intent().putExtra("name", "City Palace Inn")).setup().get();
        library(form, R.id.hotelImageLayout);
        allow(form);
        picked(form, picture());
        // The server stops after the picture is chosen, so only the upload fails.
        server.stop();
        form.findViewById(R.id.next).performClick();
        await(() -> "Image upload failed, please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is gone after the failure, and the form stays open with its picture.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the server is back: the same picture goes
        server = StubServer.start(0);
        // The restarted server may have a different URL, so the app's base URL is pointed at it
        // before the retry.
        SessionManager.LiveUrl = server.url();
        // The retry sends the picture the form kept from the first try.
        form.findViewById(R.id.next).performClick();
        await(form::isFinishing);
        String image = server.query("1", "SELECT user_img_1 FROM itinerary_details WHERE user_email = 'vikram@guest.example'");
        assertTrue(image, image.startsWith(server.url() + "/media/"));
    }

    @Test
    public void j39_anOtherHotelAndNoHotelChosen() throws Exception {
        loggedIn(ARJUN, "1");
        DashBoardActivity dash = drawerTo("My Hotel & Tickets").get();
        Spinner hotels = dash.findViewById(R.id.spinner);
        // Selecting getCount(), one past the last index, leaves no hotel chosen for the details
        // button.
        hotels.setSelection(hotels.getCount());
        frames(dash);
        dash.findViewById(R.id.btnAddDetails).performClick();
        // The details button refuses when no hotel is chosen.
        assertEquals("Please select your hotel", ShadowToast.getTextOfLatestToast());
        // Position 2 is the "Other" entry, which shows a save layout instead of the details
        // buttons.
        hotels.setSelection(2);
        frames(dash);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.addSavelayout).getVisibility());
        dash.findViewById(R.id.btnSave).performClick();
        // The choice is saved in the local table and on the server as the hotel name "Other".
        await(() -> "Other".equals(local("SELECT hotel_name FROM itinerary_details")));
        assertEquals("Other", server.query("1", "SELECT hotel_name FROM itinerary_details WHERE user_email = 'arjun@guest.example'"));
        // After saving, the update layout shows with the hotel name.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.updateLayout).getVisibility());
        assertEquals("Other", text(dash, R.id.txtHotelName));
    }

    @Test
    public void j39_anOtherHotelWhileTheServerCannotBeReached() throws Exception {
        loggedIn(ARJUN, "1");
        DashBoardActivity dash = drawerTo("My Hotel & Tickets").get();
        ((Spinner) dash.findViewById(R.id.spinner)).setSelection(2);
        frames(dash);
        // The server stops after "Other" is chosen, so only the save request fails.
        server.stop();
        dash.findViewById(R.id.btnSave).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The waiting dialog shows right after the tap.
        assertTrue(wait.isShowing());
        // The dialog is dismissed once the failed request has been handled.
        await(() -> !wait.isShowing());
    }
}
