/*
 * Wraps a prebuilt SQLite database and exposes static helpers that read and write it through the
 * app's content provider, not through this helper's own connection. Most read methods follow one
 * pattern. They build a full SQL string, assign a table name to the shared static
 * DatabaseProvider.TABLE, read DatabaseProvider.CONTENT_URI, and pass the SQL in the sortOrder
 * slot of ContentResolver.query, handing the Cursor back for the caller to close. Writes target
 * content URIs formed from the provider authority plus a table name. Incoming JSON records go
 * through storeData, which picks per table between insertJsonData and the update helpers, using
 * isIdExist or isIdLikeExist to turn inserts into upserts.
 */
package com.belvino.databaselibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.belvino.constants.SessionManager;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteAssetHelper opens a database shipped as an app asset, copying it to the storage directory
 * given to the constructor when no copy exists there yet. The instance members only set up that
 * file; all the query helpers below are static and work through the ContentResolver.
 */
public class DataBaseHelper extends SQLiteAssetHelper {
    Context context;


    /**
     * Public so other code can refer to the same database file name; it is also the asset name
     * SQLiteAssetHelper looks for.
     */
    public static final String DATABASE_NAME="wedd.db";
    /**
     * Passed to SQLiteAssetHelper as the schema version; raising it is what makes onUpgrade run on
     * devices that already hold a copy.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The database lives at "<application files dir>/Wedding/wedd.db". The directory comes from
     * the application context, so the file location is the same whichever Activity or Service
     * context is passed in.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME,
                context.getApplicationContext().getFilesDir()
                        + File.separator + "Wedding",null, DATABASE_VERSION);
        // Stored on the instance; none of the static helpers read it, since each of them receives
        // its own Context argument.
        this.context=context;
    }

    /**
     * Adds nothing of its own and hands every upgrade straight to SQLiteAssetHelper's built-in
     * upgrade handling.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Turns any value into a quoted SQL string literal. String.valueOf maps a null argument to the
     * four-character text null, so null arrives as 'null' rather than SQL NULL. Embedded quotes
     * are doubled, so O'Neil becomes 'O''Neil'. Only quotes are escaped, which means % and _ keep
     * their wildcard meaning when the literal is used with LIKE.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Feed of live posts (status 1, not deleted), newest post_id first, one row per post carrying
     * the poster's user_details columns and tag data.
     */
    public static Cursor getHomeData (Context context){
        // The left join to post_tags can yield several rows per post; GROUP BY post_id folds them
        // into one, and counts is the number of distinct tag values. For example, three live tag
        // rows holding two different phone_tag values give counts = 2. The bare tag.phone_tag and
        // the taguser subquery then take their value from one row of the group, and taguser is the
        // user_name of a user whose phone or email equals that tag.
        String query = "SELECT post_data.*, join_data.*\n" +
                ",count(DISTINCT tag.phone_tag) as counts ,tag.phone_tag , (select u_d.user_name from user_details u_d \n" +
                "left join  post_tags tagss ON (tagss.phone_tag IN (u_d.phone, u_d.email_address)) where tag.phone_tag = tagss.phone_tag) as taguser \n" +
                "FROM shadi_post_status post_data LEFT JOIN \n" +
                "user_details join_data ON (post_data.user_email=join_data.email_address)\n" +
                "left join post_tags tag ON (post_data.post_id = tag.post_id and tag.is_delete = 0)\n" +
                "where post_data.status = 1 and post_data.is_delete = 0 group by post_data.post_id order by post_data.post_id desc";
        // Writes the complete SQL to the log at error level on each call.
        Log.e("homequery", query);
        // TABLE is a static field shared by every helper, so it must be assigned before
        // CONTENT_URI is read for this query.
        DatabaseProvider.TABLE = "shadi_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        // Projection, selection and selection arguments are all null; the entire statement travels
        // in the sortOrder argument.
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Same feed shape as getHomeData, narrowed to the single post whose post_id equals postId. The
     * result is either one row or none.
     */
    public static Cursor getHomeDataWithpostid (Context context,String email, String postId){
        String query = "SELECT post_data.*, join_data.*\n" +
                "    ,count(DISTINCT tag.phone_tag) as counts ,tag.phone_tag , (select u_d.user_name from user_details u_d \n" +
                "    left join  post_tags tagss ON (tagss.phone_tag IN (u_d.phone, u_d.email_address)) where tag.phone_tag = tagss.phone_tag) as taguser \n" +
                "    FROM shadi_post_status post_data LEFT JOIN \n" +
                "    user_details join_data ON (post_data.user_email=join_data.email_address)\n" +
                "    left join post_tags tag ON (post_data.post_id = tag.post_id and tag.is_delete = 0)\n" +
                "    where post_data.status = 1 and post_data.post_id="+sqlLiteral(postId)+" and post_data.is_delete = 0 group by post_data.post_id order by post_data.post_id desc";
        Log.e("querypost", query);
        DatabaseProvider.TABLE = "shadi_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }




    /**
     * Same feed shape as getHomeData, narrowed to posts whose joined user_details row has
     * email_address equal to userEmail. Because of this filter, posts with no matching
     * user_details row drop out even though the join is a LEFT JOIN.
     */
    public static Cursor getHomeDataWithEmail (Context context,String email, String userEmail){
        String query = "SELECT post_data.*, join_data.*\n" +
                "    ,count(DISTINCT tag.phone_tag) as counts ,tag.phone_tag , (select u_d.user_name from user_details u_d \n" +
                "    left join  post_tags tagss ON (tagss.phone_tag IN (u_d.phone, u_d.email_address)) where tag.phone_tag = tagss.phone_tag) as taguser \n" +
                "    FROM shadi_post_status post_data LEFT JOIN \n" +
                "    user_details join_data ON (post_data.user_email=join_data.email_address)\n" +
                "    left join post_tags tag ON (post_data.post_id = tag.post_id and tag.is_delete = 0)\n" +
                "    where post_data.status = 1 and join_data.email_address="+sqlLiteral(userEmail)+" and post_data.is_delete = 0 group by post_data.post_id order by post_data.post_id desc";
        Log.e("querypost", query);
        DatabaseProvider.TABLE = "shadi_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }





    /**
     * Leaderboard of the 20 users with the most live posts. Each row holds the member's
     * user_details columns plus countid.
     */
    public static Cursor getleadershipboard (Context context){
        // The INNER JOIN matches on both email and user_type, so a post counts only toward the
        // user_details row of the same type. Grouping by the same pair ranks a person separately
        // per user_type, and LIMIT 20 keeps the top twenty after the descending count.
        String query = "SELECT members.*,count(id) as countid FROM shadi_post_status post INNER JOIN user_details members ON post.user_email = members.email_address and post.user_type=members.user_type  where post.status = 1 and post.is_delete = 0 GROUP BY post.user_email,post.user_type  ORDER BY COUNT(*) DESC LIMIT 20";
        Log.e("query", query);
        DatabaseProvider.TABLE = "shadi_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Lists the offsite bookings for one site_id, each joined to the booking guest's
     * shadi_guest_members row by email. Bookings with no matching guest are omitted because the
     * join is an INNER JOIN.
     */
    public static Cursor geteooffsiteuser (Context context, String id){
        String query = "SELECT status.*,members.* FROM tie_offsite_bookings status INNER JOIN shadi_guest_members members ON status.email=members.email_address where status.site_id = "+sqlLiteral(id);
        Log.e("tie offsiteee query", query);
        DatabaseProvider.TABLE = "tie_offsite_bookings";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Returns every stored notification, highest id first.
     */
    public static Cursor getNotificationList(Context context) {
        DatabaseProvider.TABLE = "my_notifications";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String notificationQuery = "SELECT * from my_notifications ORDER BY id DESC" ;

        Cursor mCur = context.getContentResolver().query(uri, null, null, null, notificationQuery);
        return mCur;
    }

    /**
     * The cursor has one row when mySelfEmail exists in user_details and none otherwise. With
     * duplicate emails it has one row per duplicate.
     */
    public static Cursor getMyEmail(Context context,String mySelfEmail) {

        final String myemailquery = "SELECT email_address from user_details where email_address = "+ sqlLiteral(mySelfEmail);
        DatabaseProvider.TABLE = "user_details";
        Log.e("my email", myemailquery);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, myemailquery);
        return mCur;
    }



    /**
     * Table and column names are inserted as given, while only the id value is quoted. Callers
     * must therefore pass a real table that has both is_delete and the named column. Rows match
     * only when is_delete is '0'.
     */
    public static Cursor getnotificationpostornot(Context context,String id, String table,String filed) {

        final String tagquery = "SELECT * FROM "+table+" where is_delete='0' and "+filed+" = "+sqlLiteral(id);
        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }






    /**
     * Returns who liked a post and when, oldest like first, limited to likes with status 1 whose
     * user_email and user_type match a user_details row.
     */
    public static Cursor getAllLike(Context context, int postId) {

        // postId is an int, so concatenating it cannot inject text. Wrapping it in quotes makes it
        // a text literal, which SQLite compares according to the post_id column's affinity.
        final String comment_query = "SELECT status.created,members.user_name,members.profile_image,members.phone FROM shadi_post_likes status INNER JOIN user_details members ON status.user_email=members.email_address and status.user_type=members.user_type where status.post_id ='" + postId + "' AND status.status = 1 order by status.created";
        Log.e("like query", comment_query);
        DatabaseProvider.TABLE = "shadi_post_likes";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, comment_query);
        return mCur;
    }






    /**
     * Every exhibitor row, with no filter or order.
     */
    public static Cursor getAllData(Context context) {

        DatabaseProvider.TABLE = "exhibitors";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select * from exhibitors";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * One live post by post_id, with the author's name, image and chapter attached. The INNER JOIN
     * drops the post if its author has no user_details row.
     */
    public static Cursor getNotificationPostData(Context context, String post_id) {

        DatabaseProvider.TABLE = "exhibitors";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "SELECT post_data.*, join_data.user_name,join_data.profile_image ,join_data.chapter_name FROM shadi_post_status post_data inner JOIN user_details join_data ON post_data.user_email=join_data.email_address where post_data.status = 1 and post_data.post_id = "+sqlLiteral(post_id);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Returns locally created posts still marked offline_status=1, i.e. the rows waiting to be
     * sent.
     */
    public static Cursor getPostData(Context context) {

        final String query = "select * from shadi_post_status where offline_status=1";
        DatabaseProvider.TABLE = "offline_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }




    /**
     * Returns the with_spouse column of the user_details rows matching the email. The cursor is
     * empty if the email is unknown.
     */
    public static Cursor getUserSpouseStatus(Context context,String user_email){
        final String query = "select with_spouse from user_details where email_address="+sqlLiteral(user_email);
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Looks up a post by its offline_id, the key a post carries while it has only been created
     * locally.
     */
    public static Cursor getPostData(Context context, String offlineId) {

        final String query = "select * from shadi_post_status where offline_id="+sqlLiteral(offlineId);
        DatabaseProvider.TABLE = "shadi_post_status";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Active (status '1') gallery items of one album, with no defined order.
     */
    public static Cursor getGalleryData(Context context, String albumId) {
        final String query = "select * from shadi_gallery where shadi_gallery.status='1' and album_id="+sqlLiteral(albumId);
        DatabaseProvider.TABLE = "shadi_gallery";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * synchronized locks the class object, so two calls to the synchronized query helpers cannot
     * interleave their TABLE assignment and query. With status false the whole table is returned
     * and albumId is ignored.
     */
    public static synchronized Cursor getGalleryMedia(Context context, String table, String albumId, Boolean status) {
        String query = "SELECT * FROM " + table + "";
        // With status true, only rows with status '1' in the given album are returned; table must
        // then have both status and album_id columns.
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = '1' and album_id="+sqlLiteral(albumId);
        }

        Log.e("query", query);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Finds like rows for one post by one email, across all user_type values. The cursor is empty
     * if that user has not liked the post.
     */
    public static Cursor getLikePostData(Context context, String pid,String user_email) {
        String query = "select * from shadi_post_likes where post_id="+sqlLiteral(pid)+" AND "+" user_email= "+sqlLiteral(user_email);
        DatabaseProvider.TABLE = "shadi_post_likes";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Returns only the post_id column of the comment that carries this offline_id.
     */
    public static Cursor getCommentData(Context context, String offlineId) {
        DatabaseProvider.TABLE = "shadi_post_comments";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select post_id from shadi_post_comments where offline_id="+sqlLiteral(offlineId);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Hotel names from the itinerary rows of one user email; there can be several rows.
     */
    public static Cursor getItineraryHotelData(Context context, String userEmail) {

        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select hotel_name from itinerary_details where user_email="+sqlLiteral(userEmail);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Whole itinerary_details table, unfiltered and unordered; getItineraryData below runs the
     * identical query.
     */
    public static Cursor getItineraryDetail(Context context) {

        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select * from itinerary_details";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Identical query to getItineraryDetail.
     */
    public static Cursor getItineraryData(Context context) {
        DatabaseProvider.TABLE = "itinerary_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select * from itinerary_details";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Comments created locally and still flagged offline_status=1.
     */
    public static Cursor getCommentData(Context context) {
        DatabaseProvider.TABLE = "shadi_post_comments";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select * from shadi_post_comments where offline_status=1";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Every tie_hotels row, with no filter or order.
     */
    public static Cursor getHotelData(Context context) {
        DatabaseProvider.TABLE = "tie_hotels";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "select * from tie_hotels";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Prefix search over person_name, company_name and designation among rows with status 1. For
     * str_search "Ra", each column is matched against 'Ra%', so "Rahul" and "Radio Co." both
     * match. SQLite LIKE ignores case for ASCII letters, and a null str_search searches for the
     * text null.
     */
    public static Cursor searchSponsorData(Context context,String table, String str_search) {
        final String query = "select * from "+table+" where  status = 1 and (person_name like " + sqlLiteral(str_search + "%") + " OR company_name like "+sqlLiteral(str_search + "%")+" OR designation like "+sqlLiteral(str_search + "%") + ")";
        Log.e("sponser", query);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Prefix search over name and phone among active rows, sorted by name A to Z; "98" matches a
     * phone starting with 98.
     */
    public static Cursor searchExpertsData(Context context, String table, String str_search) {

        final String query = "SELECT * FROM " + table + " WHERE status = 1 AND (name like " + sqlLiteral(str_search + "%") + " OR phone like " + sqlLiteral(str_search + "%") + ") Order By name ASC";
        DatabaseProvider.TABLE = table;
        Log.e("query", query);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Prefix search on title or address among active rows of the given table.
     */
    public static Cursor searchLocalAttractionData(Context context, String table, String str_search) {

        final String query = "select * from "+table+" where  status = 1 and (title like " + sqlLiteral(str_search + "%") + " OR address like "+sqlLiteral(str_search + "%") + ")";
        Log.e("localAttraction", query);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Same three-column prefix search as searchSponsorData, but results are ordered newest id
     * first.
     */
    public static Cursor searchSpeakersData(Context context, String table, String str_search) {

        final String query = "SELECT * FROM " + table + " WHERE status = 1 AND (person_name like " + sqlLiteral(str_search + "%") + " OR company_name like " + sqlLiteral(str_search + "%") + " OR designation like "+sqlLiteral(str_search + "%")+") Order By id DESC";
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Only eligible = '1' rows, sorted case-insensitively by name.
     */
    public static Cursor searchMembersData(Context context,String table, String str_search) {
        // The wildcards differ by column. name and user_surname use %term%, so "an" finds "Diana".
        // email_address uses term%, so "an" finds only emails that start with an.
        final String query = "select * from "+table+" where (name like " + sqlLiteral("%" + str_search + "%") + " OR user_surname like "+sqlLiteral("%" + str_search + "%")+ " OR email_address like " +sqlLiteral(str_search + "%")+ ") and eligible = '1' order by lower(name)";

        DatabaseProvider.TABLE = table;
        Log.e("query", query);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Deletes the local post whose offline_id matches and returns how many rows the provider
     * reports deleted, 0 if none matched. The URI names the provider authority and table directly
     * instead of going through DatabaseProvider.TABLE.
     */
    public static long deleteOfflinePostData(Context context, String offline_id) throws JSONException {

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/shadi_post_status";
        Uri uri = Uri.parse(URL);
        long res;

        // The condition is passed as a finished selection string with the id already quoted, so
        // the selection-args array is null.
        res = context.getContentResolver().delete(uri, "offline_id=" + sqlLiteral(offline_id), null);
        return res;
    }

    /**
     * Same as deleteOfflinePostData, but for shadi_post_comments.
     */
    public static long deleteOfflineCommentData(Context context, String offline_id) throws JSONException {

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/shadi_post_comments";
        Uri uri = Uri.parse(URL);
        long res;

        res = context.getContentResolver().delete(uri, "offline_id=" + sqlLiteral(offline_id), null);
        return res;
    }

    /**
     * Removes every speaker_events row linked to this speaker_id. storeData calls it before saving
     * a speaker record.
     */
    public static long deleteeventdetial(Context context, String speker_id) throws JSONException {

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/speaker_events";
        Uri uri = Uri.parse(URL);
        long res;

        res = context.getContentResolver().delete(uri, "speaker_id=" + sqlLiteral(speker_id), null);
        return res;
    }

    /**
     * Events with status 1 whose on_date matches either pattern, earliest from_time first. Both
     * arguments are LIKE patterns, so callers may pass % or _ wildcards. Without wildcards a
     * pattern matches only the exact text (ignoring ASCII case).
     */
    public static Cursor getEventDate(Context context, String coming_date, String status) {
        final String query = "SELECT evt.*FROM shadi_all_events as evt where (evt.on_date like " + sqlLiteral(coming_date) + " or evt.on_date like " + sqlLiteral(status) + ") and evt.status = 1 order by evt.from_time asc";
        DatabaseProvider.TABLE = "shadi_all_events";
        Log.e("Event Query", query);
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * LIKE with no wildcard works as a case-insensitive equality on event_id. Results are ordered
     * latest from_time first.
     */
    public static Cursor getEventById(Context context, String eventid) {

        DatabaseProvider.TABLE = "shadi_all_events";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String query = "SELECT evt.* FROM shadi_all_events as evt  where evt.event_id like "+sqlLiteral(eventid)+" and evt.status = 1  order by evt.from_time desc";
        Log.e("Query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }



    /**
     * Returns every event linked to one speaker. Each row joins speakers, speaker_events and
     * shadi_all_events, so same-named columns from the three tables all appear in one row.
     */
    public static Cursor getEventspeaker(Context context, String id)  {
        Log.e("date",id);

        final String query = "SELECT * FROM speakers as sp inner join speaker_events as spevt on spevt.speaker_id = sp.id inner join shadi_all_events as evt on evt.event_id = spevt.event_id where sp.id = "+sqlLiteral(id);
        Log.e("speaker query", query);
        DatabaseProvider.TABLE = "speaker_events";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor  mCur = context.getContentResolver().query(uri, null, null, null, query);
        // The cursor comes back already on its first row, so callers can read without calling
        // moveToFirst. On an empty result moveToFirst returns false and no row is current. The
        // call also means a null cursor throws here instead of reaching the caller.
        mCur.moveToFirst();
        return mCur;
    }


    /**
     * RSVP rows for one event_id, returned already positioned on the first row.
     */
    public static Cursor getEventrsvp(Context context,String id) {
        Log.e("date",id);
        final String query = "SELECT * FROM user_rsvp as sp where sp.event_id = "+sqlLiteral(id);
        Log.e("rsvp", query);
        DatabaseProvider.TABLE = "user_rsvp";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor  mCur = context.getContentResolver().query(uri, null, null, null, query);
        mCur.moveToFirst();
        return mCur;
    }


    /**
     * Number of unread messages (read_status 0) sent by the given email, returned as text. A COUNT
     * with no GROUP BY yields exactly one row, so for no matches the result is "0". The empty
     * string is returned only when the cursor has no rows at all.
     */
    public static String getCount(Context context,String email) {

        final String query = "SELECT count(my_msg.id) as tot FROM my_messages my_msg where my_msg.read_status = 0 and sender = " + sqlLiteral(email);
        Log.e("query", query);
        DatabaseProvider.TABLE = "my_messages";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        // Positions the cursor on the single aggregate row before the column is read.
        mCur.moveToFirst();
        String total = "";
        // Guards the read so an empty cursor returns the default instead of failing on getString.
        if (mCur.getCount() > 0) {
            total = mCur.getString(mCur.getColumnIndex("tot"));
        }
        return total;
    }

    /**
     * Unread messages from everyone except the signed-in user, with the email taken from
     * SessionManager at call time. The result is an int, 0 when there are none.
     */
    public static int getCountEmail(Context context) {
        // Uses != sender, so messages whose sender is NULL are not counted, since any comparison
        // with NULL is not true.
        final String query = "SELECT count(my_msg.id) as tot FROM my_messages my_msg where my_msg.read_status = 0 and my_msg.sender != " + sqlLiteral(SessionManager.getEmail(context));
        Log.e("query", query);
        DatabaseProvider.TABLE = "my_messages";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        mCur.moveToFirst();
        int total = 0;
        if (mCur.getCount() > 0) {
            total = mCur.getInt(mCur.getColumnIndex("tot"));
        }
        return total;
    }

    /**
     * Active offsites whose on_date matches the date pattern, latest time_from first.
     */
    public static Cursor getOffsiteDate(Context context, String date) {
        Cursor mCur;
        final String query;
        DatabaseProvider.TABLE = "tie_offsites";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Log.e("date",date);
        // The escaped date literal ends with a closing quote, which ends the token, so the "order
        // by" that follows needs no leading space.
        query = "SELECT * FROM tie_offsites where status = '1'" +
                " and on_date like " + sqlLiteral(date) +
                "order by time_from desc";

        Log.e("offsite query", query);
        mCur = context.getContentResolver().query(uri, null, null, null, query);

        return mCur;
    }


    /**
     * Active menu rows for one meal type, where meal must equal mealType exactly and on_date must
     * match the date as a LIKE pattern.
     */
    public static Cursor getFoodDate(Context context, String date, String mealType) {
        Cursor mCur;
        final String query;
        DatabaseProvider.TABLE = "tie_food_menu";
        Uri uri = DatabaseProvider.CONTENT_URI;
        query = "SELECT * FROM tie_food_menu where meal = " + sqlLiteral(mealType) + " and on_date like " + sqlLiteral(date) + "  and status = 1";
        Log.e("FOOD QUERY", query);
        mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Conversation list with one row per pair of people, each row being that pair's newest message
     * plus both parties' names and images.
     */
    public static Cursor getMessageGroup(Context context) {
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        // The two CASE expressions build an order-free key: the larger of sender and receiver,
        // then the smaller, so a to b and b to a fall into the same group. For example, messages
        // id 5 (a to b) and id 9 (b to a) share one group, max(id) picks 9, and only message 9
        // appears. Pairs where either side has no shadi_guest_members row are dropped by the inner
        // joins.
        final String query = "SELECT my_msg.message,my_msg.read_status, my_msg.sender, my_msg.receiver, \n" +
                "my_msg.created,UserDetails.name as sender_name, UserDetails.profile_image as sender_img ,\n" +
                "RecDetails.name as rec_name, RecDetails.profile_image as rec_img \n" +
                "FROM my_messages my_msg \n" +
                "JOIN shadi_guest_members UserDetails ON my_msg.sender = UserDetails.email_address \n" +
                "JOIN shadi_guest_members RecDetails ON my_msg.receiver = RecDetails.email_address \n" +
                "where my_msg.id in (select max(m.id) as max_id from my_messages m \n" +
                "GROUP BY (case when m.sender > m.receiver then m.sender ELSE m.receiver end) ,\n" +
                "(case when m.sender > m.receiver then m.receiver ELSE m.sender end)\n" +
                ")\n" +
                "order by my_msg.id desc";
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * All concierge chat rows, oldest first, each with the sender's guest-member columns. Senders
     * with no match keep the row with null member columns.
     */
    public static Cursor getConciegerDetails(Context context, String sender, String receiver) {
        DatabaseProvider.TABLE = "concierge_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String stringquery =

                "SELECT comment_Data.*, user_data.* FROM concierge_query_chats comment_Data Left JOIN shadi_guest_members user_data ON comment_Data.sender=user_data.email_address order by comment_Data.created";
        Log.e("stringquery", stringquery);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, stringquery);
        return mCur;
    }

    /**
     * Full thread between two people in both directions, in id order.
     */
    public static Cursor getMessageDetails(Context context, String sender, String receiver) {
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;

        // The OR of the two sender/receiver pairs collects messages either way. The bracketed
        // [my_messages] is SQLite's quoted-identifier form of the same table name.
        final String stringquery =
                "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created, my_msg.msg_type, " +
                        "UserDetails.name as sender_name, UserDetails.profile_image as sender_img" +
                        " ,RecDetails.name as rec_name, RecDetails.profile_image as rec_img FROM " +
                        "[my_messages] my_msg JOIN shadi_guest_members UserDetails ON my_msg.sender =" +
                        " UserDetails.email_address JOIN shadi_guest_members RecDetails ON my_msg.receiver" +
                        " = RecDetails.email_address where" +
                        " (sender=(" + sqlLiteral(sender) + ") and receiver=(" + sqlLiteral(receiver) + ")) or " +
                        "(sender=(" + sqlLiteral(receiver) + ") and receiver=(" + sqlLiteral(sender) +
                ")) " +
                        "ORDER BY my_msg.id";
        Log.e("stringquery", stringquery);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, stringquery);
        return mCur;
    }

    /**
     * Chat thread for one expert query, selected by query_id equal to the trimmed sender argument.
     * A null sender throws NullPointerException at trim() before any query runs.
     */
    public static Cursor getExpertChatDetails(Context context, String sender, String receiver) {
        DatabaseProvider.TABLE = "expert_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;

        // Each side of a message may be a user or an expert, so both sides are left-joined to
        // user_details and to tie_experts. For a user-to-expert message, for example, sen_user_*
        // and rec_exp_* are filled while sen_exp_* and rec_user_* are null.
        final String chatQuery =
                "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created" +
                        ", UserDetails.user_name as sen_user_name, UserDetails.profile_image as sen_user_img" +
                        " ,RecDetails.person_name as rec_exp_name, RecDetails.logo as rec_exp_img " +
                        ", rec_user.user_name as rec_user_name, rec_user.profile_image as rec_user_img" +
                        " ,sen_exp.person_name as sen_exp_name, sen_exp.logo as sen_exp_img" +
                        " FROM expert_query_chats my_msg" +
                        " left JOIN user_details UserDetails ON my_msg.sender =" +
                        " UserDetails.email_address and my_msg.user_type = UserDetails.user_type" +
                        " left JOIN tie_experts RecDetails ON my_msg.receiver" +
                        " = RecDetails.email_address" +
                        " left JOIN user_details rec_user ON my_msg.receiver" +
                        " = rec_user.email_address and my_msg.user_type = UserDetails.user_type" +
                        " left JOIN tie_experts sen_exp ON my_msg.sender" +
                        " = sen_exp.email_address" +
                        " where query_id = " + sqlLiteral(sender.trim()) + " ORDER BY my_msg.id";
        Log.e("stringquery", chatQuery);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, chatQuery);
        return mCur;
    }

    /**
     * Concierge thread for one query_id, taken from the trimmed sender argument, with sender and
     * receiver user names and images left-joined from user_details.
     */
    public static Cursor getConcididChatDetails(Context context, String sender, String user_type) {
        DatabaseProvider.TABLE = "cocierge_query_chats";
        Uri uri = DatabaseProvider.CONTENT_URI;

        final String stringquery =
                "select my_msg.message, my_msg.sender, my_msg.receiver, my_msg.created" +
                        ", UserDetails.user_name as sen_user_name, UserDetails.profile_image as sen_user_img" +
                        " ,rec_user.user_name as rec_user_name, rec_user.profile_image as rec_user_img" +
                        " FROM concierge_query_chats my_msg" +
                        " left JOIN user_details UserDetails ON my_msg.sender =" +
                        " UserDetails.email_address and my_msg.user_type = UserDetails.user_type" +
                        " left JOIN user_details rec_user ON my_msg.receiver" +
                        " = rec_user.email_address and my_msg.user_type = UserDetails.user_type" +
                        " where query_id = " + sqlLiteral(sender.trim()) + " ORDER BY my_msg.id";

        Log.e("conciquery", stringquery);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, stringquery);
        return mCur;
    }

    /**
     * One row per album that has at least one active image, with the album's columns and
     * image_count. The gallery columns image, gallery_type and video_thumb come from one image of
     * the group.
     */
    public static synchronized Cursor getgalleryalbum(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        // The INNER JOIN plus GROUP BY album_id leaves out albums with no active gallery rows.
        // Inactive albums are removed by albm.status = 1.
        String query = "SELECT albm.* , COUNT(gallery.album_id) as image_count, gallery.image, gallery.gallery_type, gallery.video_thumb" +
                " FROM shadi_gallery gallery INNER JOIN albums albm ON gallery.album_id = albm.id where gallery.status = 1 and albm.status = 1 GROUP BY gallery.album_id";
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Generic table reader. status false returns every row unordered; status true keeps status = 1
     * rows, newest id first. table must have id and status columns when status is true.
     */
    public static synchronized Cursor getalldata(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1 Order By id DESC";
        }

        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Runs the same queries as getalldata.
     */
    public static synchronized Cursor getalldatagallerytag(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1 Order By id DESC";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * With status true, active rows are ordered by event_date ascending, so table must have that
     * column.
     */
    public static synchronized Cursor getalldatawithoutorderby(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1 Order By event_date ASC";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }



    /**
     * With status true, active rows follow the order_id ordering, lowest first.
     */
    public static synchronized Cursor getSpeakerdata(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1 Order By order_id ASC";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Same queries as getSpeakerdata, ordered by order_id.
     */
    public static synchronized Cursor getExhibitorsdata(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1 Order By order_id ASC";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * With status true, active rows only, with no defined order.
     */
    public static synchronized Cursor getlocal(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + "";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE"+" status = 1";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Active experts, each joined to its shadi_category row through department = category id,
     * ordered by order_id. Experts without a category keep the row with null category columns.
     */
    public static synchronized Cursor getTieExpertdata(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + " exp left join shadi_category dep on dep.id = exp.department WHERE exp.status = 1 Order By order_id ASC";

        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Both branches drop rows whose only_for_offer is not 0. status true also requires status = 1.
     * Results are newest id first.
     */
    public static synchronized Cursor getSponsordata(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + " WHERE only_for_offer = 0 Order By id DESC";
        if (status) {
            query = "SELECT * FROM " + table + " WHERE status = 1 AND only_for_offer = 0 Order By id DESC";
        }
        Log.e("query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Only the table's own columns are selected (exp.*), active rows only, sorted by category.
     */
    public static synchronized Cursor getBrideGroomFa(Context context, String table, Boolean status) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT exp.* FROM " + table + " exp WHERE exp.status = 1 Order By category";

        Log.e("query bri", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Eligible members sorted by name after lowercasing and trimming, so leading spaces or
     * capitals do not move a name.
     */
    public static synchronized Cursor geteomember(Context context, String table) {

        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + " where eligible = '1' Order By TRIM(lower(name))";
        Log.e("eo query", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Returns rows whose slug is exactly 'dress-code'.
     */
    public static synchronized Cursor getdatawhere(Context context, String table) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT * FROM " + table + " where slug = 'dress-code'";
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Generic lookup by one column. The table and column names are inserted as given, and only the
     * value is quoted.
     */
    public static Cursor gettac(Context context, String id, String table, String filed) {

        final String tagquery = "SELECT * FROM " + table + " where " + filed + " = " + sqlLiteral(id);
        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }



    /**
     * Same lookup as gettac, restricted to rows with status '1'.
     */
    public static Cursor getcheckenable(Context context,String id, String table,String filed) {

        final String tagquery = "SELECT * FROM "+table+" where status = '1' AND "+filed+" = "+sqlLiteral(id);
        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }


  /**
   * Same lookup as gettac, ordered by menu_order, so table must have that column.
   */
  public static Cursor getmenus(Context context, String id, String table, String filed) {

        final String tagquery = "SELECT * FROM " + table + " where " + filed + " = " + sqlLiteral(id) + " order by menu_order";
        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }



    /**
     * Looks up rows by id in the given table.
     */
    public static Cursor getSplashImage(Context context,String id, String table) {

        final String query = "SELECT * FROM "+table+" where id = " + sqlLiteral(id);
        Log.e("tagquery", query);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;

    }



    /**
     * The FROM clause is always post_tags; the table argument only goes to DatabaseProvider.TABLE.
     * A tag matches a user when phone_tag equals either the user's email_address or phone. GROUP
     * BY phone_tag leaves one row per distinct tag value among rows with is_delete '0'.
     */
    public static Cursor gettaguserswithid(Context context,String id, String table,String filed) {

        final String tagquery =

                "SELECT * FROM post_tags post_data LEFT JOIN \n" +
                "    user_details join_data ON (post_data.phone_tag IN (join_data.email_address, join_data.phone)) "+
                " where post_data.is_delete='0' and "+filed+" = "+sqlLiteral(id)+" group by post_data.phone_tag";

        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }



    /**
     * The condition names post_tags.is_delete, so table has to be post_tags for that column
     * reference to resolve. Rows must also match the given column value and tag_type.
     */
    public static Cursor gettagsimage(Context context, String id, String table,String filed ,String tag_type) {

        final String tagquery = "SELECT * FROM "+table+" where post_tags.is_delete='0' and "+filed+" = "+sqlLiteral(id)+" and tag_type = "+sqlLiteral(tag_type);
        Log.e("tagquery", tagquery);
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, tagquery);
        return mCur;

    }

    /**
     * True when at least one row of table has column filed equal to id. storeData uses it to
     * decide between update and insert. The cursor is closed here because only the count is
     * needed.
     */
    public static boolean isIdExist(Context context, String id, String table, String filed) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "select " + filed + " from " + table + " where " + filed + "=" + sqlLiteral(id);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        // getCount on a null cursor would throw, so a failed query surfaces as an exception, not
        // as false.
        boolean exists = mCur.getCount() > 0;
        mCur.close();
        return exists;
    }

    /**
     * True when a row matches all three column/value pairs. storeData uses it for likes keyed by
     * post, email and user type. Only the first two columns are selected because the answer
     * depends only on the row count.
     */
    public static boolean isIdLikeExist(Context context, String id,String id2,String id3, String table, String filed,String filed2,String filed3) {
        DatabaseProvider.TABLE = table;
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "select " + filed + "," + filed2 + " from " + table + " where " + filed + "=" + sqlLiteral(id) + " AND " + filed2 + "=" + sqlLiteral(id2) + " AND "+ filed3 + "=" + sqlLiteral(id3);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        boolean exists = mCur.getCount() > 0;
        mCur.close();
        return exists;
    }

    /**
     * Active, non-deleted comments of a post, oldest first, each with the commenter's name and
     * image. The LEFT JOIN keeps comments whose user has no user_details row, with null name and
     * image.
     */
    public static Cursor getComments(Context context, int postId) {

        DatabaseProvider.TABLE = "shadi_post_comments";
        Uri uri = DatabaseProvider.CONTENT_URI;
        final String comment_query = "SELECT comment_Data.*, user_data.user_name,user_data.profile_image FROM shadi_post_comments comment_Data LEFT JOIN user_details user_data ON comment_Data.user_email=user_data.email_address and comment_Data.user_type=user_data.user_type where comment_Data.post_id = '" + postId + "' AND comment_Data.status = 1 AND comment_Data.is_delete=0 order by comment_Data.created";
        Log.e("Comment QUERY", comment_query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, comment_query);
        return mCur;
    }

    /**
     * Active offers joined to their sponsor's url and person_name. status true narrows the result
     * to the single offer with the given id; otherwise id is ignored.
     */
    public static Cursor getOffer(Context context, Boolean status, String id) {
        DatabaseProvider.TABLE = "tie_all_offers";
        Uri uri = DatabaseProvider.CONTENT_URI;
        String query = "SELECT evt.*,spevt.url,spevt.person_name FROM tie_all_offers as evt join sponsors as spevt on spevt.id = evt.sponsor_id where evt.status = 1 Order By id DESC";
        if (status) {
            query = "SELECT evt.*,spevt.url,spevt.person_name FROM tie_all_offers as evt join sponsors as spevt on spevt.id = evt.sponsor_id where evt.status = 1 and evt.id ="+sqlLiteral(id)+" Order By id DESC";
        }
        Log.e("offerquery", query);
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Returns every speaker query whose asked_to equals the id.
     */
    public static Cursor getspeakerquistion(Context context,String id) {
        Log.e("date",id);

        final String query = "SELECT * FROM speaker_queries where asked_to = "+sqlLiteral(id);
        Log.e("query", query);
        DatabaseProvider.TABLE = "speaker_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }



    /**
     * True only when a row with this email exists and its device_token reads neither as null nor
     * as the text "null".
     */
    public static boolean isUserExist(Context context, String tablename, String id) {
        Log.e("date",tablename);

        final String query = "SELECT * FROM "+tablename+" where email_address = "+sqlLiteral(id);
        Log.e("isexist query", query);
        DatabaseProvider.TABLE = tablename;
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        mCur.moveToFirst();
        boolean ress;
        try {
            // Any exception in this expression is caught and turned into false. That includes a
            // missing device_token column, a null token (calling equals on null throws), or a null
            // cursor at moveToFirst.
            ress = mCur.getCount() > 0 && !mCur.getString(mCur.getColumnIndex("device_token")).equals("null") && mCur.getString(mCur.getColumnIndex("device_token")) != null;
        }catch (Exception e){
            ress = false;
        }
        return ress;
    }


    /**
     * The table name is wrapped in single quotes, which SQLite accepts as a table name in FROM.
     * The email is matched with LIKE, so the match ignores ASCII case.
     */
    public static Cursor getUserNotificationName(Context context,String id, String table) {

        final String query = "SELECT * FROM '"+table+"' where email_address like " + sqlLiteral(id);
        Log.e("query", query);
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;

    }


    /**
     * All user_details columns for the user with exactly this email.
     */
    public static Cursor getUserDetail(Context context,String id) {

        final String query = "SELECT * FROM user_details where email_address = " + sqlLiteral(id);
        Log.e("query", query);
        DatabaseProvider.TABLE = "user_details";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;

    }




    /**
     * Expert queries that the id either asked or was asked, limited to the session's current user
     * type, newest first. SessionManager.getUserType is read twice, and both values are quoted
     * with sqlLiteral.
     */
    public static Cursor getexpertquistion(Context context,String id) {
        Log.e("date",id);

        final String query = "SELECT * FROM expert_queries " +
                "where  (asked_to = "+sqlLiteral(id)+"  and user_type = "+sqlLiteral(SessionManager.getUserType(context)) +") or (asked_by = "+sqlLiteral(id)+"  and user_type = "+sqlLiteral(SessionManager.getUserType(context)) +") Order By id DESC";
        Log.e("query", query);
        DatabaseProvider.TABLE = "expert_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }


    /**
     * Same selection as getexpertquistion, run on concierge_queries.
     */
    public static Cursor getconciquistion(Context context,String id) {
        Log.e("date",id);

        final String query = "SELECT * FROM concierge_queries " +
                "where  (asked_to = "+sqlLiteral(id)+"  and user_type = "+sqlLiteral(SessionManager.getUserType(context)) +") or (asked_by = "+sqlLiteral(id)+"  and user_type = "+sqlLiteral(SessionManager.getUserType(context)) +") Order By id DESC";
        Log.e("query", query);
        DatabaseProvider.TABLE = "concierge_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        Cursor mCur = context.getContentResolver().query(uri, null, null, null, query);
        return mCur;
    }

    /**
     * Parameterised update, so id_value is bound as an argument and needs no quoting. It returns
     * the row count the provider reports, 0 if no row has id_filed equal to id_value.
     */
    public static int updatedata(Context context, ContentValues cv, String id_value, String DATABASE_TABLE, String id_filed) {

        String[] co = new String[]{id_value};
        Uri uri = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider/" + DATABASE_TABLE);
        // id_filed becomes the column name in the selection, so it must be a real column of
        // DATABASE_TABLE.
        return context.getContentResolver().update(uri, cv, id_filed + "=?", co);

    }

    /**
     * Marks every message from the given sender as read.
     */
    public static void updatedatainchat(Context context, String id){
        Log.e("date",id);

        final String query = "UPDATE my_messages SET read_status = '1' WHERE sender = " + sqlLiteral(id);
        Log.e("query", query);
        DatabaseProvider.TABLE = "concierge_queries";
        Uri uri = DatabaseProvider.CONTENT_URI;
        // The UPDATE statement goes through the same query channel as the SELECTs, and the cursor
        // that comes back is not kept or closed.
        context.getContentResolver().query(uri, null, null, null, query);

    }

    /**
     * Inserts one ContentValues row into the named table and returns the Uri the provider gives
     * back for it.
     */
    public static Uri insertData(Context context, ContentValues cv,String table) throws JSONException {
        Uri result;

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/"+table;
        Uri uri = Uri.parse(URL);

        result = context.getContentResolver().insert(uri, cv);
        return result;
    }

    /**
     * Deletes rows of any table whose offline_id equals the given value and returns the
     * deleted-row count.
     */
    public static long deleteRow(Context context,String tableName, String offline_id) throws JSONException {

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/"+tableName;
        Uri uri = Uri.parse(URL);
        long res;

        res = context.getContentResolver().delete(uri, "offline_id=" + sqlLiteral(offline_id), null);
        return res;
    }

    /**
     * Removes one offsite booking identified by email, site and the is_spouse flag together; all
     * three values must match.
     */
    public static long deleteOffsiteBookingRow(Context context,String tableName, String email, String site_id,String is_spouse) throws JSONException {

        String URL = "content://com.belvino.databaselibrary.DatabaseProvider/"+tableName;
        Uri uri = Uri.parse(URL);
        long res;

        res = context.getContentResolver().delete(uri, "email=" + sqlLiteral(email) +
                " AND site_id = " + sqlLiteral(site_id) +
                " AND is_spouse = " + sqlLiteral(is_spouse),
                null);
        return res;
    }


    /**
     * Saves one server JSON record into a local table. "Insert" usually means update if a row with
     * the key exists, otherwise insert. Any other jsonType means update by key. Tables without a
     * named branch fall back to an id key, then a post_id key, and are skipped when the record has
     * neither. A missing JSON key raises JSONException, which aborts the rest of the save and is
     * only logged. Steps taken before that point, such as a delete, stay done.
     */
    public static void storeData(Context context, String data, String tableName, String jsonType) {
        try {

            // The record is parsed once here to read key values; the insert and update helpers
            // parse the same text again to build their ContentValues.
            JSONObject jsonObject = new JSONObject(data);
            // For comments, jsonType is never checked. deleteRow first runs with the record's
            // post_id value against offline_id, then the row is upserted by id.
            if (tableName.equals("shadi_post_comments")) {
                deleteRow(context, tableName, jsonObject.getString("post_id"));
                if (isIdExist(context, jsonObject.getString("id"), tableName, "id"))
                    updateUsingPostIdJsonData(context, data, tableName, "id");
                else
                    insertJsonData(context, data, tableName);
            } else if (tableName.equals("my_profile")) {
                // Profiles are always updated by email and never inserted. If no row has that
                // email, the update changes 0 rows and nothing is saved.
                updateUsingPostIdJsonData(context, data, tableName, "email");
            } else if (tableName.equals("itinerary_details")) {

                // Itinerary inserts skip the existence check, so each "Insert" adds a new row.
                // Updates match every row with the record's user_email.
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else updateUsingPostIdJsonData(context, data, tableName, "user_email");

            } else if (tableName.equals("my_notifications")) {
                // Notifications are upserted by id on "Insert" and updated by id otherwise, so
                // replaying the same record does not duplicate it.
                if (jsonType.equals("Insert")) {
                    if (isIdExist(context, jsonObject.getString("id"), tableName, "id"))
                        updateUsingPostIdJsonData(context, data, tableName, "id");
                    else
                        insertJsonData(context, data, tableName);
                } else
                    updateUsingPostIdJsonData(context, data, tableName, "id");

            } else if (tableName.equals("shadi_post_likes")) {
                // A like is identified by post, email and user type. If such a row exists the
                // record is written through updateLikeUpdate instead of being inserted again.
                if (jsonType.equals("Insert")) {
                    // The existence check uses three columns, but updateLikeUpdate matches only
                    // post_id and user_email. An existing like therefore rewrites every
                    // user_type's row for that post and email.
                    if (isIdLikeExist(context, jsonObject.getString("post_id"), jsonObject.getString("user_email"), jsonObject.getString("user_type"),tableName, "post_id", "user_email", "user_type"))
                        updateLikeUpdate(context, data, tableName, "post_id", "user_email");
                    else
                        insertJsonData(context, data, tableName);
                } else
                    updateLikeUpdate(context, data, tableName, "post_id", "user_email");

            } else if (tableName.equals("speakers")) {
                // The speaker's speaker_events links are deleted before the speaker row is
                // written. The speaker_events records that follow then rebuild the links without
                // duplicates.
                deleteeventdetial(context, jsonObject.getString("id"));
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");

            } else if (tableName.equals("speaker_events")) {
                // Link rows are only ever inserted. Any other jsonType for speaker_events does
                // nothing.
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
            } else if (tableName.equals("user_details")) {
                // Users are keyed by email_address. Replaying an "Insert" for a known email
                // updates that row.
                if (jsonType.equals("Insert")) {
                    if (isIdExist(context, jsonObject.getString("email_address"), tableName, "email_address"))
                        updateUsingPostIdJsonData(context, data, tableName, "email_address");
                    else
                        insertJsonData(context, data, tableName);
                } else
                    updateUsingPostIdJsonData(context, data, tableName, "email_address");
            } else if (tableName.equals("shadi_post_status")) {
                // Posts are keyed by their server post_id, with the same upsert-or-update choice.
                if (jsonType.equals("Insert"))
                    if (isIdExist(context, jsonObject.getString("post_id"), tableName, "post_id"))
                        updateUsingPostIdJsonData(context, data, tableName, "post_id");
                    else
                        insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "post_id");

            } else if (tableName.equals("shadi_guest_members")) {
                // Guest members are keyed by email_address, the same as user_details.
                if (jsonType.equals("Insert"))
                    if (isIdExist(context, jsonObject.getString("email_address"), tableName, "email_address"))
                        updateUsingPostIdJsonData(context, data, tableName, "email_address");
                    else
                        insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "email_address");
            } else if (tableName.equals("shadi_category")) {
                // Categories are keyed by id, with the same upsert-or-update choice.
                if (jsonType.equals("Insert"))
                    if (isIdExist(context, jsonObject.getString("id"), tableName, "id"))
                        updateUsingPostIdJsonData(context, data, tableName, "id");
                    else
                        insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("shadi_all_events")) {
                // Event inserts skip the existence check, so a repeated "Insert" adds another row.
                // Updates match on event_id.
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);

                else
                    updateUsingPostIdJsonData(context, data, tableName, "event_id");

            } else if (tableName.equals("tie_experts")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("shadi_all_faq")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("tie_all_offers")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("exhibitors")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("shadi_gallery")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("sponsors")) {
                if (jsonType.equals("Insert"))
                    insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (tableName.equals("tie_offsite_bookings")) {
                // Any matching booking is deleted first, then re-inserted only for "Insert". Any
                // other jsonType leaves the booking removed. Failures here, including a missing
                // email, site_id or is_spouse key, are logged and swallowed instead of reaching
                // the outer catch.
                try{
                    deleteOffsiteBookingRow(context,
                            tableName,
                            jsonObject.getString("email"),
                            jsonObject.getString("site_id"),
                            jsonObject.getString("is_spouse"));
                    if (jsonType.equals("Insert"))
                        insertJsonData(context, data, tableName);
                }catch (Exception e){
                    Log.e("error",e.toString());
                }
            } else if (jsonObject.has("id")) {
                // Fallback for tables not named above: an "id" key turns the record into an upsert
                // or update keyed on id.
                if (jsonType.equals("Insert"))
                    if (isIdExist(context, jsonObject.getString("id"), tableName, "id"))
                        updateUsingPostIdJsonData(context, data, tableName, "id");
                    else
                        insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "id");
            } else if (jsonObject.has("post_id")) {
                // Second fallback, used only when the record has no id but has post_id. A record
                // with neither key is ignored.
                if (jsonType.equals("Insert"))
                    if (isIdExist(context, jsonObject.getString("post_id"), tableName, "post_id"))
                        updateUsingPostIdJsonData(context, data, tableName, "post_id");
                    else
                        insertJsonData(context, data, tableName);
                else
                    updateUsingPostIdJsonData(context, data, tableName, "post_id");
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here. Exceptions from the content provider, or a null
            // tableName or jsonType, propagate to the caller.
            Log.e("error_jso", e.toString());
        }
    }

    /**
     * Updates the rows whose conditionId column equals that key's value in the record, and returns
     * the updated-row count. Every JSON key is written as a column, including the key itself.
     */
    public static int updateUsingPostIdJsonData(Context context, String data, String tableName, String conditionId) throws JSONException {
        int result;

        JSONObject jsonObj = new JSONObject(data);
        Iterator<String> iter = jsonObj.keys();
        ContentValues cc = new ContentValues();
        while (iter.hasNext()) {
            String key = iter.next();
            // getString renders any JSON value as text, so numbers and booleans are stored as
            // strings. For example, 5 becomes "5".
            String value = jsonObj.getString(key);
            cc.put(key, value);
        }
        // Throws JSONException when the record lacks the key column, before any update runs.
        String[] co = new String[]{jsonObj.getString(conditionId)};

        Uri uri = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider/" + tableName);
        // The key value is bound through "?", so it needs no quoting and cannot change the
        // statement.
        result = context.getContentResolver().update(uri, cc, conditionId + "=?", co);

        return result;
    }

    /**
     * Same as updateUsingPostIdJsonData, but a row must match two key columns, both read from the
     * record.
     */
    public static int updateLikeUpdate(Context context, String data, String tableName, String conditionId, String filed) throws JSONException {
        int result;

        JSONObject jsonObj = new JSONObject(data);
        Iterator<String> iter = jsonObj.keys();
        ContentValues cc = new ContentValues();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObj.getString(key);
            cc.put(key, value);
        }
        // The order of the two values must follow the order of the two placeholders in the
        // selection below.
        String[] co = new String []{jsonObj.getString(conditionId), jsonObj.getString(filed)};

        Uri uri = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider/" + tableName);
        result = context.getContentResolver().update(uri, cc, conditionId + "=? AND "+filed+"=?", co);
        Log.e("result", ""+result);
        return result;
    }

    /**
     * Despite their names, conditionId and filed hold the post_id and user_email values, not
     * column names. The column names are fixed in the selection below, and cv supplies the new
     * column values.
     */
    public static int postLikeUpdate(Context context, ContentValues cv, String tableName, String conditionId, String filed) throws JSONException {
        int result;


        // Bound in the same order as the post_id and user_email placeholders.
        String[] co = new String []{conditionId, filed};

        Uri uri = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider/" + tableName);
        result = context.getContentResolver().update(uri, cv, "post_id=? AND user_email=?", co);
        Log.e("result", ""+result);
        return result;
    }


    /**
     * Turns every key of the JSON record into a string column value and inserts one row. It
     * returns the Uri the provider gives back for the new row.
     */
    public static Uri insertJsonData(Context context, String data, String tableName) throws JSONException {
        Uri uri;

        JSONObject jsonObj = new JSONObject(data);
        Iterator<String> iter = jsonObj.keys();
        ContentValues cc = new ContentValues();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObj.getString(key);
            cc.put(key, value);
        }
        uri = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider/" + tableName);
        // The parsed table URI is replaced by the provider's result, so the returned value is the
        // inserted row's Uri as the provider reports it.
        uri = context.getContentResolver().insert(uri, cc);

        return uri;
    }

}
