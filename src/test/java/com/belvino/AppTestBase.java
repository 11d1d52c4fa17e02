/* Shared set-up of the app's tests: the server stand-in on a free loopback port with the app pointed at it,
   runtime permissions granted, a logged-in guest (the database file downloaded as the login does), a wait
   that runs the main looper until a condition holds, and the helpers the job tests share. */
package com.belvino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.belvino.Dashboard.DashBoardActivity;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seeded guests of the server stand-in: PRIYA is a guest of weddings 1 and 2, ARJUN of wedding 1. */
    protected static final String PRIYA = "9876500001", ARJUN = "9876500002";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        SessionManager.LiveUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE);
        // FileProvider (the camera's shared file) keeps the folders of the first test that used it; each test has new ones
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // replies still on their way fail now and land in this test, not in the start of the next one
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The file DataBaseHelper opens. */
    protected File dbFile() {
        return new File(app.getFilesDir() + "/Wedding", DataBaseHelper.DATABASE_NAME);
    }

    /** Logs the guest in to a wedding as LoginActivity ends up doing: login, chk_otp with the OTP, the download. */
    protected void loggedIn(String phone, String wedding) throws Exception {
        String email = server.query(wedding, "SELECT email FROM my_profile WHERE phone = ?", phone);
        server.call("login", "{\"phone\":\"" + phone + "\",\"login_id\":\"" + wedding + "\"}");
        JSONObject ok = new JSONObject(server.call("chk_otp", "{\"phone\":\"" + phone + "\",\"login_id\":\"" + wedding
                + "\",\"otp\":\"" + server.otp(email) + "\"}"));
        dbFile().getParentFile().mkdirs();
        try (InputStream in = new URL(ok.getString("file_path")).openStream()) {
            Files.copy(in, dbFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SessionManager.setEmail(app, email);
        SessionManager.setWeddingid(app, wedding);
        SessionManager.setUserType(app, "eo");
        SessionManager.setMarriage(app, server.query(wedding, "SELECT title FROM weddings WHERE id = ?", wedding));
    }

    /** Runs the main looper until the condition holds (replies of the server arrive on it), for at most 20 s. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The first column of the first row of a query on the downloaded wedd.db, or null. */
    protected String local(String sql, String... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Draws the window frame by frame for 0.7 s as the display does (the drawer slides while it is drawn). */
    protected static void frames(Activity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            a.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** Lays a view out on a tall screen so that every row of its lists exists. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** Whether the view, or a shown view inside it, shows the text. */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && i < ((ViewGroup) v).getChildCount(); i++)
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The row of a list that shows the text, or null. */
    protected static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /** The row that shows one text, bound again to the item of the row that shows another, as a list reuses a row. */
    protected static View rebound(RecyclerView list, String shown, String then) {
        int at = list.getChildAdapterPosition(row(list, then));
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, shown));
        list.getAdapter().bindViewHolder(holder, at);
        return holder.itemView;
    }

    /** The colour of the picture's first pixel (the stand-in's pictures are of one colour), or 0 without a picture. */
    protected static int colour(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** Opens the drawer as the menu button does and taps the item with that title (the screen shows as the drawer closes). */
    protected static void tapDrawer(DashBoardActivity dash, String title) {
        dash.findViewById(R.id.nav_open_img).performClick();
        frames(dash);
        row(dash.findViewById(R.id.drawerRecyclerView), title).performClick();
        frames(dash);
    }

    /** The guest's dashboard after a tap on the drawer item of that title. */
    protected static ActivityController<DashBoardActivity> drawerTo(String title) {
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup();
        frames(dashboard.get());
        tapDrawer(dashboard.get(), title);
        return dashboard;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the activity the app asked for last, as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The user allows what the activity last asked for. */
    protected static void allow(Activity a) {
        answer(a, true);
    }

    /** The user denies it (a normal permission, such as the network state, is granted all the same). */
    protected static void deny(Activity a) {
        answer(a, false);
    }

    private static void answer(Activity a, boolean allow) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        for (int i = 0; i < results.length; i++)
            results[i] = allow || r.requestedPermissions[i].equals(Manifest.permission.ACCESS_NETWORK_STATE) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** What a pull on the list ends in: the spinner shows and the listener runs. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }
}
