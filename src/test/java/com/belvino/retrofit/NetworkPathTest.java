/* The network path through the server stand-in, with the app's own network and database code: login and OTP,
   the database download, a write method whose Data storeData applies, an upload through the app's Cloudinary. */
package com.belvino.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.belvino.AppTestBase;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.utils.UtilClass;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class NetworkPathTest extends AppTestBase {

    /**
     * Both fields are written from callbacks and polled by await in send; send clears them first
     * so that a result from an earlier call cannot end the next wait.
     */
    private JSONObject reply;
    private String error;

    /* apicall as the screens make it; the reply body parsed as they parse it */
    private JSONObject send(String method, String data) throws Exception {
        reply = null;
        error = null;
        // The data argument is spliced into the body as raw text, so it must already be JSON:
        // send("login", "{\"phone\":\"1\"}") posts {"method":"login","data":{"phone":"1"}}.
        new UniversalApiResponse().apicall(app, new OnResponse() {
            public void onSucces(Response<ResponseBody> response) {
                try {
                    // A body that is not a JSON object is recorded as error instead of being
                    // thrown, so the assertion in send reports it with the parser's message.
                    reply = new JSONObject(response.body().string());
                } catch (Exception e) {
                    error = e.toString();
                }
            }

            public void onError(String message) {
                error = message;
            }
        }, "{\"method\":\"" + method + "\",\"data\":" + data + "}");
        // The wait ends on either callback. Requiring error to stay null means that every call
        // through send expects a parseable reply, even a refusal, which arrives as a normal JSON
        // body with its own status and msg.
        await(() -> reply != null || error != null);
        assertEquals(null, error);
        return reply;
    }

    @Test
    public void loginOtpDownloadThenTheAppReadsTheDatabase() throws Exception {
        JSONObject login = send("login", "{\"phone\":\"" + PRIYA + "\",\"device_id\":\"android\",\"device_token\":\"t1\"}");
        assertEquals(2, login.getJSONArray("weddings").length());
        assertFalse(login.has("otp"));   // only the guest's text message holds it
        // The code comes from server.otp for the guest's address, because the login reply does not
        // carry it.
        JSONObject ok = send("chk_otp", "{\"phone\":\"" + PRIYA + "\",\"login_id\":\"1\",\"otp\":\"" + server.otp("priya@guest.example") + "\"}");
        assertEquals("Logged in successfully.", ok.getString("msg"));

        boolean[] done = {false};
        // The file is written as wedd.db in the folder of dbFile(). The wedding lookup below
        // passes only if DataBaseHelper reads the file fetched here.
        AndroidNetworking.download(ok.getString("file_path"), dbFile().getParent() + "/", "wedd.db").build()
                .startDownload(new DownloadListener() {
                    public void onDownloadComplete() {
                        done[0] = true;
                    }

                    public void onError(ANError anError) {
                        error = anError.toString();
                    }
                });
        // An error also ends the wait but is not asserted, so a failed download shows up as the
        // wedding lookup failing.
        await(() -> done[0] || error != null);
        Cursor wedding = DataBaseHelper.getcheckenable(app, "1", "weddings", "id");
        assertTrue(wedding.moveToFirst());
        assertEquals("Asha & Rohan", wedding.getString(wedding.getColumnIndex("title")));
    }

    @Test
    public void wrongOtpAndUnknownPhoneAreRefused() throws Exception {
        send("login", "{\"phone\":\"" + ARJUN + "\"}");
        // The login call just before leaves a code pending for this phone, and "0" does not match
        // it.
        assertEquals("Invalid OTP.", send("chk_otp", "{\"phone\":\"" + ARJUN + "\",\"otp\":\"0\"}").getString("msg"));
        // An unknown phone is refused inside a normal reply with status "0", not through onError.
        assertEquals("0", send("login", "{\"phone\":\"1111111111\"}").getString("status"));
    }

    @Test
    public void writeMethodDataIsStoredLocally() throws Exception {
        loggedIn(ARJUN, "1");
        JSONObject res = send("concierge_query", "{\"asked_by\":\"arjun@guest.example\",\"user_type\":\"eo\",\"asked_to\":"
                + "\"concierge\",\"login_id\":\"1\",\"query\":\"Late checkout?\",\"offline_datetime\":\"\"}");
        // Each entry carries a record, a table and an action. The question reaches the local
        // database only after each entry is passed to storeData, so getconciquistion would find
        // nothing without this loop.
        JSONArray data = res.getJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject d = data.getJSONObject(i);
            DataBaseHelper.storeData(app, d.getString("record"), d.getString("table"), d.getString("action"));
        }
        Cursor mine = DataBaseHelper.getconciquistion(app, "arjun@guest.example");
        assertTrue(mine.moveToFirst());
        assertEquals("Late checkout?", mine.getString(mine.getColumnIndex("query")));
    }

    @Test
    public void uploadThroughCloudinaryServesTheFile() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Seven bytes, starting with the first four of a PNG signature. The length 7 is what
            // the read below checks for.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // An empty options map uploads with Cloudinary's defaults.
        Map<String, Object> options = new HashMap<>();
        Map<?, ?> result = UtilClass.getCloudinary(app).uploader().upload(photo, options);
        try (InputStream in = new URL((String) result.get("secure_url")).openStream()) {
            byte[] back = new byte[16];
            // One read into a 16-byte buffer must return all 7 bytes, so the served file has the
            // same length as the upload.
            assertEquals(7, in.read(back));
        }
    }
}
