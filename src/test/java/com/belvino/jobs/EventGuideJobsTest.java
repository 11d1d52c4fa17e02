/* Jobs J40-J44 (issue 10): a guest browses the gallery (albums, an album, the photo pager with share and download,
   a video), the local attractions, reserves and unreserves a gift of the wishlist, reads "About us" and opens their
   notifications, against the server stand-in. Wedding 1 has the albums Haldi (2 photos) and The venue (2 photos and
   a video), the gifts 1 and 3 free and 2 reserved by Arjun. The helpers are EventJobsTest's. */
package com.belvino.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;
import com.belvino.Activity.Alerts_Activity_Discription;
import com.belvino.Activity.GalleryActivity;
import com.belvino.Activity.GalleryViewActivity;
import com.belvino.Activity.LeadershipUerPosts;
import com.belvino.Activity.Local_Description_Activity;
import com.belvino.Activity.NotificationListActiviy;
import com.belvino.Activity.OfferDiscription;
import com.belvino.Activity.VideoPreviewActivity;
import com.belvino.Activity.WishlistViewActivity;
import com.belvino.AppTestBase;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.Dashboard.EventDetailDiscriptionActivity;
import com.belvino.R;
import com.belvino.chatmodule.ChatScreen2;
import com.belvino.chatmodule.ConciergeChat;
import com.belvino.chatmodule.ExpertChatScreen;
import com.belvino.constants.SessionManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test signs in a guest of wedding 1 and drives the real screens under Robolectric, using the
 * base class's app, server and helpers. Tests that need a different server state change it with
 * server.query before loggedIn runs.
 */
public class EventGuideJobsTest extends AppTestBase {

    /** The gift page of the wishlist whose button reads so. */
    static View gift(ViewPager pager, String button) {
        // Only pages the ViewPager has attached as children are searched, so a gift whose page is
        // not created yet is not found. With two pages reading the same label, the first child in
        // attach order is returned.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((Button) pager.getChildAt(i).findViewById(R.id.btn_reserved)).getText().toString().equals(button)) return pager.getChildAt(i);
        // A missing page fails here with the label it wanted, rather than as a
        // NullPointerException at the next findViewById.
        throw new AssertionError("no gift " + button);
    }

    /** The buttons of the gift pages, sorted, "|" between them. */
    static String buttons(ViewPager pager) {
        // Like gift, this sees only attached pages. With the pager on its first item the fixture
        // yields two labels, although the wedding has three gifts.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) out.add(((Button) pager.getChildAt(i).findViewById(R.id.btn_reserved)).getText().toString());
        // Sorting makes the result independent of the order the pages were attached: pages reading
        // "Unreserve" and "Reserved" give "Reserved|Unreserve" in either order.
        Collections.sort(out);
        return String.join("|", out);
    }

    /** Taps a notification: the screen it opens and the extra that tells it what to show. */
    String open(RecyclerView list, String text, String extra) {
        // The click goes to the row's notification_layout view, which is the view tapped by hand.
        row(list, text).findViewById(R.id.notification_layout).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each open call
        // reads the intent its own tap started. If the tap started nothing it returns null, which
        // is why the deleted-post test checks the queue directly instead of calling this.
        Intent i = shadowOf(app).getNextStartedActivity();
        // For example, open(list, "Sangeet starts", "id") yields the event screen's class name,
        // then "|2", from the intent's "id" extra.
        return i.getComponent().getClassName() + "|" + i.getStringExtra(extra);
    }

