/* Stand-in for the app's server (issue 3), on the JDK's HttpServer and sqlite-jdbc, with data of its own
 * (resources stubserver/: schema.sql, seed<N>.sql = wedding N, one in-memory SQLite database per wedding):
 *   POST /api/                           multipart (or urlencoded) field request={"method":..,"data":{..}}, header token,
 *                                        optional file part "file"; answers {status, msg, Data:[{record, table, action}]}
 *   GET  /db/<wedding>/<phone>.db        wedd.db built for that user (my_profile = the user's row, weddings = theirs)
 *   POST /v1_1/<cloud>/<type>/upload     Cloudinary's upload path: stores the file, answers secure_url
 *   GET  /media/<name>                   uploaded files; <6 hex digits>.<ext> is a placeholder PNG of that colour
 * Start it alone (port argument, default 8080; class path = this class, stubs/server/resources, sqlite-jdbc, gson), e.g.
 * after mvn test-compile (target/test-classes holds both):
 *   java -cp target/test-classes:$HOME/.m2/repository/org/xerial/sqlite-jdbc/3.54.1.0/sqlite-jdbc-3.54.1.0.jar:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stub.server.StubServer 8080
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    /** The value the app must send in the token header (SessionManager.key_salt). */
    public static final String TOKEN = "belvino-app-token";

    /** Methods that insert (I) or update (U, first pair = key) one row: col, col=field (of data) or col='literal'. */
    private static final Map<String, String> SIMPLE = new HashMap<>();
    /** Rows of a user's own (others' rows stay out of their file and their sync); ?1 = the user's e-mail. */
    private static final Map<String, String> MINE = new HashMap<>();
    /** Per-user columns, computed for ?1. */
    private static final Map<String, String> EXPR = new HashMap<>();
    /** Server-only data of each wedding: passwords (change_password) and reports (post_report). */
    private static final String SERVER_SQL = "ALTER TABLE my_profile ADD COLUMN password TEXT DEFAULT 'welcome1';"
            + "CREATE TABLE reports (email TEXT, kind TEXT, ref TEXT);";
    private static final String NOW = "CAST((julianday('now') - 2440587.5) * 86400000 AS INTEGER)";

    static {
        SIMPLE.put("concierge_query", "I concierge_queries asked_by asked_to user_type query created status='open'");
        SIMPLE.put("expert_query", "I expert_queries asked_by asked_to user_type query created status='open'");
        SIMPLE.put("speaker_query", "I speaker_queries asked_by asked_to user_type query created status='open'");
        SIMPLE.put("concierge_query_chat", "I concierge_query_chats query_id sender receiver user_type message=text created");
        SIMPLE.put("expert_query_chat", "I expert_query_chats query_id sender receiver user_type message=text created");
        SIMPLE.put("send_msg", "I my_messages sender receiver msg_type message=text created read_status='0'");
        SIMPLE.put("add_img_tag", "I post_tags post_id=img_id phone_tag img_x img_y img_height img_width img_type img_title tag_type='image' is_delete='0'");
        SIMPLE.put("concierge_query_status", "U concierge_queries id=query_id status=query_status");
        SIMPLE.put("expert_query_status", "U expert_queries id=query_id status=query_status");
        SIMPLE.put("notification_setting", "U my_profile email noti_status");
        SIMPLE.put("delete_post", "U shadi_post_status post_id is_delete='1'");
        SIMPLE.put("edit_comment", "U shadi_post_comments id=comment_id comment_text=text");
        SIMPLE.put("delete_comment", "U shadi_post_comments id=comment_id is_delete='1'");
        MINE.put("my_profile", "email=?1");
        MINE.put("itinerary_details", "user_email=?1");
        MINE.put("user_rsvp", "user_phone=?1");
        MINE.put("my_messages", "sender=?1 OR receiver=?1");
        MINE.put("concierge_queries", "asked_by=?1");
        MINE.put("concierge_query_chats", "query_id IN (SELECT id FROM concierge_queries WHERE asked_by=?1)");
        MINE.put("expert_queries", "asked_by=?1");
        MINE.put("expert_query_chats", "query_id IN (SELECT id FROM expert_queries WHERE asked_by=?1)");
        MINE.put("speaker_queries", "asked_by=?1");
        EXPR.put("shadi_post_status.my_like", "(SELECT count(*) > 0 FROM shadi_post_likes l WHERE l.post_id = t.post_id AND l.user_email = ?1 AND l.status = 1)");
        EXPR.put("shadi_post_status.my_report", "(SELECT count(*) > 0 FROM reports r WHERE r.kind = 'post' AND r.ref = t.post_id AND r.email = ?1)");
        EXPR.put("shadi_post_comments.my_report", "(SELECT count(*) > 0 FROM reports r WHERE r.kind = 'comment' AND r.ref = t.id AND r.email = ?1)");
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Connection> dbs = new TreeMap<>();
    private final Map<String, List<String>> cols = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Map<String, String> otps = new HashMap<>(), lastWedding = new HashMap<>();
    private final Map<String, Long> served = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Random random = new Random();
    private final String schema;
    private int uploads;

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        schema = text("schema.sql");
        for (int w = 1; StubServer.class.getResource("/stubserver/seed" + w + ".sql") != null; w++) {
            Connection c = DriverManager.getConnection("jdbc:sqlite::memory:");
            run(c, schema + text("seed" + w + ".sql").replace("@M@", url() + "/media/"));
            for (String t : list(c, "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY rowid")) {
                if (w == 1) cols.put(t, list(c, "SELECT name FROM pragma_table_info('" + t + "')"));
                run(c, "ALTER TABLE " + t + " ADD COLUMN srv_created INTEGER DEFAULT 0;"
                        + "ALTER TABLE " + t + " ADD COLUMN srv_modified INTEGER DEFAULT 0;"
                        + "CREATE TRIGGER " + t + "_i AFTER INSERT ON " + t + " BEGIN UPDATE " + t + " SET srv_created = "
                        + NOW + ", srv_modified = " + NOW + " WHERE rowid = NEW.rowid; END;"
                        + "CREATE TRIGGER " + t + "_u AFTER UPDATE ON " + t + " WHEN NEW.srv_modified = OLD.srv_modified BEGIN UPDATE "
                        + t + " SET srv_modified = " + NOW + " WHERE rowid = NEW.rowid; END;");
            }
            run(c, SERVER_SQL);
            dbs.put(String.valueOf(w), c);
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (Connection c : dbs.values()) try { c.close(); } catch (Exception ignored) { }
    }

    /** The first column of the first row of a query on a wedding's data (tests check what reached the server). */
    public synchronized String query(String wedding, String sql, Object... args) throws Exception {
        return one(dbs.get(wedding), sql, args);
    }

    /** The OTP last sent to a guest (by e-mail): the text message the guest reads. */
    public synchronized String otp(String email) {
        return otps.get(email);
    }

    /** A request to /api/ without HTTP, as the app sends it (tests set up their state with it). */
    public String call(String method, String data) throws Exception {
        return api(TOKEN, "{\"method\":\"" + method + "\",\"data\":" + data + "}", null).toString();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("StubServer at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = read(x.getRequestBody());
            Matcher m;
            if (path.startsWith("/api")) {
                Map<String, Object[]> f = form(x, body);
                Object[] file = f.get("file");
                send(x, 200, "application/json", api(x.getRequestHeaders().getFirst("token"),
                        f.containsKey("request") ? new String((byte[]) f.get("request")[1], StandardCharsets.UTF_8) : "{}",
                        file == null || file[0] == null ? null : file).toString().getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/db/(\\w+)/([^/]+)\\.db").matcher(path)).matches()) {
                byte[] db = dbFile(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
                send(x, db == null ? 404 : 200, "application/octet-stream", db == null ? new byte[0] : db);
            } else if ((m = Pattern.compile("/v1_1/[^/]+/(\\w+)/upload").matcher(path)).matches()) {
                // This matches Cloudinary's upload path but never reads the cloud-name segment or
                // any api_key, timestamp, signature or upload_preset field, so it accepts any
                // upload. Cloudinary rejects an upload that is neither signed nor made with an
                // unsigned preset.
                send(x, 200, "application/json", upload(m.group(1), form(x, body).get("file")).toString().getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/media/(([0-9a-fA-F]{6})?[^/]*)").matcher(path)).matches()) {
                byte[] b = media.get(m.group(1));
                if (b == null && m.group(2) != null) b = png(Integer.parseInt(m.group(2), 16));
                send(x, b == null ? 404 : 200, b != null && path.endsWith(".mp4") ? "video/mp4" : "image/png", b == null ? new byte[0] : b);
            } else {
                send(x, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private synchronized JsonObject api(String token, String request, Object[] file) throws Exception {
        if (!TOKEN.equals(token)) return reply("0", "Invalid token.");
        JsonObject req = new JsonParser().parse(request).getAsJsonObject();
        String method = s(req, "method");
        JsonObject d = req.has("data") ? req.getAsJsonObject("data") : new JsonObject();
        if (method.equals("login") || method.equals("chk_otp")) return login(method, d);
        String who = "";
        for (String k : new String[]{"reserve_by", "user_phone", "sender", "asked_by", "email"}) if (!s(d, k).isEmpty()) who = s(d, k);
        String wid = dbs.containsKey(s(d, "login_id")) ? s(d, "login_id") : lastWedding.get(who);
        if (wid == null) for (String w : dbs.keySet()) if (wid == null && canon(dbs.get(w), who) != null) wid = w;
        if (wid == null) return reply("0", "Unknown user.");
        Connection c = dbs.get(wid);
        for (String k : new String[]{"reserve_by", "user_phone", "sender", "asked_by", "email"})
            if (canon(c, s(d, k)) != null) d.addProperty(k, canon(c, s(d, k)));
        String me = canon(c, who) == null ? who : canon(c, who);
        if (s(d, "created").isEmpty()) d.addProperty("created", new SimpleDateFormat("MM/dd/yy HH:mm").format(new Date()));
        JsonObject res = reply("1", "Success");
        JsonArray out = res.getAsJsonArray("Data");
        String spec = SIMPLE.get(method), pid = s(d, "post_id");
        if (spec != null) {
            String[] p = spec.split(" ");
            Map<String, String> v = new LinkedHashMap<>();
            for (int i = 2; i < p.length; i++) {
                String[] kv = p[i].split("=", 2);
                v.put(kv[0], kv.length == 1 ? s(d, kv[0]) : kv[1].startsWith("'") ? kv[1].replace("'", "") : s(d, kv[1]));
            }
            String key = p[0].equals("I") ? "id" : p[2].split("=")[0], id = p[0].equals("I") ? String.valueOf(insert(c, p[1], v)) : v.remove(key);
            if (p[0].equals("U")) update(c, p[1], v, key, id);
            rec(out, c, me, p[1], p[0].equals("I") ? "Insert" : "Update", 0, key + " = ?2", id);
            if (method.contains("comment")) recount(out, c, me, one(c, "SELECT post_id FROM shadi_post_comments WHERE id = ?", id));
        } else if (method.equals("post_status") || method.equals("edit_post_status")) {
            Map<String, String> v = map("user_email", s(d, "email"), "user_type", s(d, "user_type"), "post_text", s(d, "text"),
                    "post_image", file != null ? store(file, "image") : s(d, "image"), "img_type", s(d, "img_type").isEmpty() ? "0" : s(d, "img_type"),
                    "video_thumb", s(d, "video_thumb"), "created", s(d, "created"));
            if (method.equals("post_status")) pid = String.valueOf(insert(c, "shadi_post_status", v));
            else update(c, "shadi_post_status", v, "post_id", pid);
            // the app re-sends a post's photo tags only when the photo was opened: none sent keeps them
            if (method.equals("edit_post_status")) exec(c, "UPDATE post_tags SET is_delete = 1 WHERE post_id = ? AND (tag_type = 'text' OR ?)", pid,
                    d.has("post_img_tags") && d.get("post_img_tags").isJsonArray() && d.getAsJsonArray("post_img_tags").size() > 0);
            for (String k : new String[]{"post_img_tags", "post_text_tags"}) {
                if (!d.has(k) || !d.get(k).isJsonArray()) continue;
                for (JsonElement e : d.getAsJsonArray(k)) {
                    JsonObject g = e.getAsJsonObject();
                    Map<String, String> t = map("post_id", pid, "tag_type", k.equals("post_img_tags") ? "image" : "text", "is_delete", "0");
                    for (String f : new String[]{"phone_tag", "img_x", "img_y", "img_height", "img_width", "img_title", "img_type"})
                        if (g.has(f)) t.put(f, s(g, f));
                    insert(c, "post_tags", t);
                }
            }
            rec(out, c, me, "shadi_post_status", method.equals("post_status") ? "Insert" : "Update", 0, "post_id = ?2", pid);
            rec(out, c, me, "post_tags", "Insert", 0, "post_id = ?2", pid);
            res.addProperty("post_id", pid);
        } else if (method.equals("status_like")) {
            String id = one(c, "SELECT id FROM shadi_post_likes WHERE post_id = ? AND user_email = ?", pid, me);
            Map<String, String> v = map("post_id", pid, "user_email", me, "user_type", s(d, "user_type"), "created", s(d, "created"),
                    "status", "1".equals(s(d, "status")) ? "1" : "0");
            if (id == null) id = String.valueOf(insert(c, "shadi_post_likes", v));
            else update(c, "shadi_post_likes", v, "id", id);
            rec(out, c, me, "shadi_post_likes", "Insert", 0, "id = ?2", id);
            recount(out, c, me, pid);
        } else if (method.equals("status_comment")) {
            String id = String.valueOf(insert(c, "shadi_post_comments", map("post_id", pid, "user_email", me, "user_type", s(d, "user_type"),
                    "comment_text", s(d, "text"), "created", s(d, "created"), "status", "1", "is_delete", "0", "my_report", "0")));
            rec(out, c, me, "shadi_post_comments", "Insert", 0, "id = ?2", id);
            recount(out, c, me, pid);
        } else if (method.equals("post_report")) {
            boolean post = "post".equals(s(d, "report_for"));
            insert(c, "reports", map("email", me, "kind", post ? "post" : "comment", "ref", s(d, "com_post_id")));
            rec(out, c, me, post ? "shadi_post_status" : "shadi_post_comments", "Update", 0, (post ? "post_id" : "id") + " = ?2", s(d, "com_post_id"));
        } else if (method.equals("change_password")) {
            if (!s(d, "old_password").equals(one(c, "SELECT password FROM my_profile WHERE email = ?", me))) return reply("0", "Old password is incorrect.");
            update(c, "my_profile", map("password", s(d, "new_password")), "email", me);
            res.addProperty("msg", "Password changed successfully.");
        } else if (method.equals("edit_profile")) {
            String image = file != null ? store(file, "image") : s(d, "user_image");
            update(c, "my_profile", map("user_image", image), "email", me);
            update(c, "user_details", map("profile_image", image), "email_address", me);
            update(c, "shadi_guest_members", map("profile_image", image), "email_address", me);
            rec(out, c, me, "my_profile", "Update", 0, "email = ?1");
            rec(out, c, me, "user_details", "Update", 0, "email_address = ?1");
            rec(out, c, me, "shadi_guest_members", "Update", 0, "email_address = ?1");
        } else if (method.equals("update_rsvp")) {
            String id = one(c, "SELECT id FROM user_rsvp WHERE event_id = ? AND user_phone = ?", s(d, "event_id"), me);
            Map<String, String> v = map("event_id", s(d, "event_id"), "user_phone", me, "comming_status", s(d, "comming_status"),
                    "no_adult", s(d, "no_adult"), "no_child", s(d, "no_child"));
            if (id == null) id = String.valueOf(insert(c, "user_rsvp", v));
            else update(c, "user_rsvp", v, "id", id);
            rec(out, c, me, "user_rsvp", "Insert", 0, "id = ?2", id);
            res.addProperty("msg", "Successfully Updated");
        } else if (method.equals("itinerary_detail")) {
            Map<String, String> v = new LinkedHashMap<>(), g = new LinkedHashMap<>();
            for (String k : d.keySet()) {
                // the details form sends "yyyy-M-d H:mm:ss"; its readers take "MM/dd/yy HH:mm"
                String val = s(d, k);
                if (val.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}:\\d{2}"))
                    val = new SimpleDateFormat("MM/dd/yy HH:mm").format(new SimpleDateFormat("yyyy-M-d H:mm:ss").parse(val));
                if (cols.get("itinerary_details").contains(k) && !k.equals("id")) v.put(k, val);
                if (k.equals("floor") || k.equals("sharing_with") || k.equals("room_no")) g.put(k, s(d, k));
            }
            v.put("user_email", me);
            if (d.has("user_img_1") || d.has("check_in")) v.put("filled_by_eo", d.has("user_img_1") ? "image" : "text");
            boolean had = one(c, "SELECT id FROM itinerary_details WHERE user_email = ?", me) != null;
            if (had) update(c, "itinerary_details", v, "user_email", me);
            else insert(c, "itinerary_details", v);
            rec(out, c, me, "itinerary_details", had ? "Update" : "Insert", 0, "user_email = ?1");
            if (!g.isEmpty()) {
                update(c, "shadi_guest_members", g, "email_address", me);
                rec(out, c, me, "shadi_guest_members", "Update", 0, "email_address = ?1");
            }
        } else if (method.equals("reserve_wishlist")) {
            String by = one(c, "SELECT reserve_by FROM shadi_wishlist WHERE id = ? AND reserve_status = '1'", s(d, "wish_id"));
            if (by != null && !by.equals(me)) return reply("0", "This gift is already reserved.");
            boolean reserve = "1".equals(s(d, "reserve_status"));
            update(c, "shadi_wishlist", map("reserve_status", reserve ? "1" : "0", "reserve_by", reserve ? me : ""), "id", s(d, "wish_id"));
            rec(out, c, me, "shadi_wishlist", "Update", 0, "id = ?2", s(d, "wish_id"));
        } else if (method.equals("sync_updated_data")) {
            long since = -1;
            for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "MM/dd/yy HH:mm:ss", "MM/dd/yy HH:mm"}) {
                SimpleDateFormat p = new SimpleDateFormat(f);
                p.setLenient(false);
                try { if (since < 0) since = p.parse(s(d, "offline_datetime")).getTime(); } catch (Exception ignored) { }
            }
            if (since < 0) since = served.containsKey(wid + "|" + me) ? served.get(wid + "|" + me) : 0;
            served.put(wid + "|" + me, System.currentTimeMillis());
            for (String t : cols.keySet())
                rec(out, c, me, t, null, since, "srv_modified > ?2" + (MINE.containsKey(t) ? " AND (" + MINE.get(t) + ")" : ""), since);
        } else if (method.equals("logout")) {
            verified.remove(me);
        } else {
            return reply("0", "Unknown method.");
        }
        return res;
    }

    /** login: the user's weddings and a new OTP; chk_otp: checks it (a logged-in user switching weddings sends none). */
    private JsonObject login(String method, JsonObject d) throws Exception {
        String phone = s(d, "phone"), me = null;
        JsonArray weddings = new JsonArray();
        for (String w : dbs.keySet()) {
            if (canon(dbs.get(w), phone) == null) continue;
            me = canon(dbs.get(w), phone);
            JsonObject o = new JsonObject();
            o.addProperty("login_id", w);
            o.addProperty("title", one(dbs.get(w), "SELECT title FROM weddings WHERE id = ?", w));
            weddings.add(o);
        }
        if (me == null) return reply("0", "This phone number is not registered.");
        if (method.equals("login")) {
            JsonObject res = reply("1", "OTP sent.");
            otps.put(me, String.valueOf(1000 + random.nextInt(9000)));
            System.out.println("OTP for " + phone + ": " + otps.get(me));   // the text message; the reply holds none
            res.add("weddings", weddings);
            return res;
        }
        if (d.has("otp") ? !s(d, "otp").equals(otps.get(me)) : !verified.contains(me)) return reply("0", "Invalid OTP.");
        String wid = s(d, "login_id");
        if (wid.isEmpty()) wid = weddings.get(0).getAsJsonObject().get("login_id").getAsString();
        if (!dbs.containsKey(wid) || canon(dbs.get(wid), me) == null) return reply("0", "You are not a guest of this wedding.");
        otps.remove(me);
        verified.add(me);
        if (d.has("device_token")) update(dbs.get(wid), "user_details", map("device_token", s(d, "device_token")), "email_address", me);
        lastWedding.put(me, wid);
        lastWedding.put(one(dbs.get(wid), "SELECT phone FROM my_profile WHERE email = ?", me), wid);
        JsonObject res = reply("1", "Logged in successfully.");
        res.addProperty("file_path", url() + "/db/" + wid + "/" + one(dbs.get(wid), "SELECT phone FROM my_profile WHERE email = ?", me) + ".db");
        return res;
    }

    /** The file a user downloads: schema + the wedding's rows (their own rows of MINE tables) + their other weddings. */
    private synchronized byte[] dbFile(String wid, String who) throws Exception {
        Connection c = dbs.get(wid);
        String me = c == null ? null : canon(c, who);
        if (me == null) return null;
        File f = File.createTempFile("wedd", ".db");
        f.delete();
        exec(c, "ATTACH DATABASE ? AS out", f.getPath());
        try {
            run(c, schema.replaceAll("(?m)^--.*$", "")
                    .replace("CREATE TABLE ", "CREATE TABLE out.").replace("PRAGMA ", "PRAGMA out."));
            for (String t : cols.keySet()) {
                StringBuilder sel = new StringBuilder();
                for (String k : cols.get(t)) sel.append(sel.length() > 0 ? ", " : "").append(EXPR.containsKey(t + "." + k) ? EXPR.get(t + "." + k) : "t." + k);
                exec(c, "INSERT INTO out." + t + " (" + String.join(", ", cols.get(t)) + ") SELECT " + sel + " FROM main." + t + " t"
                        + (MINE.containsKey(t) ? " WHERE " + MINE.get(t) : ""), me);
            }
            for (String w : dbs.keySet())
                if (!w.equals(wid) && canon(dbs.get(w), me) != null)
                    exec(c, "INSERT INTO out.weddings (id, title, image, status) VALUES (?, ?, ?, ?)", w,
                            one(dbs.get(w), "SELECT title FROM weddings WHERE id = ?", w), one(dbs.get(w), "SELECT image FROM weddings WHERE id = ?", w), "1");
        } finally {
            exec(c, "DETACH DATABASE out");
        }
        served.put(wid + "|" + me, System.currentTimeMillis());
        byte[] b = Files.readAllBytes(f.toPath());
        f.delete();
        return b;
    }

    /** Cloudinary's upload answer for a multipart part {filename, bytes}. */
    private JsonObject upload(String type, Object[] file) throws Exception {
        String u = store(file, type), name = u.substring(u.lastIndexOf('/') + 1);
        // The answer lacks fields that Cloudinary also returns, such as created_at, etag and
        // signature.
        JsonObject r = new JsonObject();
        BufferedImage img = type.equals("video") ? null : ImageIO.read(new ByteArrayInputStream((byte[]) file[1]));
        // The public_id is the stored name without its extension, such as upload3, counted from 1
        // per server run, and any public_id sent with the upload is ignored. Cloudinary assigns a
        // random public_id unless one is sent.
        r.addProperty("public_id", name.replaceAll("\\.[^.]*$", ""));
        // Here version is always 1, whereas Cloudinary returns a version number taken from the
        // upload time.
        r.addProperty("version", 1);
        r.addProperty("resource_type", type.equals("video") ? "video" : "image");
        r.addProperty("type", "upload");
        r.addProperty("format", name.replaceAll(".*\\.", ""));
        // A video, or a file that ImageIO cannot read (read then gives null), reports width and
        // height 0. Cloudinary reports the real dimensions of both images and videos.
        r.addProperty("width", img == null ? 0 : img.getWidth());
        r.addProperty("height", img == null ? 0 : img.getHeight());
        r.addProperty("bytes", ((byte[]) file[1]).length);
        // Both url and secure_url hold the same plain-http address on 127.0.0.1. Cloudinary gives
        // an http url and an https secure_url on its delivery domain.
        r.addProperty("url", u);
        r.addProperty("secure_url", u);
        return r;
    }

    /** Keeps an uploaded file under /media/ (a video also gets the .jpg thumbnail that its callers derive). */
    private synchronized String store(Object[] file, String type) throws Exception {
        String fn = file[0] == null ? "" : (String) file[0];
        String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1) : type.equals("video") ? "mp4" : "jpg";
        String name = "upload" + (++uploads);
        media.put(name + "." + ext, (byte[]) file[1]);
        // Cloudinary renders a frame of an uploaded video when its URL is requested with a .jpg
        // extension. Here that name instead serves a fixed one-colour 8x8 PNG, whatever the video
        // holds.
        if (type.equals("video")) media.put(name + ".jpg", png(0x9e9e9e));
        return url() + "/media/" + name + "." + ext;
    }

    /** Records of rows of a table (where: ?1 = me, ?2.. = args); action null = by creation time against since. */
    private void rec(JsonArray out, Connection c, String me, String table, String action, long since, String where, Object... args) throws Exception {
        StringBuilder sel = new StringBuilder();
        for (String k : cols.get(table)) sel.append(EXPR.containsKey(table + "." + k) ? EXPR.get(table + "." + k) : "t." + k).append(", ");
        Object[] all = new Object[args.length + 1];
        all[0] = me;
        System.arraycopy(args, 0, all, 1, args.length);
        try (PreparedStatement p = ps(c, "SELECT " + sel + "t.srv_created FROM " + table + " t WHERE " + where + " ORDER BY t.srv_modified", all);
             ResultSet rs = p.executeQuery()) {
            while (rs.next()) {
                JsonObject r = new JsonObject(), o = new JsonObject();
                for (int i = 0; i < cols.get(table).size(); i++) if (rs.getString(i + 1) != null) r.addProperty(cols.get(table).get(i), rs.getString(i + 1));
                o.add("record", r);
                o.addProperty("table", table);
                o.addProperty("action", action != null ? action : rs.getLong("srv_created") > since ? "Insert" : "Update");
                out.add(o);
            }
        }
    }

    /** Counts a post's likes and comments again and adds its record (as Insert: the app's offline re-sending deletes its row first). */
    private void recount(JsonArray out, Connection c, String me, String pid) throws Exception {
        exec(c, "UPDATE shadi_post_status SET total_likes = (SELECT count(*) FROM shadi_post_likes WHERE post_id = ?1 AND status = 1), "
                + "total_comments = (SELECT count(*) FROM shadi_post_comments WHERE post_id = ?1 AND status = 1 AND is_delete = 0) WHERE post_id = ?1", pid);
        rec(out, c, me, "shadi_post_status", "Insert", 0, "post_id = ?2", pid);
    }

    /** A user's e-mail (the key of my_profile) from their e-mail or phone, or null. */
    private String canon(Connection c, String who) throws Exception {
        return who.isEmpty() ? null : one(c, "SELECT email FROM my_profile WHERE email = ?1 OR phone = ?1", who);
    }

    private static long insert(Connection c, String table, Map<String, String> v) throws Exception {
        exec(c, "INSERT INTO " + table + " (" + String.join(", ", v.keySet()) + ") VALUES (" + String.join(", ", java.util.Collections.nCopies(v.size(), "?")) + ")",
                v.values().toArray());
        return Long.parseLong(one(c, "SELECT last_insert_rowid()"));
    }

    private static void update(Connection c, String table, Map<String, String> v, String key, String id) throws Exception {
        List<Object> a = new ArrayList<Object>(v.values());
        a.add(id);
        exec(c, "UPDATE " + table + " SET " + String.join(" = ?, ", v.keySet()) + " = ? WHERE " + key + " = ?", a.toArray());
    }

    private static PreparedStatement ps(Connection c, String sql, Object... args) throws Exception {
        PreparedStatement p = c.prepareStatement(sql);
        for (int i = 0; i < args.length && i < p.getParameterMetaData().getParameterCount(); i++) p.setObject(i + 1, args[i]);
        return p;
    }

    private static void exec(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement p = ps(c, sql, args)) { p.executeUpdate(); }
    }

    private static void run(Connection c, String sql) throws Exception {
        try (Statement st = c.createStatement()) { st.executeUpdate(sql); }
    }

    private static String one(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement p = ps(c, sql, args); ResultSet rs = p.executeQuery()) { return rs.next() ? rs.getString(1) : null; }
    }

    private static List<String> list(Connection c, String sql) throws Exception {
        List<String> l = new ArrayList<>();
        try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) { while (rs.next()) l.add(rs.getString(1)); }
        return l;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    private static JsonObject reply(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("Data", new JsonArray());
        return o;
    }

    /** Form fields of a multipart or urlencoded body: name -> {filename or null, bytes}. */
    private static Map<String, Object[]> form(HttpExchange x, byte[] body) throws Exception {
        Map<String, Object[]> m = new HashMap<>();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!n.find()) continue;
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                m.put(n.group(1), new Object[]{f.find() ? f.group(1) : null,
                        part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1)});
            }
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] p = kv.split("=", 2);
                if (p.length == 2) m.put(URLDecoder.decode(p[0], "UTF-8"), new Object[]{null, URLDecoder.decode(p[1], "UTF-8").getBytes(StandardCharsets.UTF_8)});
            }
        }
        return m;
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    private static String text(String name) throws Exception {
        return new String(read(StubServer.class.getResourceAsStream("/stubserver/" + name)), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] body) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }
}
