/* A gift of the wedding wishlist (shadi_wishlist), shown and reserved in WishlistImage_Adapter. */
package com.belvino.model;

import android.database.Cursor;

/**
 * Each instance is one gift row from the shadi_wishlist table.
 */
public class WishlistModel {

    public String id;
    public String image;
    public String url;
    public String reserve_status;
    public String reserve_by;

    /**
     * Reads one row by column name, so the cursor must already sit on a row and its query must
     * select id, image, url, reserve_status and reserve_by. Every value is read as text, including
     * reserve_status.
     */
    public static WishlistModel fromCursor(Cursor cursor) {
        WishlistModel mode = new WishlistModel();
        mode.id = cursor.getString(cursor.getColumnIndex("id"));
        mode.image = cursor.getString(cursor.getColumnIndex("image"));
        mode.url = cursor.getString(cursor.getColumnIndex("url"));
        mode.reserve_status = cursor.getString(cursor.getColumnIndex("reserve_status"));
        mode.reserve_by = cursor.getString(cursor.getColumnIndex("reserve_by"));
        return mode;
    }
}
