/* Jobs J48-J55, the screens the drawer (and the event timeline's Offsite tab) now opens: speakers and a question to
   one while their event runs, sponsors, exhibitors, offers, alerts, FAQ, the food menu by day, offsite events and
   who booked them; then the rules they rest on. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.belvino.Activity.Exhibitors_Detail_Activity;
import com.belvino.Activity.FaqActivity;
import com.belvino.Activity.OfferDiscription;
import com.belvino.Activity.OffsiteUserForEvent;
import com.belvino.Activity.Speaker_Activity;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.EventOffsiteDiscription;
import com.belvino.Fragment.FoodMenuDetailsFragmentCopy;
import com.belvino.R;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests that drive the dashboard drawer and the screens it opens, with helpers
 * inherited from AppTestBase (loggedIn, drawerTo, tapDrawer, next, row, pull, await, server,
 * dbFile). Each test can change rows on the test server through server.query before or after
 * logging in, then reads what the screens show.
 */
public class ModuleJobsTest extends AppTestBase {

    /**
     * Set by drawerScreen and read by page and the dashboard checks, so page only works after a
     * drawerScreen call in the same test.
     */
    private DashBoardActivity dash;

    /** Runs the main looper for half a second of the app's time (layout passes, posted and delayed work). */
    private static void settle() {
        // idleFor moves the main looper's clock forward by 500 ms and runs every task that falls
        // due in that time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the drawer entry with that title and returns the screen put in the main frame. */
    private View drawerScreen(String title) {
        // Keeps the dashboard in the dash field so later helpers and assertions can reach its
        // fragment manager.
        dash = drawerTo(title).get();
        // Whatever fragment now sits in main_layout supplies the returned root view; if no
        // fragment is there, this call throws.
        return dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
    }

    /** The texts a view shows, "|" between them. */
    private static String shown(View v) {
        // Only the TextView's own visibility is checked, not its parents', so a visible TextView
        // inside a GONE layout still counts; EditTexts and buttons are TextViews and count too.
        if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        StringBuilder out = new StringBuilder();
        // Children are walked depth-first in layout order, so the joined text follows the screen's
        // layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String s = shown(((ViewGroup) v).getChildAt(i));
            // Empty results are skipped so no doubled separators appear; a row with name, an empty
            // company and a role gives "Ravi Jain|Owner".
            if (!s.isEmpty()) out.append(out.length() > 0 ? "|" : "").append(s);
        }
        return out.toString();
    }

    /** Taps the row of a list that shows the text and returns the activity it starts. */
    private static <T extends Activity> T tapRow(RecyclerView list, String text, Class<T> started) {
        // row finds the child of the list that shows the text, and next then picks up the activity
        // that the click started.
        row(list, text).performClick();
        T activity = next(started);
        // Lets the new activity finish its layout and any posted loading before the caller reads
        // its views.
        settle();
        return activity;
    }

    /** The view of the pager page of the section shown (a day of the food menu). */
    private View page(Class<? extends Fragment> kind, int position) {
        // The pages are child fragments of the section in main_layout, so the dashboard's own
        // fragment manager alone would not hold them.
        for (Fragment f : dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getChildFragmentManager().getFragments())
            if (kind.isInstance(f) && f.getArguments().getInt("position") == position) return f.getView();
        // Fails the test when the pager has not created that page yet, for example before settle
        // after a page change.
        throw new AssertionError("no page " + position);
    }

    /** Sets the times of an event in the guest's wedd.db. */
    private void eventTimes(int event, String from, String to) {
        // Writes straight to the guest's local database file, under the app, so it must run after
        // loggedIn has created that file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The times are stored as text in the app's "MM/dd/yy HH:mm" form, as day builds them.
        db.execSQL("UPDATE shadi_all_events SET from_time = ?, to_time = ? WHERE event_id = ?", new Object[]{from, to, event});
        db.close();
    }

    /**
     * Offsets count whole days of milliseconds from now; the int times the long constant is worked
     * out as a long, so large offsets do not overflow.
     */
    private static String day(int offset) {
        // The date is formatted in the default time zone; offset -1 gives yesterday's month, day
        // and two-digit year followed by " 10:00".
        return new SimpleDateFormat("MM/dd/yy").format(new Date(System.currentTimeMillis() + offset * 86400000L)) + " 10:00";
    }