    /**
     * Follows one album from the drawer's Gallery entry to the photo viewer's share and download
     * menu items, then to the album's video.
     */
    @Test
    public void j40_galleryAlbumsPagerShareDownloadAndVideo() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Gallery").get();
        assertEquals("Gallery", text(dash, R.id.title_toolabar));
        RecyclerView albums = dash.findViewById(R.id.rv_conversation);
        assertTrue(shows(row(albums, "Haldi"), "2 Photos"));
        row(albums, "The venue").performClick();
        GalleryActivity album = next(GalleryActivity.class);
        RecyclerView media = album.findViewById(R.id.rv_album_list);
        // The RecyclerView holds no child views until it has been laid out, so the count on the
        // next line depends on this call.
        layout(media);
        // Three children: the album's two photos and its video.
        assertEquals(3, media.getChildCount());
        media.getChildAt(1).performClick();
        GalleryViewActivity viewer = next(GalleryViewActivity.class);
        // The pager opens on index 1, the same position as the tapped child, so the viewer shows
        // the photo that was tapped.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        shadowOf(viewer).clickMenuItem(R.id.ic_menu_share);
        // The share goes out as a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is an absolute URL built on server.url(), so it follows whatever address
        // the test server has.
        assertEquals(server.url() + "/media/ffcc80.png", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(viewer).clickMenuItem(R.id.ic_menu_download);
        assertEquals(" Downloaded", ShadowToast.getTextOfLatestToast());
        // An empty DownloadManager.Query matches every request, and moveToFirst proves at least
        // one was enqueued. The try block closes the cursor.
        try (Cursor download = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query())) {
            assertTrue(download.moveToFirst());
            assertEquals(server.url() + "/media/ffcc80.png", download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
        // the video of the album plays from its play mark
        View play = media.getChildAt(2).findViewById(R.id.tvPlay);
        // Only child 2, the video, is checked for the play mark.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        VideoPreviewActivity video = next(VideoPreviewActivity.class);
        // The video URI is read from the VideoView's shadow, so it is checked without any playback
        // taking place.
        assertEquals(server.url() + "/media/ffab40.mp4", shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }

    /**
     * Covers the attraction list, refreshing it with a pull, filtering it by search, and opening
     * one attraction.
     */
    @Test
    public void j41_localAttractionsSearchAndOneAttraction() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("Local Attractions").get();
        RecyclerView list = dash.findViewById(R.id.rv_event);
        layout(list);
        // Two attractions show before the insert.
        assertEquals(2, list.getChildCount());
        // a pull brings in a new attraction, and the search then filters the list the pull refreshed
        server.query("1", "INSERT INTO shadi_attraction (id, title, address, description, phone, image, map_url, status) VALUES (4, 'Fateh Sagar', "
                + "'Fateh Sagar Rd, Udaipur', 'Boats and the evening breeze.', '02940000004', '@M@81d4fa.png', 'https://maps.example/fateh-sagar', 1) RETURNING id");
        // The search field and the swipe layout belong to the fragment in main_layout, while the
        // list comes from the activity's view tree, so both lookups are needed.
        View screen = dash.getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
        pull(swipe);
        // Waiting until isRefreshing turns false means the refresh response has been handled
        // before the list is laid out again.
        await(() -> !swipe.isRefreshing());
        layout(list);
        // 2 + 1: the row inserted with status 1 now shows.
        assertEquals(3, list.getChildCount());
        // the search matches a name or an address; the closed museum on Lal Ghat stays out
        ((EditText) screen.findViewById(R.id.search_view)).setText("Lal");
        layout(list);
        // "Lal" keeps one row. It matches the address of the open attraction, while the closed one
        // is left out.
        assertEquals(1, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "Lake Pichola"));
        list.getChildAt(0).performClick();
        Local_Description_Activity place = next(Local_Description_Activity.class);
        assertEquals("Lake Pichola", text(place, R.id.tv_title_toolbar));
        assertEquals("Lal Ghat, Udaipur", text(place, R.id.tv_user_name));
        assertEquals("02940000002", text(place, R.id.tv_mob));
        // The button opens the attraction's map link as the intent's data.
        place.findViewById(R.id.btn_haveaquery).performClick();
        assertEquals("https://maps.example/lake-pichola", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Reserves and then unreserves a free gift, checking the button, the local table and the
     * server each time, and is then refused on a gift another guest holds.
     */
    @Test
    public void j42_reserveAndUnreserveAGiftButNotAnotherGuests() throws Exception {
        loggedIn(PRIYA, "1");
        drawerTo("Wishlist");
        WishlistViewActivity wishlist = next(WishlistViewActivity.class);
        ViewPager pager = wishlist.findViewById(R.id.pager);
        // The first attached page reading "Reserve" is the free gift whose link the next lines
        // open.
        View frame = gift(pager, "Reserve");
        frame.findViewById(R.id.btn_link).performClick();
        assertEquals("https://gifts.example/frame", shadowOf(app).getNextStartedActivity().getDataString());
        frame.findViewById(R.id.btn_reserved).performClick();
        // The label flips right after the tap and is asserted before any wait, so the screen
        // changes before the server answers.
        assertEquals("Unreserve", ((Button) frame.findViewById(R.id.btn_reserved)).getText().toString());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.tv_reserved).getVisibility());
        // The local table stores the status as text, so the wait compares it with the string "1".
        await(() -> "1".equals(local("SELECT reserve_status FROM shadi_wishlist WHERE id = 3")));
        // This select returns a value only while the row holds status '1', so the reserver and the
        // status are checked together.
        assertEquals("priya@guest.example", server.query("1", "SELECT reserve_by FROM shadi_wishlist WHERE id = 3 AND reserve_status = '1'"));
        frame.findViewById(R.id.btn_reserved).performClick();
        assertEquals("Reserve", ((Button) frame.findViewById(R.id.btn_reserved)).getText().toString());
        await(() -> "0".equals(local("SELECT reserve_status FROM shadi_wishlist WHERE id = 3")));
        // After the local row goes back to "0", the server's row is expected to agree.
        assertEquals("0", server.query("1", "SELECT reserve_status FROM shadi_wishlist WHERE id = 3"));
        // the lamp is Arjun's
        gift(pager, "Reserved").findViewById(R.id.btn_reserved).performClick();
        // Tapping the gift another guest holds only shows this toast, and the next line checks
        // that the server's reserver did not change.
        assertEquals("You can't reserve this gift because this is already reserved by someone else.", ShadowToast.getTextOfLatestToast());
        assertEquals("arjun@guest.example", server.query("1", "SELECT reserve_by FROM shadi_wishlist WHERE id = 2"));
    }

