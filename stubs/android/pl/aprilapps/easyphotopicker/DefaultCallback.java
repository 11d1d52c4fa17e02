/* Stand-in for EasyImage (pl.aprilapps.easyphotopicker): receives the photo file taken with EasyImage.openCamera. */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
