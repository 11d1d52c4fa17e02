/*
 * Replays actions recorded while offline once a broadcast arrives and the network check passes,
 * after a short delay. Pending post deletions, likes, comments and a profile edit are sent in that
 * fixed order, and each stage starts the next once its cursor has been walked, is empty, or
 * throws. Every request goes through UniversalApiResponse.updatestatus with this receiver as the
 * callback and a method tag such as "delete_post". onSucces uses that tag to delete the matching
 * offline row or session values, store the server's returned records, then trigger a UI refresh.
 * The Context held in contextmy is shared by every stage and by the callback.
 */
package com.belvino.utils;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.model.BroadCastNotifyUpdate;
import com.belvino.retrofit.OfflineDataOnResponse;
import com.belvino.retrofit.UniversalApiResponse;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class NetworkChangeReceiverUpdate extends BroadcastReceiver implements OfflineDataOnResponse {

    /**
     * Set in onReceive and read by every send method and by onSucces, so those methods depend on
     * onReceive having run first; a later broadcast replaces it.
     */
    Context contextmy;
    @Override
    public void onReceive(final Context context, final Intent intent) {

        this.contextmy = context;
        // The 7000 ms delay gives the connection time to settle before its status is checked; new
        // Handler() posts to the looper of the thread running onReceive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int status = NetworkUtil.getConnectivityStatus(contextmy);
                Log.e("Sulod sa","Within network reciever  "+status);
                // Only statuses 1 and 2 from NetworkUtil start the chain; any other value sends
                // nothing for this broadcast.
                if (status == 1 || status == 2)
                {
                    sendOfflineDeletePostData();
                }
            } }, 7000);


    }

    public void sendOfflineDeletePostData()
    {
        try {
            // The same post table is read again by sendOfflineLikeData; this pass acts only on
            // rows whose is_delete is "1".
            Cursor cur = DataBaseHelper.getPostData(contextmy);

            JSONObject objectWithMethod;
            cur.moveToFirst();
            int j = 0;
            if (cur.getCount() > 0) {
                if (cur.moveToFirst())
                    do {
                        // a post deleted offline (the other offline rows are likes, sent by sendOfflineLikeData)
                        if (cur.getString(cur.getColumnIndex("is_delete")).equals("1")) {
                        objectWithMethod = new JSONObject();
                        objectWithMethod.put("method", "delete_post");
                        JSONObject data = new JSONObject();
                        data.put("post_id", cur.getString(cur.getColumnIndex("post_id")));
                        data.put("email", SessionManager.getEmail(contextmy));
                        data.put("created", cur.getString(cur.getColumnIndex("created")));
                        data.put("user_type", SessionManager.getUserType(contextmy));
                        data.put("offline_datetime", SessionManager.getLastModifytime(contextmy));
                        data.put("offline_id", cur.getString(cur.getColumnIndex("offline_id")));
                        objectWithMethod.put("data", data);

                        UniversalApiResponse responseObject = new UniversalApiResponse();
                        // For deletions the offline_id, not post_id, is the key handed back to
                        // onSucces and then to deleteOfflinePostData.
                        String offlineid = cur.getString(cur.getColumnIndex("offline_id"));
                        responseObject.updatestatus(contextmy, NetworkChangeReceiverUpdate.this, objectWithMethod.toString(), null, offlineid, "delete_post");
                        }
                        // j counts every row, skipped likes included, so the next stage fires
                        // once, on the final row; with three rows where only the first is a
                        // delete, j reaches 3 on the third row and sendOfflineLikeData runs then.
                        ++j;

                        if (cur.getCount() == j) {


                            // The like stage starts inside the loop, before this cursor is closed.
                            sendOfflineLikeData();
                        }

                    } while (cur.moveToNext());

            } else {

                sendOfflineLikeData();
            }
            cur.close();
        }catch (Exception e)
        {
            Log.e("database",e.toString());
            // A failure in this stage still moves the chain on to likes.
            sendOfflineLikeData();
        }

    }

    public void sendOfflineLikeData() {

        try {
            Cursor cu = DataBaseHelper.getPostData(contextmy);

            JSONObject objectWithMethod;
            cu.moveToFirst();
            int k = 0;
            if (cu.getCount() > 0) {
                if (cu.moveToFirst()) {
                    do {
                        // Rows not marked as deletions are sent as likes, with the my_like column
                        // as the status.
                        if (!cu.getString(cu.getColumnIndex("is_delete")).equals("1")) {
                        objectWithMethod = new JSONObject();
                        objectWithMethod.put("method", "status_like");
                        JSONObject data = new JSONObject();
                        data.put("post_id", cu.getString(cu.getColumnIndex("post_id")));
                        data.put("status", cu.getString(cu.getColumnIndex("my_like")));
                        data.put("email", SessionManager.getEmail(contextmy));
                        data.put("created", cu.getString(cu.getColumnIndex("created")));
                        data.put("user_type", SessionManager.getUserType(contextmy));
                        data.put("offline_datetime", SessionManager.getLastModifytime(contextmy));
                        objectWithMethod.put("data", data);

                        UniversalApiResponse responseObject = new UniversalApiResponse();
                        // For likes, post_id is the key onSucces receives.
                        responseObject.updatestatus(contextmy, NetworkChangeReceiverUpdate.this, objectWithMethod.toString(), null, cu.getString(cu.getColumnIndex("post_id")), "status_like");
                        }
                        ++k;

                        if (cu.getCount() == k) {


                            sendOfflineCommentData();
                        }


                    } while (cu.moveToNext());
                }
            } else {

                sendOfflineCommentData();
            }

            cu.close();

        }catch (Exception e)
        {

            e.printStackTrace();
            sendOfflineCommentData();
        }
    }

    public void sendOfflineCommentData() {
        try {
            // Comments come from their own table, and every row is sent, with no deletion filter.
            Cursor cu = DataBaseHelper.getCommentData(contextmy);

            JSONObject objectWithMethod;
            cu.moveToFirst();
            int k = 0;
            if (cu.getCount() > 0) {
                if (cu.moveToFirst()) {
                    do {
                        objectWithMethod = new JSONObject();
                        objectWithMethod.put("method", "status_comment");
                        JSONObject data = new JSONObject();
                        data.put("post_id", cu.getString(cu.getColumnIndex("post_id")));
                        // The email comes from the comment row itself, not from the session as in
                        // the post stages.
                        data.put("email", cu.getString(cu.getColumnIndex("user_email")));
                        data.put("text", cu.getString(cu.getColumnIndex("comment_text")));
                        data.put("user_type", SessionManager.getUserType(contextmy));
                        data.put("created", cu.getString(cu.getColumnIndex("created")));
                        // Here offline_datetime comes from UtilClass.getLastModifyDate rather than
                        // SessionManager.
                        data.put("offline_datetime", UtilClass.getLastModifyDate(contextmy));
                        objectWithMethod.put("data", data);

                        UniversalApiResponse responseObject = new UniversalApiResponse();
                        responseObject.updatestatus(contextmy, NetworkChangeReceiverUpdate.this, objectWithMethod.toString(), null, cu.getString(cu.getColumnIndex("post_id")), "status_comment");

                        ++k;
                        // As in the other stages, the profile stage runs once, when k equals the
                        // row count.
                        if (cu.getCount() == k) {
                            sendOfflineUsreProfile();
                        }


                    } while (cu.moveToNext());
                }
            } else {
                sendOfflineUsreProfile();
            }
            cu.close();
        } catch (Exception e) {
            e.printStackTrace();
            sendOfflineUsreProfile();
        }

    }

    /**
     * Final stage: sends the stored profile JSON with the stored picture path wrapped in a File.
     * Any exception, including one from the session reads, is swallowed and ends the chain
     * silently.
     */
    public void sendOfflineUsreProfile()
    {
        try
        {
            // only when an offline profile edit is pending
            if(!SessionManager.getOfflineUserPost(contextmy).equals(""))
            {
                UniversalApiResponse responseObject = new UniversalApiResponse();
                File profilePic = new File(SessionManager.getOfflineUserPic(contextmy));
                // postID is null for edit_profile; on success onSucces clears both stored values,
                // so later runs skip this call.
                responseObject.updatestatus(contextmy, NetworkChangeReceiverUpdate.this, SessionManager.getOfflineUserPost(contextmy), profilePic, null, "edit_profile");
            }
        }catch(Exception ignored){

        }
    }


    /**
     * Handles a reply identified by fromWhere and by the id passed to updatestatus. Only a status
     * of "1" changes local data; any other status or any exception returns before the refresh
     * call, so the offline rows stay in place and are sent again on a later run.
     */
    @Override
    public void onSucces(Response<ResponseBody> bodyResponse, String postID, String fromWhere) {

            try {
                String sResponse = bodyResponse.body().string();
                JSONObject jsonObject = new JSONObject(sResponse);
                int wasLikePost = 0;
                if (jsonObject.getString("status").equals("1")) {


                    if (fromWhere.equals("post_status")) {

                        // my_like must be read before deleteOfflinePostData removes the offline
                        // row, because the flag is reapplied to the server's copy further down.
                        Cursor likeCursur = DataBaseHelper.getPostData(contextmy, postID);
                        if (DataBaseHelper.getPostData(contextmy, postID).getCount() > 0) {
                            likeCursur.moveToFirst();
                            if (likeCursur.getString(likeCursur.getColumnIndex("my_like")).equals("1")) {
                                wasLikePost = 1;
                            }
                        }
                        likeCursur.close();

                        //remove the offline post and store the server records
                        DataBaseHelper.deleteOfflinePostData(contextmy, postID);
                        // Each Data entry names a record, table and action for storeData to apply;
                        // an empty array stores nothing.
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jSonObject = dataArray.getJSONObject(i);
                                DataBaseHelper.storeData(contextmy, jSonObject.getString("record"), jSonObject.getString("table"), jSonObject.getString("action"));
                            }
                        }

                        //replace the offline id in the comment table with the server post id
                        Cursor commentCursur = DataBaseHelper.getCommentData(contextmy, postID);
                        if (commentCursur.getCount() > 0) {
                            ContentValues cva = new ContentValues();
                            cva.put("offline_id", jsonObject.getString("post_id"));
                            cva.put("post_id", jsonObject.getString("post_id"));
                            // Comment rows whose offline_id equals the old id get both offline_id
                            // and post_id set to the server's post_id, so their own sync refers to
                            // the real post.
                            DataBaseHelper.updatedata(contextmy, cva, postID, "shadi_post_comments", "offline_id");
                            cva.clear();

                        }

                        //for post like
                        if (wasLikePost != 0) {
                            ContentValues cv = new ContentValues();
                            cv.put("offline_id", jsonObject.getString("post_id"));
                            cv.put("offline_status", "1");
                            cv.put("my_like", "1");
                            // Matched on the server post_id, so this only changes rows already
                            // present under that id, such as one storeData has just written.
                            DataBaseHelper.updatedata(contextmy, cv, jsonObject.getString("post_id"), "shadi_post_status", "post_id");
                            cv.clear();
                        }


                    } else if (fromWhere.equals("status_comment")) {

                        // postID here is the comment's post_id, as sent by sendOfflineCommentData.
                        DataBaseHelper.deleteOfflineCommentData(contextmy, postID);
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jSonObject = dataArray.getJSONObject(i);
                                DataBaseHelper.storeData(contextmy, jSonObject.getString("record"), jSonObject.getString("table"), jSonObject.getString("action"));
                            }
                        }

                    } else if (fromWhere.equals("status_like") || fromWhere.equals("delete_post")) {
                        // Likes pass post_id and deletions pass offline_id as postID, and both
                        // keys go to deleteOfflinePostData.
                        DataBaseHelper.deleteOfflinePostData(contextmy, postID);
                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jSonObject = dataArray.getJSONObject(i);
                                DataBaseHelper.storeData(contextmy, jSonObject.getString("record"), jSonObject.getString("table"), jSonObject.getString("action"));
                            }
                        }
                    } else if (fromWhere.equals("edit_profile")) {
                        // means data send to the server

                        SessionManager.setOfflineUserPost(contextmy, "");
                        // Clearing both values makes the empty check in sendOfflineUsreProfile
                        // skip the profile next time.
                        SessionManager.setOffllineUserPic(contextmy, "");

                        JSONArray dataArray = jsonObject.getJSONArray("Data");

                        if (dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jSonObject = dataArray.getJSONObject(i);
                                DataBaseHelper.storeData(contextmy, jSonObject.getString("record"), jSonObject.getString("table"), jSonObject.getString("action"));
                            }
                        }
                    }

                } else {
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        try
        {
            // Reached only after a successful reply; -1 is passed to the registered update
            // listener, and any failure in reaching it is ignored.
            BroadCastNotifyUpdate.getBroadCastNotifyUpdate().getLeaderShipItemUpdate().getUpdate(-1);
        }catch (Exception ignored){}

    }



    /**
     * Failures change nothing locally, so offline rows and session values remain and are sent
     * again the next time onReceive runs the chain.
     */
    @Override
    public void onError(String message) {

    }
}