    /**
     * The server records another guest's reservation after login, so the screen still offers the
     * gift as free when it is tapped.
     */
    @Test
    public void j42_aGiftReservedMeanwhileByAnotherGuestIsRefused() throws Exception {
        loggedIn(PRIYA, "1");
        // reserve_wishlist is called on the server directly, with the other guest as reserver of
        // gift 3 and status "1".
        server.call("reserve_wishlist", "{\"reserve_by\":\"arjun@guest.example\",\"login_id\":\"1\",\"wish_id\":\"3\",\"reserve_status\":\"1\"}");
        WishlistViewActivity wishlist = Robolectric.buildActivity(WishlistViewActivity.class).setup().get();
        gift(wishlist.findViewById(R.id.pager), "Reserve").findViewById(R.id.btn_reserved).performClick();
        // The refusal arrives as a toast from the server's answer, so the test waits for it.
        await(() -> "This gift is already reserved.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("arjun@guest.example", server.query("1", "SELECT reserve_by FROM shadi_wishlist WHERE id = 3"));
        // The pages end with the labels they had before the tap.
        assertEquals("Reserve|Reserved", buttons(wishlist.findViewById(R.id.pager)));
    }

    @Test
    public void j42_aReserveThatCannotReachTheServerTurnsBack() throws Exception {
        loggedIn(PRIYA, "1");
        ViewPager pager = Robolectric.buildActivity(WishlistViewActivity.class).setup().get().findViewById(R.id.pager);
        // The server stops after the pager is built, so only the reserve request fails.
        server.stop();
        gift(pager, "Reserve").findViewById(R.id.btn_reserved).performClick();
        // Any toast is enough here: it marks that the failed request has been handled.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Once the request fails, the tapped gift reads "Reserve" again.
        assertEquals("Reserve|Reserved", buttons(pager));
    }

    @Test
    public void j42_aGiftReservedStaysHersToUnreserveAfterSwipingAwayAndBack() throws Exception {
        loggedIn(PRIYA, "1");
        ViewPager pager = Robolectric.buildActivity(WishlistViewActivity.class).setup().get().findViewById(R.id.pager);
        gift(pager, "Reserve").findViewById(R.id.btn_reserved).performClick();
        // Waiting for the local row carrying this guest's reserver makes sure the reservation is
        // saved before the pages are rebuilt.
        await(() -> local("SELECT id FROM shadi_wishlist WHERE reserve_by = ?", "priya@guest.example") != null);
        // Jumping to item 2 and back, without smooth scrolling, lets the pager drop the first page
        // and create it again, so its label has to come from stored data.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // The recreated page reads "Unreserve", not "Reserved", so the gift is still hers to
        // release.
        assertEquals("Reserved|Unreserve", buttons(pager));
    }

    @Test
    public void j42_aGiftWithoutALink() throws Exception {
        // Each write sent through server.query ends with RETURNING, so it yields a row the way the
        // selects do. Here every free gift loses its link.
        server.query("1", "UPDATE shadi_wishlist SET url = '' WHERE reserve_status = '0' RETURNING id");
        loggedIn(PRIYA, "1");
        ViewPager pager = Robolectric.buildActivity(WishlistViewActivity.class).setup().get().findViewById(R.id.pager);
        // With checkActivities(true), Robolectric throws when an intent resolves to no activity,
        // so the link button must show the toast instead of starting anything.
        shadowOf(app).checkActivities(true);
        gift(pager, "Reserve").findViewById(R.id.btn_link).performClick();
        assertEquals("No Url!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j43_aboutUs() throws Exception {
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("About Us").get();
        assertEquals("About Us", text(dash, R.id.title_toolabar));
        // The page is checked through the WebView shadow's last loadData call.
        assertTrue(shadowOf((WebView) dash.findViewById(R.id.wv_data)).getLastLoadData().data.contains("Asha and Rohan met at university in Jaipur"));
    }

    @Test
    public void j43_noAboutUsPageYet() throws Exception {
        // With the about_us page deleted, the test checks only that the screen still opens with
        // its title.
        server.query("1", "DELETE FROM shadi_cms_pages WHERE slug = 'about_us' RETURNING id");
        loggedIn(PRIYA, "1");
        DashBoardActivity dash = drawerTo("About Us").get();
        assertEquals("About Us", text(dash, R.id.title_toolabar));
    }

    @Test
    public void j44_myNotificationsEachOpensItsScreen() throws Exception {
        loggedIn(PRIYA, "1");
        // The badge starts at 4, so the reset on opening the list can be seen.
        SessionManager.setBadgeCount(app, 4);
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dash.findViewById(R.id.iv_menu_notification).performClick();
        NotificationListActiviy notes = next(NotificationListActiviy.class);
        // Opening the list sets the stored badge count to 0.
        assertEquals(0, SessionManager.getBadgeCount(app));
        RecyclerView list = notes.findViewById(R.id.rv_notification);
        layout(list);
        assertTrue(shows(list.getChildAt(0), "New offer: 10% off lake tours"));
        assertTrue(shows(row(list, "sent you a message"), "Arjun Mehta sent you a message"));
        // Each notification type opens its own screen and passes the id, post_id or rec extra that
        // screen reads.
        assertEquals(LeadershipUerPosts.class.getName() + "|2", open(list, "shared a post", "post_id"));
        assertEquals(EventDetailDiscriptionActivity.class.getName() + "|2", open(list, "Sangeet starts", "id"));
        assertEquals(ChatScreen2.class.getName() + "|arjun@guest.example", open(list, "sent you a message", "rec"));
        assertEquals(ExpertChatScreen.class.getName() + "|1", open(list, "answered your question", "id"));
        assertEquals(ConciergeChat.class.getName() + "|1", open(list, "replied to your request", "id"));
        assertEquals(OfferDiscription.class.getName() + "|1", open(list, "10% off", "id"));
        // The alert row is tapped directly rather than through open, because the test goes on to
        // check the views of the screen it starts.
        row(list, "Shuttles to the venue").findViewById(R.id.notification_layout).performClick();
        Alerts_Activity_Discription alert = next(Alerts_Activity_Discription.class);
        assertEquals("Shuttle", text(alert, R.id.tv_title));
        assertEquals("Shuttles to the venue leave every 30 minutes from the lobby.", text(alert, R.id.tv_description));
    }

    @Test
    public void j44_rowsOfTheNotificationsLeaveNoLookupOpen() throws Exception {
        loggedIn(PRIYA, "1");
        RecyclerView list = Robolectric.buildActivity(NotificationListActiviy.class).setup().get().findViewById(R.id.rv_notification);
        layout(list);
        // The count is taken after the first layout, so only reports added by rebound are
        // compared.
        int open = ShadowCloseGuard.getErrors().size();
        rebound(list, "Shuttles to the venue", "sent you a message");
        rebound(list, "Sangeet starts", "answered your question");
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void j44_aNotificationOfADeletedPost() throws Exception {
        // The post is marked deleted on the server before login.
        server.query("1", "UPDATE shadi_post_status SET is_delete = '1' WHERE post_id = 2 RETURNING post_id");
        loggedIn(PRIYA, "1");
        NotificationListActiviy notes = Robolectric.buildActivity(NotificationListActiviy.class).setup().get();
        row(notes.findViewById(R.id.rv_notification), "shared a post").findViewById(R.id.notification_layout).performClick();
        assertEquals("The post has been deleted.", ShadowToast.getTextOfLatestToast());
        // assertNull proves the tap started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

}
