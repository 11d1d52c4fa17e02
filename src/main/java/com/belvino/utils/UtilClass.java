/* Static helpers shared by the screens: dates in the DB's "MM/dd/yy HH:mm" format, names, HTML text,
   images (compress, sample and rotate), Cloudinary (uploads go to SessionManager.LiveUrl), keyboard and
   enabling of fields. */
package com.belvino.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.belvino.R;
import com.belvino.constants.SessionManager;
import com.cloudinary.Cloudinary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no state. Every formatter is built inside its method call, so no SimpleDateFormat instance
 * is shared between threads.
 */
public class UtilClass {

    public static final String CLOUD_NAME = "belvino";
    public static final String CLOUD_API_KEY = "174628394857362";
    public static final String CLOUD_API_SECRET = "belvino-cloud-secret";

    private static final String DATE = "MM/dd/yy";

    // ---- dates ----

    public static String getTime() {
        // Uses the local time zone. Locale.US keeps digits and separators in ASCII whatever the
        // device language, so the helpers below can parse the result back.
        return new SimpleDateFormat(DATE + " HH:mm", Locale.US).format(new Date());
    }

    public static String getPostLikeTime() {
        // Uses a different, four-digit-year pattern, which formatchange and gettodaytomorrw cannot
        // read.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /* offline_datetime of the sync requests: the same stored value as SessionManager.getLastModifytime */
    public static String getLastModifyDate(Context context) {
        return SessionManager.getLastModifytime(context);
    }

    /* "MM/dd/yy" to "dd MMM yyyy"; anything else is returned as it is */
    public static String formatchange(String date) {
        try {
            // parse(String) reads from the start and ignores trailing text, so a full "MM/dd/yy
            // HH:mm" value also works and its time is dropped. Two-digit years fall within 80
            // years before and 20 after now. A null date throws instead of being returned.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat(DATE, Locale.US).parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    /* Label for the date part of a "MM/dd/yy HH:mm" value: Today, Tomorrow, Yesterday or the date */
    public static String gettodaytomorrw(String date) {
        // Text it cannot parse comes back unchanged. A date more than one day away falls through
        // to formatchange.
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat(DATE, Locale.US).parse(date.trim()));
            Calendar today = Calendar.getInstance();
            // Both days are cut to midnight before the gap is divided by 24 h and rounded, so a 23
            // h day at a clock change still counts as one day. For example, 82 800 000 / 86 400
            // 000 is about 0.96, which rounds to 1 and gives "Tomorrow".
            int diff = (int) Math.round((startOfDay(day) - startOfDay(today)) / 86400000.0);
            if (diff == 0) return "Today";
            if (diff == 1) return "Tomorrow";
            if (diff == -1) return "Yesterday";
        } catch (ParseException e) {
            return date;
        }
        return formatchange(date);
    }

    private static long startOfDay(Calendar c) {
        // Works on a clone so the caller's Calendar keeps its time.
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /* Where now lies against [start, end]: "Between", "Greater" (before the start) or "Lower" (after the end) */
    public static String compareDatesByCompareTo(Date start, Date end) {
        // Both bounds are inclusive: now equal to start or end gives "Between".
        Date now = new Date();
        if (now.compareTo(start) < 0) return "Greater";
        if (now.compareTo(end) > 0) return "Lower";
        return "Between";
    }

    /**
     * Gives the same result as compareDatesByCompareTo for the same arguments.
     */
    public static String compareDatesByCompareToNas(Date start, Date end) {
        return compareDatesByCompareTo(start, end);
    }

    // ---- text ----

    public static String nullcheck(String value) {
        // Treats the text "null" like a real null, so both come out as an empty string and callers
        // can call string methods on the result.
        return value == null || value.equals("null") ? "" : value;
    }

    public static String capitalize(String value) {
        StringBuilder out = new StringBuilder();
        // Splits on single spaces and skips the empty words that runs of spaces produce, so "  ana
        // maria " becomes "Ana Maria". Only each first letter changes; the rest keeps its case.
        for (String word : nullcheck(value).trim().split(" ")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    public static String getName(String name) {
        return capitalize(name);
    }

    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY matches what the flagless call does on older versions, so both
        // branches render alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return Html.fromHtml(nullcheck(html), Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(nullcheck(html));
    }

    public static boolean checkURL(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    // ---- Cloudinary ----

    public static Cloudinary getCloudinary(Context context) {
        Map<String, String> config = new HashMap<>();
        config.put("cloud_name", CLOUD_NAME);
        config.put("api_key", CLOUD_API_KEY);
        config.put("api_secret", CLOUD_API_SECRET);
        config.put("upload_prefix", SessionManager.LiveUrl);
        return new Cloudinary(config);
    }

    /* A Cloudinary delivery URL with a transformation that crops around the face; other URLs pass through */
    private static String faceCrop(String url, String transformation) {
        // A matching URL gets the transformation right after its first "/upload/", so
        // ".../upload/v1/x.jpg" becomes ".../upload/c_fill,g_face,w_600,h_600/v1/x.jpg". The
        // pattern holds no regex metacharacters, so replaceFirst matches it literally.
        if (url == null || !url.contains("res.cloudinary.com/") || !url.contains("/upload/")) return url;
        return url.replaceFirst("/upload/", "/upload/" + transformation + "/");
    }

    public static String CloudinaryFace(Context context, String url) {
        return faceCrop(url, "c_fill,g_face,w_600,h_600");
    }

    public static String CloudinaryFaceF(Context context, String url) {
        return faceCrop(url, "c_thumb,g_face,w_150,h_150");
    }

    // ---- images ----

    private static int sampleSize(BitmapFactory.Options bounds, int max) {
        int size = 1;
        while (bounds.outWidth / (size * 2) >= max || bounds.outHeight / (size * 2) >= max) size *= 2;
        return size;
    }

    /* Writes a down-sampled JPEG copy of the image at path and returns the copy's path */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass reads the size without allocating pixels. inSampleSize applies only
        // to the real decode that follows.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, 1280);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Each call writes a new file in the app cache under a millisecond name, so the source
        // file is never overwritten.
        File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Always JPEG at quality 80, whatever the source format. If writing fails, the
            // original path is returned instead of the copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return out.getAbsolutePath();
    }

    /* Decodes a camera picture down-sampled to about 1024 px and turned upright from its EXIF orientation */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each read opens a fresh stream because decoding consumes it. The three passes read
            // bounds, then pixels, then EXIF.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, 1024);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            int orientation;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            // Only the three plain rotations are handled. Mirrored or unknown orientations keep
            // the picture as decoded.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            // Returns the bitmap untouched when no turn is needed and null when it could not be
            // decoded. Any IOException makes the whole method return null.
            if (bitmap == null || degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A turn of 90 or 270 swaps width and height. Filter true smooths the resampled
            // pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- views ----

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static int getThemeAccentColor(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value, so data holds the
        // colour int when the accent is a plain colour.
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }

    public static void disableEditText(EditText editText) {
        // setFocusable(false) also clears focusable-in-touch-mode, which is why enableEditText
        // restores both.
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
    }

    public static void enableEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setEnabled(true);
        editText.setCursorVisible(true);
    }

    public static void disableText(TextView textView) {
        textView.setEnabled(false);
        textView.setClickable(false);
    }

    public static void enableText(TextView textView) {
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
