/* ContentProvider over wedd.db (opened through DataBaseHelper). query runs the whole SQL statement that
   DataBaseHelper passes in sortOrder; insert, update and delete act on the table named by the URI's last
   path segment. Before wedd.db has been downloaded a query answers an empty cursor; a wedd.db downloaded over
   the open one (a wedding switch) is opened afresh. */
package com.belvino.databaselibrary;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;

public class DatabaseProvider extends ContentProvider {

    public static String TABLE = "";
    public static Uri CONTENT_URI = Uri.parse("content://com.belvino.databaselibrary.DatabaseProvider");

    private DataBaseHelper helper;
    private File file;
    private long stamp;

    @Override
    public boolean onCreate() {
        helper = new DataBaseHelper(getContext());
        file = new File(getContext().getFilesDir() + "/Wedding",
                DataBaseHelper.DATABASE_NAME);
        return true;
    }

    private SQLiteDatabase db() {
        if (file.lastModified() != stamp) helper.close();
        stamp = file.lastModified();
        return helper.getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        try {
            cursor = db().rawQuery(sortOrder, selectionArgs);
        } catch (SQLiteAssetHelper.SQLiteAssetException e) {
            return new MatrixCursor(new String[0]);
        }
        // runs the statement now, as ContentResolver.query does on a device (one caller passes an UPDATE)
        cursor.getCount();
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(uri.getLastPathSegment(), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
