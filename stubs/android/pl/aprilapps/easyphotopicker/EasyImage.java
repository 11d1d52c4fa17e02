/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker): openCamera asks a camera app to write a photo into a new
 * file under the app's external Pictures folder, shared as a content Uri through the FileProvider
 * "<package>.easyphotopicker.fileprovider" (res/xml/easyimage_file_paths.xml); handleActivityResult hands that file
 * to the callback once the camera returns RESULT_OK.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class EasyImage {
    private static final int REQ_TAKE_PICTURE = 7459;
    private static final String KEY_PHOTO = "easyimage.photo";
    private static final String KEY_TYPE = "easyimage.type";

    public enum ImageSource {
        CAMERA
    }

    /** type comes back unchanged in onImagePicked. */
    public static void openCamera(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyphotopicker.fileprovider", photo));
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    /** Acts only on the camera's own request code. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String path = prefs.getString(KEY_PHOTO, null);
        if (resultCode == Activity.RESULT_OK && path != null) {
            callbacks.onImagePicked(new File(path), ImageSource.CAMERA, prefs.getInt(KEY_TYPE, 0));
        }
    }
}