    private static String webPage(View root) {
        // Returns the HTML last passed to loadDataWithBaseURL on the wv view, which is how the
        // food menu shows a dish.
        return shadowOf((WebView) root.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void j48_speakersAndAQuestionDuringTheirEvent() throws Exception {
        loggedIn(PRIYA, "1");
        // Event 3 now runs from yesterday to tomorrow, so the speaker's event is in progress and a
        // question is allowed.
        eventTimes(3, day(-1), day(1));
        View screen = drawerScreen("Speakers");
        RecyclerView list = screen.findViewById(R.id.rv_event);
        assertEquals("Pandit Raghav Joshi|Udaipur Temple Trust|Officiant", shown(list.getChildAt(0)));
        ((EditText) screen.findViewById(R.id.search_view)).setText("DJ");
        settle();
        // The search text filters the list down to the one speaker whose texts match "DJ".
        assertEquals("DJ Nikhil|Beats Co|DJ", shown(list));
        ((EditText) screen.findViewById(R.id.search_view)).setText("");
        settle();
        Activity speaker = tapRow(list, "Pandit", Speaker_Activity.class);
        assertTrue(shown(speaker.findViewById(R.id.rv_speaker_event)).contains("Wedding Ceremony"));
        ((EditText) speaker.findViewById(R.id.edtQuertAsk)).setText("Can we sit near the mandap?");
        speaker.findViewById(R.id.tv_ask).performClick();
        // Sending goes to the server and the toast appears only when it answers, so the test waits
        // for it instead of checking at once.
        await(() -> "Question submitted succesfully.".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // Confirms that the stored question carries the guest's email as asker and speaker 1 as
        // the one asked.
        assertEquals("Can we sit near the mandap?", server.query("1", "SELECT query FROM speaker_queries WHERE asked_by = ? AND asked_to = '1'", "priya@guest.example"));
        assertTrue(shown(speaker.findViewById(R.id.rv_message)).contains("Can we sit near the mandap?"));
        // After a successful send, the question box is emptied.
        assertEquals("", ((EditText) speaker.findViewById(R.id.edtQuertAsk)).getText().toString());
    }

    @Test
    public void j49_sponsorsListAndSearchShowOnlyActiveOnes() throws Exception {
        loggedIn(PRIYA, "1");
        View screen = drawerScreen("Sponsors");
        RecyclerView list = screen.findViewById(R.id.rv_timeline);
        assertEquals("Ravi Jain|Jain Jewellers|Owner", shown(list));
        ((EditText) screen.findViewById(R.id.et_search)).setText("Own");
        settle();
        // Searching on "Own" matches the role line and still shows only the one active sponsor.
        assertEquals("Ravi Jain|Jain Jewellers|Owner", shown(list));
    }

    @Test
    public void j50_exhibitorsAPullAndAnExhibitorsPage() throws Exception {
        loggedIn(PRIYA, "1");
        View screen = drawerScreen("Exhibitors");
        RecyclerView list = screen.findViewById(R.id.rv_event);
        assertEquals("Henna Art Studio|https://henna.example", shown(list));
        // This exhibitor is added on the server after the guest's data was downloaded, so the list
        // only shows it after a pull.
        server.query("1", "INSERT INTO exhibitors (id, person_name, website, logo, description, status, order_id) VALUES (2, 'Royal Tents', 'https://tents.example', '', 'Tents and canopies.', 1, 2) RETURNING id");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        pull(swipe);
        // The pull ends when the refresh indicator stops, which marks the end of the reload.
        await(() -> !swipe.isRefreshing());
        settle();
        assertEquals("Henna Art Studio|https://henna.example|Royal Tents|https://tents.example", shown(list));
        Activity page = tapRow(list, "Royal Tents", Exhibitors_Detail_Activity.class);
        // The detail page shows a title, then the name, website and description of the tapped row.
        assertEquals("Exhibitor Profile|Royal Tents|https://tents.example|Tents and canopies.", shown(page.findViewById(android.R.id.content)));
    }

    @Test
    public void j51_offersAndAnOffersPage() throws Exception {
        loggedIn(PRIYA, "1");
        RecyclerView list = drawerScreen("Offers").findViewById(R.id.rv_event);
        // Opening Offers also sets the dashboard toolbar title.
        assertEquals("Offers", ((TextView) dash.findViewById(R.id.title_toolabar)).getText().toString());
        assertTrue(shown(list).contains("10% off lake tours"));
        Activity page = tapRow(list, "10% off lake tours", OfferDiscription.class);
        assertEquals("10% off lake tours|Shah Travels|https://travels.example|Show your guest badge at the travel desk.",
                shown(page.findViewById(android.R.id.content)));
    }

    @Test
    public void j52_alerts() throws Exception {
        loggedIn(PRIYA, "1");
        View screen = drawerScreen("Alerts");
        assertTrue(shown(screen).contains("Shuttle|Shuttles to the venue leave every 30 minutes from the lobby."));
    }

    @Test
    public void j53_faqInTheDashboard() throws Exception {
        loggedIn(PRIYA, "1");
        // Reads the second child of the FAQ list and expects one question with its answer.
        assertEquals("Where is the wedding?|At the Lake Palace, Udaipur.", shown(((RecyclerView) drawerScreen("FAQ").findViewById(R.id.rv_faq)).getChildAt(1)));
    }

    @Test
    public void j53_faqPageOfAWeddingThatListsIt() throws Exception {
        // Wedding 2 is logged in here; for it the FAQ entry starts FaqActivity, which next picks
        // up, and the frame's view is not used.
        loggedIn(PRIYA, "2");
        drawerScreen("FAQ");
        FaqActivity faq = next(FaqActivity.class);
        assertEquals("Is there a shuttle from the airport?|Yes, the resort sends a car for each flight.", shown(faq.findViewById(R.id.rv_events)));
    }

    @Test
    public void j54_foodMenuByDayMealAndKind() throws Exception {
        loggedIn(PRIYA, "1");
        View screen = drawerScreen("Food Menu");
        ViewPager pager = screen.findViewById(R.id.pager);
        View day1 = page(FoodMenuDetailsFragmentCopy.class, 0);
        // The first day opens on the veg lunch dish, as the later lunch tap in
        // j54_aMealWithNoMenuThatDay shows the same text.
        assertEquals("Dal baati churma", webPage(day1));
        day1.findViewById(R.id.radioButtonnonveg).performClick();
        // The non-veg radio swaps the dish on the same page without a reload.
        assertEquals("Laal maas", webPage(day1));
        pager.setCurrentItem(1);
        // Lets the pager create and lay out the second day's page before page looks for it.
        settle();
        View day2 = page(FoodMenuDetailsFragmentCopy.class, 1);
        day2.findViewById(R.id.txtDinner).performClick();
        assertEquals("Malai kofta", webPage(day2));
    }

    @Test
    public void j54_aMealWithNoMenuThatDay() throws Exception {
        // The row is removed before login so the downloaded menu never holds it.
        server.query("1", "DELETE FROM tie_food_menu WHERE id = 2 RETURNING id");   // no dinner on the first day
        loggedIn(PRIYA, "1");
        drawerScreen("Food Menu");
        View day1 = page(FoodMenuDetailsFragmentCopy.class, 0);
        day1.findViewById(R.id.txtDinner).performClick();
        // A meal with no dish shows the "no food" text and hides the menu layout.
        assertEquals(View.VISIBLE, day1.findViewById(R.id.tv_nofood).getVisibility());
        assertEquals(View.GONE, day1.findViewById(R.id.ll_foodmenu).getVisibility());
        day1.findViewById(R.id.txtLunch).performClick();
        // Going back to a meal that has a dish reverses both views.
        assertEquals(View.GONE, day1.findViewById(R.id.tv_nofood).getVisibility());
        assertEquals("Dal baati churma", webPage(day1));
    }

    @Test
    public void j54_theFoodMenuAgainKeepsOneSetOfPages() throws Exception {
        loggedIn(PRIYA, "1");
        drawerScreen("Food Menu");
        tapDrawer(dash, "FAQ");
        tapDrawer(dash, "Food Menu");
        // the days of the food menu left before went with it: the dashboard and the menu shown hold one first day
        List<Fragment> days = new ArrayList<>(dash.getSupportFragmentManager().getFragments());
        // Fragments are gathered from both the dashboard and the section's child manager, so a
        // stale first day left at either level would be counted.
        days.addAll(dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getChildFragmentManager().getFragments());
        assertEquals(1, days.stream().filter(f -> f instanceof FoodMenuDetailsFragmentCopy && f.getArguments().getInt("position") == 0).count());
        assertEquals("Dal baati churma", webPage(page(FoodMenuDetailsFragmentCopy.class, 0)));
    }

    @Test
    public void j55_offsiteEventsAndWhoBookedThem() throws Exception {
        loggedIn(PRIYA, "1");
        drawerScreen("Event Timeline");
        View day = EventJobsTest.day(dash, 1);
        // On the timeline day page, the view with this id switches to the offsite list read next.
        day.findViewById(R.id.radioButtonnonveg).performClick();
        settle();
        RecyclerView trips = day.findViewById(R.id.rv_offsite);
        assertEquals("Boat ride|Sunset boat ride", shown(trips));
        // Neha's booking, made on the server after the download, comes with a pull on the day
        server.query("1", "INSERT INTO tie_offsite_bookings (site_id, email, is_spouse) VALUES (1, 'neha@guest.example', 'No') RETURNING id");
        SwipeRefreshLayout swipe = day.findViewById(R.id.swipeContainer);
        pull(swipe);
        await(() -> !swipe.isRefreshing());
        settle();
        Activity trip = tapRow(trips, "Boat ride", EventOffsiteDiscription.class);
        // The last text is the label of the button that opens the list of who booked the trip.
        assertEquals("Boat ride|A one-hour boat ride on Lake Pichola.|Booked by", shown(trip.findViewById(android.R.id.content)));
        trip.findViewById(R.id.btnbookedby).performClick();
        Activity booked = next(OffsiteUserForEvent.class);
        // Each participant shows name, company with a trailing comma, and city, and Neha appears
        // only because of the pull.
        assertEquals("Participants|Arjun|Mehta & Sons,|Mumbai|Neha|Kapoor Design,|Jaipur", shown(booked.findViewById(android.R.id.content)));
    }

    @Test
    public void j55_aParticipantWithoutACompany() throws Exception {
        // Arjun's company is cleared on the server before the download, so the app never sees a
        // value for it.
        server.query("1", "UPDATE shadi_guest_members SET company_name = NULL WHERE email_address = ? RETURNING id", "arjun@guest.example");
        loggedIn(PRIYA, "1");
        // The participant list opens straight from an intent whose "model" extra carries the site
        // id as a string.
        Activity booked = Robolectric.buildActivity(OffsiteUserForEvent.class, new Intent().putExtra("model", "1")).setup().get();
        settle();
        // With no company, that line is left out entirely rather than shown empty.
        assertEquals("Participants|Arjun|Mumbai", shown(booked.findViewById(android.R.id.content)));
    }

    @Test
    public void aQuestionOnlyWhileOneOfTheSpeakersEventsRunsAndNotEmpty() throws Exception {
        loggedIn(PRIYA, "1");
        // Event 3 ended two days ago, so asking is refused with a toast.
        eventTimes(3, day(-3), day(-2));
        RecyclerView list = drawerScreen("Speakers").findViewById(R.id.rv_event);
        Activity speaker = tapRow(list, "Pandit", Speaker_Activity.class);
        ((EditText) speaker.findViewById(R.id.edtQuertAsk)).setText("Can we sit near the mandap?");
        speaker.findViewById(R.id.tv_ask).performClick();
        assertEquals("You can only ask questions during the speaker event.", ShadowToast.getTextOfLatestToast());
        eventTimes(3, day(-1), day(1));
        // A fresh tap opens a new speaker page with an empty box, so the empty-question check is
        // hit once the event runs.
        speaker = tapRow(list, "Pandit", Speaker_Activity.class);
        speaker.findViewById(R.id.tv_ask).performClick();
        assertEquals("Please Enter Query", ((EditText) speaker.findViewById(R.id.edtQuertAsk)).getError().toString());
        // Lets any send that might have been posted run before the server count is read.
        settle();
        // Neither refused attempt stored a question.
        assertEquals("0", server.query("1", "SELECT count(*) FROM speaker_queries WHERE asked_by = ?", "priya@guest.example"));
    }

    @Test
    public void aQuestionWhileAnEventEndingInTheNoonHourRuns() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now six in the morning: the event below, ending at 12:30 today, still runs
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is six minus the UTC hour, shifted into -12..11; Java's % keeps the sign,
        // hence adding 24 and taking % again. At UTC hour 20, (18-20) is -2, then 22, minus 12
        // gives +10, and 20+10 is 30, six the next morning.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(((18 - utcHour) % 24 + 24) % 24 - 12)));
        try {
            loggedIn(PRIYA, "1");
            // day(0) gives today at 10:00, and the replace moves the end to 12:30, about six and a
            // half hours after local time.
            eventTimes(3, day(-1), day(0).replace("10:00", "12:30"));
            Activity speaker = tapRow(drawerScreen("Speakers").findViewById(R.id.rv_event), "Pandit", Speaker_Activity.class);
            ((EditText) speaker.findViewById(R.id.edtQuertAsk)).setText("Is the mandap covered?");
            speaker.findViewById(R.id.tv_ask).performClick();
            await(() -> "Question submitted succesfully.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restores the zone in finally so other tests run with the original default even if
            // this one fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anOfferFromItsIdAsANotificationOpensIt() throws Exception {
        loggedIn(PRIYA, "1");
        // This path opens the offer from an "id" extra instead of a tap on the list.
        Activity page = Robolectric.buildActivity(OfferDiscription.class, new Intent(app, OfferDiscription.class).putExtra("id", "1")).setup().get();
        // Unlike j51, the company text on this path begins with a space.
        assertEquals("10% off lake tours| Shah Travels|https://travels.example|Show your guest badge at the travel desk.",
                shown(page.findViewById(android.R.id.content)));
    }
}
