/* DatabaseProvider under Robolectric: DataBaseHelper's own queries and storeData against a small wedd.db
   built from wedd-schema.sql at the path DataBaseHelper opens, and the empty answer before any download. */
package com.belvino.databaselibrary;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {

    private Context context;
    private File dbFile;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dbFile = new File(context.getFilesDir() + "/Wedding", DataBaseHelper.DATABASE_NAME);
        // Each test starts with no database file, because a file left by an earlier test in the
        // same run would otherwise reach the provider; delete returns false quietly when the file
        // is absent.
        dbFile.delete();
    }

    /* the downloaded wedd.db: the schema plus one guest and one post */
    private void buildDb() {
        // A fresh app files dir has no Wedding folder, and openOrCreateDatabase needs the parent
        // folder to exist.
        dbFile.getParentFile().mkdirs();
        InputStream in = getClass().getClassLoader().getResourceAsStream("wedd-schema.sql");
        // The "\\A" delimiter matches only the start of input, so next() returns the whole
        // resource as one string; the multiline regex strips each "--" comment to its line end, so
        // comment-only pieces become blank and a semicolon inside a comment cannot split a
        // statement.
        String sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)--.*$", "");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // Splitting on every semicolon holds only while the schema has none inside quoted text;
        // blank pieces, such as the one after the final semicolon, are skipped.
        for (String statement : sql.split(";")) {
            if (!statement.trim().isEmpty()) db.execSQL(statement);
        }
        // One guest row, whose user_name the home feed joins in by email.
        db.execSQL("INSERT INTO user_details (id, email_address, user_name, user_type) VALUES (1, 'asha@example.com', 'Asha Rao', 'eo')");
        // One post by that guest, so the feed starts with exactly one row, post 5.
        db.execSQL("INSERT INTO shadi_post_status (post_id, user_email, user_type, post_text, created) VALUES (5, 'asha@example.com', 'eo', 'Welcome all', '08/07/18 10:30')");
        // One message from that guest with read_status 0, which getCountEmail counts as 1 until
        // updatedatainchat changes it.
        db.execSQL("INSERT INTO my_messages (id, sender, receiver, message, read_status) VALUES (1, 'asha@example.com', 'me@example.com', 'hi', 0)");
        // The seeded file is closed before the provider starts, so the provider opens it with all
        // rows written.
        db.close();
    }

    private void startProvider() {
        // Registers the provider under its authority so the DataBaseHelper calls in each test
        // reach it; tests that need data call buildDb first.
        Robolectric.setupContentProvider(DatabaseProvider.class, "com.belvino.databaselibrary.DatabaseProvider");
    }

    @Test
    public void queryWithoutDatabaseFileAnswersEmptyCursor() {
        startProvider();
        // With no file at all, both calls give an empty answer (zero rows, zero count) rather than
        // an error.
        assertEquals(0, DataBaseHelper.getcheckenable(context, "1", "weddings", "id").getCount());
        assertEquals(0, DataBaseHelper.getCountEmail(context));
    }

    @Test
    public void homeFeedQueryReadsPostWithAuthor() {
        buildDb();
        startProvider();
        Cursor cursor = DataBaseHelper.getHomeData(context);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // post_text comes from the post row and user_name from the joined user_details row of its
        // author.
        assertEquals("Welcome all", cursor.getString(cursor.getColumnIndex("post_text")));
        assertEquals("Asha Rao", cursor.getString(cursor.getColumnIndex("user_name")));
    }

    @Test
    public void storeDataInsertsThenUpdatesPost() {
        buildDb();
        startProvider();
        DataBaseHelper.storeData(context, "{\"post_id\":\"9\",\"user_email\":\"asha@example.com\",\"user_type\":\"eo\","
                + "\"post_text\":\"Mehendi at 5\",\"status\":\"1\",\"is_delete\":\"0\"}", "shadi_post_status", "Insert");
        // The Update carries only post_id and post_text, so it changes the text of post 9 and
        // leaves its other columns as inserted.
        DataBaseHelper.storeData(context, "{\"post_id\":\"9\",\"post_text\":\"Mehendi at 6\"}", "shadi_post_status", "Update");
        Cursor cursor = DataBaseHelper.getHomeData(context);
        // Two rows: seeded post 5 and the new post 9; the Update added no row, and the feed lists
        // post 9 first.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(9, cursor.getInt(cursor.getColumnIndex("post_id")));
        assertEquals("Mehendi at 6", cursor.getString(cursor.getColumnIndex("post_text")));
    }

    @Test
    public void storeDataCommentReplacesProvisionalRow() throws Exception {
        buildDb();
        startProvider();
        ContentValues provisional = new ContentValues();
        provisional.put("post_id", "5");
        provisional.put("user_email", "asha@example.com");
        provisional.put("comment_text", "Lovely");
        provisional.put("offline_id", "5");
        // A provisional comment stored locally with offline_id 5, as before the server has
        // answered.
        DataBaseHelper.insertData(context, provisional, "shadi_post_comments");
        // The server's copy of the same comment, id 31, replaces the provisional row rather than
        // adding a second one, so the post has one comment and its id is 31.
        DataBaseHelper.storeData(context, "{\"id\":\"31\",\"post_id\":\"5\",\"user_email\":\"asha@example.com\",\"user_type\":\"eo\","
                + "\"comment_text\":\"Lovely\",\"status\":\"1\",\"is_delete\":\"0\"}", "shadi_post_comments", "Insert");
        Cursor cursor = DataBaseHelper.getComments(context, 5);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(31, cursor.getInt(cursor.getColumnIndex("id")));
    }

    @Test
    public void updateStatementPassedToQueryTakesEffect() {
        buildDb();
        startProvider();
        assertEquals(1, DataBaseHelper.getCountEmail(context));
        // The count drops from 1 to 0 after this call with the sender's email, so an update
        // statement sent through the provider's query takes effect.
        DataBaseHelper.updatedatainchat(context, "asha@example.com");
        assertEquals(0, DataBaseHelper.getCountEmail(context));
    }
}
