/* Shared set-up of the app's tests: the server stand-in on a free loopback port with the app pointed at it,
   runtime permissions granted, a logged-in guest (the database file downloaded as the login does), and a wait
   that runs the main looper until a condition holds. */
package com.belvino;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void stopServer() {
        server.stop();
    }

    /** The file DataBaseHelper opens. */
    protected File dbFile() {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + app.getPackageName() + "/Wedding",
                DataBaseHelper.DATABASE_NAME);
    }

    /** Logs the guest in to a wedding as LoginActivity ends up doing: login, chk_otp with the OTP, the download. */
    protected void loggedIn(String phone, String wedding) throws Exception {
        JSONObject login = new JSONObject(server.call("login", "{\"phone\":\"" + phone + "\",\"login_id\":\"" + wedding + "\"}"));
        JSONObject ok = new JSONObject(server.call("chk_otp", "{\"phone\":\"" + phone + "\",\"login_id\":\"" + wedding
                + "\",\"otp\":\"" + login.getString("otp") + "\"}"));
        dbFile().getParentFile().mkdirs();
        try (InputStream in = new URL(ok.getString("file_path")).openStream()) {
            Files.copy(in, dbFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SessionManager.setEmail(app, server.query(wedding, "SELECT email FROM my_profile WHERE phone = ?", phone));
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
}
