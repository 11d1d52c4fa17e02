/*
 * Collects up to six travel images (hotel, ticket and return ticket, for the user and optionally
 * for the spouse), uploads them to Cloudinary and posts their URLs as an itinerary_detail request.
 * Each slot is filled through a dialog, then a permission request, then a camera or gallery intent
 * whose result is turned into a compressed file, stored in imageList and previewed with Glide.
 * imageList is the shared state: each of its six slots holds an empty string, a File still to
 * upload, or an uploaded URL string. Tapping next checks the slots and starts one UploadAsync per
 * slot. The last task builds the JSON for sendData, which stores the returned records in the local
 * database and closes the screen.
 */
package com.belvino.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloudinary.utils.ObjectUtils;
import com.belvino.R;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.font.TextViewRegular;
import com.belvino.utils.CommonActivity;
import com.belvino.utils.UtilClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for the itinerary images; the hotel name arrives as the "name" intent extra and is sent
 * with the request.
 */
public class ItnineraryAddImageActivity extends CommonActivity implements View.OnClickListener {
    private TextViewRegular tv_title_toolbar;
    private TextView eo_title;
    private RelativeLayout relative_layout,  badge_layout1;
    private ImageView iv_menu_notification, iv_menu_arrow;
    private ImageView iv_search;
    private ImageView nav_open_img;
    private  TextView badge_notification_1;
    private Toolbar toolbar;


    private RelativeLayout hotelImageLayout;
    private ImageView hotelImages;
    private RelativeLayout hotelSpouseImageLayout;
    private ImageView hotelSpouseImages;
    private RelativeLayout flightTicketLayout;
    private ImageView ticketImages;
    private RelativeLayout returnflightTicketLayout;
    private ImageView returnticketImages;
    private RelativeLayout flightSpouseTicketLayout;
    private ImageView ticketSpouseImages;
    private RelativeLayout returnSpouseflightTicketLayout;
    private ImageView returnSpouseticketImages;

    /**
     * Each delete icon is shown once its slot gets a result and hidden again when the slot is
     * cleared.
     */
    private   ImageView deleteHotelIcon,deleteTicketIcon,deleteReturnTicketIcon,deleteSpouseHotelIcon,deleteSpouseTicketIcon,deleteSpouseReturnTicketIcon;
    private AppCompatCheckBox sameForSpouseChkbox;
    private LinearLayout spose_LineareLayout;
    /**
     * Set in onCreate and used by Glide, the database helper and the toasts shown from callbacks.
     */
    Context context;

    /**
     * Activity request codes, odd for gallery and even for camera; codes 2k-1 and 2k fill slot
     * k-1, so FLIGHTRETURNCAMERA (6) fills slot 2. The permission request codes passed by the
     * selectImage methods use the opposite parity: odd for camera, even for gallery.
     */
    private final int HOTELGALLERY = 1;
    private final int HOTELCAMERA = 2;
    private final int FLIGHTGALLERY = 3;
    private final int FLIGHTCAMERA = 4;
    private final int FLIGHTRETURNGALLERY = 5;
    private final int FLIGHTRETURNCAMERA = 6;
    private final int HOTELGALLERYSPOUSE = 7;
    private final int HOTELCAMERASPOUSE = 8;
    private final int FLIGHTGALLERYSPOUSE = 9;
    private final int FLIGHTCAMERASPOUSE = 10;
    private final int FLIGHTRETURNGALLERYSPOUSE= 11;
    private final int FLIGHTRETURNCAMERASPOUSE= 12;
    /**
     * Six slots in a fixed order: 0 hotel, 1 ticket, 2 return ticket, 3 spouse hotel, 4 spouse
     * ticket, 5 spouse return ticket.
     */
    private List<Object> imageList;

    /**
     * The dialog handlers compare the chosen entry by reference against these same literals, which
     * works because Java interns string literals.
     */
    final String[] items = {"Take Photo", "Choose from Library", "Cancel"};
    AlertDialog.Builder builder;
    private Button next;
    /**
     * Holds "file:" plus the absolute path of the latest camera target, so Uri.parse can recover
     * the path when the photo comes back.
     */
    String cameraFile = "";
    /**
     * Read from the with_spouse column of the local user record; stays empty when that record is
     * missing.
     */
    String spouse_status = "";
    /**
     * Sent both as hotel_name and, when the spouse images are separate, as hotel_name_sp.
     */
    private String hotel_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itninerary_add_image);
        context = ItnineraryAddImageActivity.this;
        hotel_name = getIntent().getStringExtra("name");
        // Every slot starts as an empty string, which is how the next check and the JSON tell an
        // empty slot apart.
        imageList = new ArrayList<Object>(Arrays.asList("", "", "", "", "", ""));
        hotelImages = findViewById(R.id.hotelImages);
        ticketImages = findViewById(R.id.ticketImages);
        returnticketImages = findViewById(R.id.returnticketImages);
        hotelSpouseImages = findViewById(R.id.hotelSpouseImages);
        ticketSpouseImages = findViewById(R.id.ticketSpouseImages);
        returnSpouseticketImages = findViewById(R.id.returnSpouseticketImages);
        deleteHotelIcon = findViewById(R.id.deleteHotelIcon);
        deleteTicketIcon = findViewById(R.id.deleteTicketIcon);
        deleteReturnTicketIcon = findViewById(R.id.deleteReturnTicketIcon);
        deleteSpouseHotelIcon = findViewById(R.id.deleteSpouseHotelIcon);
        deleteSpouseTicketIcon = findViewById(R.id.deleteSpouseTicketIcon);
        deleteSpouseReturnTicketIcon = findViewById(R.id.deleteSpouseReturnTicketIcon);
        sameForSpouseChkbox = findViewById(R.id.sameForSpouseChkbox);
        spose_LineareLayout = findViewById(R.id.spose_LineareLayout);
        // One listener, onClick, handles back, next, the six picker layouts and the six delete
        // icons.
        for (int id : new int[]{R.id.img_back, R.id.next, R.id.hotelImageLayout, R.id.hotelSpouseImageLayout, R.id.flightTicketLayout,
                R.id.returnflightTicketLayout, R.id.flightSpouseTicketLayout, R.id.returnSpouseflightTicketLayout, R.id.deleteHotelIcon,
                R.id.deleteTicketIcon, R.id.deleteReturnTicketIcon, R.id.deleteSpouseHotelIcon, R.id.deleteSpouseTicketIcon, R.id.deleteSpouseReturnTicketIcon}) {
            findViewById(id).setOnClickListener(this);
        }
        // The spouse status is looked up for the email held by SessionManager; if no row matches,
        // spouse_status stays empty and the checkbox is hidden below.
        Cursor cur_user = DataBaseHelper.getUserSpouseStatus(context, SessionManager.getEmail(context));
        if (cur_user.moveToFirst()) {
            spouse_status = cur_user.getString(cur_user.getColumnIndex("with_spouse"));
        }
        if (!spouse_status.trim().equals("With Spouse")) {
            sameForSpouseChkbox.setVisibility(View.GONE);
        }
        // A checked box hides the spouse pickers; on submit it also makes onPostExecute leave out
        // the spouse image fields.
        sameForSpouseChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spose_LineareLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Routes each click to its slot; delete icons clear the matching slot of imageList and its
     * preview.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.next:

                try {
                    boolean isValidate=false;
                    // Slot 0 must always be filled. After that, a checked box is enough; otherwise
                    // slot 3 must be filled. A hidden checkbox is never checked, so slot 3 is then
                    // needed as well.
                    if(imageList.get(0).toString().equals(""))
                    {
                        Toast.makeText(this, "Please select hotel", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if(sameForSpouseChkbox.isChecked())
                        {
                            isValidate=true;
                        }
                        else if(!imageList.get(3).toString().equals(""))
                        {
                            isValidate=true;
                        }
                        else
                        {
                            Toast.makeText(this, "Please select hotel and ticket image for spouse", Toast.LENGTH_SHORT).show();;
                        }
                    }
                    if(isValidate) {
                        showProgressBAr();
                        // Every slot gets a task, including empty ones and ones already holding a
                        // URL. Those tasks get a null file, so their upload returns an empty
                        // string and the slot keeps its value.
                        for (int i = 0; i < imageList.size(); i++) {
                            // Only a File slot is uploaded. After a failed submit, a retry
                            // therefore re-uploads only the files still pending.
                            new UploadAsync(imageList.get(i) instanceof File ? (File) imageList.get(i) : null, i).execute();
                        }
                    }
                }
                catch (Exception e)
                {

                }
                break;
            case R.id.hotelImageLayout:
                selectImageHotel();
                break;
            case R.id.hotelSpouseImageLayout:
                selectImageHotelSpouse();
                break;
            case R.id.flightTicketLayout:
                selectImageFlight();
                break;
            case R.id.returnflightTicketLayout:
                selectImageReturnFlight();
                break;
            case R.id.flightSpouseTicketLayout:
                selectImageFlightSpouse();
                break;
            case R.id.returnSpouseflightTicketLayout:
                selectImageReturnFlightSpouse();
                break;
            case R.id.deleteHotelIcon:
                deleteHotelIcon.setVisibility(View.GONE);
                imageList.set(0,"");
                // Resource 0 clears the ImageView instead of loading a drawable.
                hotelImages.setImageResource(0);


                break;
            case R.id.deleteTicketIcon:
                deleteTicketIcon.setVisibility(View.GONE);
                imageList.set(1,"");
                ticketImages.setImageResource(0);

                break;
            case R.id.deleteReturnTicketIcon:
                deleteReturnTicketIcon.setVisibility(View.GONE);
                imageList.set(2,"");
                returnticketImages.setImageResource(0);

                break;
            case R.id.deleteSpouseHotelIcon:
                deleteSpouseHotelIcon.setVisibility(View.GONE);
                imageList.set(3,"");
                hotelSpouseImages.setImageResource(0);
                break;
            case R.id.deleteSpouseTicketIcon:
                deleteSpouseTicketIcon.setVisibility(View.GONE);
                imageList.set(4,"");
                ticketSpouseImages.setImageResource(0);
                break;
            case R.id.deleteSpouseReturnTicketIcon:
                deleteSpouseReturnTicketIcon.setVisibility(View.GONE);
                imageList.set(5,"");
                returnSpouseticketImages.setImageResource(0);
                break;
        }

    }

    /**
     * Opens a chooser for any image content. onActivityResult reads the returned URI through
     * onSelectFromGalleryResult.
     */
    private void galleryIntent(int crequest) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), crequest);
    }

    /**
     * Launches the camera only when an app can handle ACTION_IMAGE_CAPTURE; otherwise it does
     * nothing.
     */
    private void cameraIntent(int crequest) {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                // If this first file cannot be made, the exception ends the method before any
                // intent is started.
                photoFile = createImageFile();
            } catch (Exception ex) {
                // Error occurred while creating the File
                return;
            }

            // Continue only if the File was successfully created
            if(photoFile != null) {
                // The output URI comes from a second createImageFile call. That call also resets
                // cameraFile, so onCaptureImageResult reads the same file the camera writes to.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(createImageFile()));
                startActivityForResult(intent, crequest);
            }
        }
    }
    /**
     * Creates an empty JPEG file in the public DCIM/Camera folder and records its path in
     * cameraFile as a side effect.
     */
    private File createImageFile() {

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile adds random digits between the timestamp prefix and ".jpg", so two calls
        // in the same second still get distinct files.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        File image=null;
        try {

                image = File.createTempFile(
                        imageFileName,  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );

        }catch (Exception ex){

        }
        // If creation failed, image is still null here and this line throws; cameraIntent catches
        // that and returns early.
        cameraFile = "file:" + image.getAbsolutePath();

        return image;
    }

    /**
     * Returns a File for a decoded gallery image, or an empty string when no bitmap could be read,
     * which leaves the slot looking empty.
     */
    private Object onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        try {
            // Decodes the full image behind the returned content URI; an IOException is only
            // logged, and the method then returns the empty string.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            return "";
        }

        // The bitmap is written out at full JPEG quality first, because UtilClass.compressImage
        // works on a file path.
        File f = convertBitmaptoFile(System.currentTimeMillis()+".jpg", bm);
        // The returned File points at the compressed copy, not at the full-quality file written
        // just before.
        String compressedPath = UtilClass.compressImage(this, f.getPath());
        return new File(compressedPath);
    }

    /**
     * Writes the bitmap as JPEG into the "Rie" folder in external storage and returns that file,
     * whether or not the write succeeded.
     */
    public File convertBitmaptoFile(String name, Bitmap bitmap) {

        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie", name);

        try {
            // Failures here and in the writes below are only printed, so the returned file may be
            // empty or missing.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The whole JPEG is encoded in memory first and then written with a single write call.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); //0 means compress for max size, 100 means compress for max quality
        byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Ignores the intent, since with EXTRA_OUTPUT the photo is already in the file named by
     * cameraFile. cameraFile lives only in memory, so it must still hold the path set by
     * cameraIntent when the result arrives.
     */
    private File onCaptureImageResult(Intent data) {
        // Parsing the "file:" URI and taking getPath() gives back the plain absolute path.
        Uri uri = Uri.parse(cameraFile);
        String compressedPath = UtilClass.compressImage(this, uri.getPath());
        return new File(compressedPath);
    }

    /**
     * Saves a bitmap as a JPEG named by the current time in milliseconds in the "Rie" folder.
     */
    private File onCaptureImageResult(Bitmap bm1) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = null;

        String name = System.currentTimeMillis()+".jpg";
        File dir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        destination = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Rie", name);
        Log.e("namse", name);
        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The file is returned even when writing failed, because the exception is only printed.
        return destination;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, leave the slot and its preview
        // as they were.
        if (resultCode == RESULT_OK) {
            // Each request code writes its slot and refreshes that slot's preview; for example
            // FLIGHTGALLERYSPOUSE (9) fills slot 4 and ticketSpouseImages.
            if (requestCode == HOTELGALLERY) {
                deleteHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(0,onSelectFromGalleryResult(data));
                updateImage(imageList.get(0),hotelImages);



            } else if (requestCode == HOTELCAMERA) {

                deleteHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(0,onCaptureImageResult(data));
                updateImage(imageList.get(0),hotelImages);
            }
            else if (requestCode == FLIGHTGALLERY) {
                deleteTicketIcon.setVisibility(View.VISIBLE);;
                imageList.set(1,onSelectFromGalleryResult(data));
                updateImage(imageList.get(1),ticketImages);
            } else if (requestCode == FLIGHTCAMERA) {
                deleteTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(1,onCaptureImageResult(data));
                updateImage(imageList.get(1),ticketImages);
            }
            else if (requestCode == FLIGHTRETURNGALLERY) {
                deleteReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(2,onSelectFromGalleryResult(data));
                updateImage(imageList.get(2),returnticketImages);
            } else if (requestCode == FLIGHTRETURNCAMERA) {
                deleteReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(2,onCaptureImageResult(data));
                updateImage(imageList.get(2),returnticketImages);
            }
            else if (requestCode == HOTELGALLERYSPOUSE) {
                deleteSpouseHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(3,onSelectFromGalleryResult(data));

                updateImage(imageList.get(3),hotelSpouseImages);
            } else if (requestCode == HOTELCAMERASPOUSE) {

                deleteSpouseHotelIcon.setVisibility(View.VISIBLE);
                imageList.set(3,onCaptureImageResult(data));

                updateImage(imageList.get(3),hotelSpouseImages);
            }
            else if (requestCode == FLIGHTGALLERYSPOUSE) {
                deleteSpouseTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(4,onSelectFromGalleryResult(data));

                updateImage(imageList.get(4),ticketSpouseImages);
            } else if (requestCode == FLIGHTCAMERASPOUSE) {
                deleteSpouseTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(4,onCaptureImageResult(data));

                updateImage(imageList.get(4),ticketSpouseImages);
            }
            else if (requestCode == FLIGHTRETURNGALLERYSPOUSE) {
                deleteSpouseReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(5,onSelectFromGalleryResult(data));

                updateImage(imageList.get(5),returnSpouseticketImages);
            } else if (requestCode == FLIGHTRETURNCAMERASPOUSE) {
                deleteSpouseReturnTicketIcon.setVisibility(View.VISIBLE);
                imageList.set(5,onCaptureImageResult(data));

                updateImage(imageList.get(5),returnSpouseticketImages);
            }
        }
    }

    /**
     * Loads a slot value into an ImageView. URL strings are parsed with spaces encoded as %20, and
     * anything else is treated as a File.
     */
    public void updateImage(Object data,ImageView imageView)
    {
        try {


            // A value that is neither a URL nor a File, such as an empty slot string, fails the
            // cast; the catch then leaves the view as it was.
            Uri uri =  (UtilClass.checkURL(data.toString()))?Uri.parse(((String) data).replaceAll(" ","%20")):Uri.fromFile(((File)data));
            // Glide caches every variant on disk, crops to fill the view, and shows the
            // placeholder drawable while loading.
            Glide.with(context).load(uri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform())
                    .into(imageView);
        }
        catch (Exception e)
        {

        }
    }


    /**
     * From Android M on, this always requests the permission, even if it was granted before, and
     * the camera is opened later from onRequestPermissionsResult. Below M it opens the camera
     * directly.
     */
    private void checkCameraMarshmallowPermission(int requestfile,int requestPermission) {

        // Below M, permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(ItnineraryAddImageActivity.this, new String[]{
                    Manifest.permission.CAMERA}, requestPermission);

        } else {
            cameraIntent(requestfile);
        }
    }

    /**
     * Same flow as the camera check, but it asks for network state plus read and write access to
     * external storage before opening the gallery.
     */
    private void checkStorageMarshmallowPermission(int requestfile,int requestPermission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ActivityCompat.requestPermissions(ItnineraryAddImageActivity.this, new String[]{
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermission);

        } else {
            galleryIntent(requestfile);
        }
    }



    /**
     * Continues the pick started by checkCameraMarshmallowPermission or
     * checkStorageMarshmallowPermission, using the permission code to pick the intent and slot.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as an interrupted request, opens nothing.
        if (grantResults.length == 0) {
            return;
        }
        // All requested permissions must be granted; a single denial abandons the pick without a
        // message.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Odd permission codes open the camera and even ones the gallery. For example, code 5 from
        // selectImageReturnFlight launches FLIGHTRETURNCAMERA (6), whose result fills slot 2.
        switch (requestCode) {
            case 1:
                cameraIntent(HOTELCAMERA);
                break;
            case 2:
                galleryIntent(HOTELGALLERY);
                break;
            case 3:
                cameraIntent(FLIGHTCAMERA);
                break;
            case 4:
                galleryIntent(FLIGHTGALLERY);
                break;
            case 5:
                cameraIntent(FLIGHTRETURNCAMERA);
                break;
            case 6:
                galleryIntent(FLIGHTRETURNGALLERY);
                break;
            case 7:
                cameraIntent(HOTELCAMERASPOUSE);
                break;
            case 8:
                galleryIntent(HOTELGALLERYSPOUSE);
                break;
            case 9:
                cameraIntent(FLIGHTCAMERASPOUSE);
                break;
            case 10:
                galleryIntent(FLIGHTGALLERYSPOUSE);
                break;
            case 11:
                cameraIntent(FLIGHTRETURNCAMERASPOUSE);
                break;
            case 12:
                galleryIntent(FLIGHTRETURNGALLERYSPOUSE);
                break;
        }
    }




    /**
     * Shows the three-choice dialog for the hotel slot; the other five selectImage methods differ
     * only in the request codes they pass.
     */
    private void selectImageHotel() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Camera uses request code HOTELCAMERA with permission code 1; gallery uses
                // HOTELGALLERY with permission code 2.
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(HOTELCAMERA,1);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(HOTELGALLERY,2);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Ticket slot: request codes 4 and 3, permission codes 3 and 4.
     */
    private void selectImageFlight() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTCAMERA,3);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTGALLERY,4);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Return ticket slot: request codes 6 and 5, permission codes 5 and 6.
     */
    private void selectImageReturnFlight() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTRETURNCAMERA,5);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTRETURNGALLERY,6);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Spouse hotel slot: request codes 8 and 7, permission codes 7 and 8.
     */
    private void selectImageHotelSpouse() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(HOTELCAMERASPOUSE,7);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(HOTELGALLERYSPOUSE,8);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Spouse ticket slot: request codes 10 and 9, permission codes 9 and 10.
     */
    private void selectImageFlightSpouse() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTCAMERASPOUSE,9);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTGALLERYSPOUSE,10);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Spouse return ticket slot: request codes 12 and 11, permission codes 11 and 12.
     */
    private void selectImageReturnFlightSpouse() {

        builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission(FLIGHTRETURNCAMERASPOUSE,11);
                } else if (items[item] == "Choose from Library") {
                    checkStorageMarshmallowPermission(FLIGHTRETURNGALLERYSPOUSE,12);
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Posts the request JSON as the multipart field "request" to the /api/ endpoint, with the
     * session key in the "token" header.
     */
    public void sendData(final String jsonObject)
    {
        showProgressBAr();
        HashMap<String, String> params = new HashMap<>();
        // org.json writes each "/" in the URLs as "\/", so removing every backslash restores them.
        // That removal also turns an escaped \r\n into the letters "rn", which the second
        // replacement strips after one fixed name.
        Log.e("datarequest",jsonObject.replaceAll("\\\\","").replace("Rambagh Palacern","Rambagh Palace"));
        AndroidNetworking.upload(SessionManager.LiveUrl+"/api/").addHeaders("token",SessionManager.key_salt).addMultipartParameter("request",jsonObject.replaceAll("\\\\","").replace("Rambagh Palacern","Rambagh Palace")).setTag("test").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgressBAr();
                Log.e("response",response.toString());
                try {

                    // A status of "1" means the Data array holds records to mirror locally. Any
                    // other status, an empty array or a parse error still closes the screen.
                    if (response.getString("status").equals("1")) {
                        JSONArray jsonArray = response.getJSONArray("Data");
                        if (jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectValue = jsonArray.getJSONObject(i);
                                // Each element names the local table, the action and the record to
                                // apply through DataBaseHelper.storeData.
                                DataBaseHelper.storeData(context, jsonObjectValue.getString("record"), jsonObjectValue.getString("table"), jsonObjectValue.getString("action"));
                                // The screen closes only after the last record has been stored.
                                if(i == jsonArray.length()-1)
                                {
                                    hideProgressBAr();
                                    finish();
                                }
                            }

                        }
                        else
                        {
                            hideProgressBAr();
                            finish();
                        }
                    }
                    else
                    {
                        hideProgressBAr();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressBAr();
                    finish();
                }

            }
            // On a network error the screen stays open. The slots then already hold URLs, so the
            // next tap re-sends without uploading again.
            @Override
            public void onError(ANError anError) {
                hideProgressBAr();
                Log.e("error",anError.toString());
            }
        });




    }

    /**
     * Uploads one slot's file and writes the returned URL back into that slot. The task for slot 5
     * also assembles and sends the request.
     */
    class UploadAsync extends AsyncTask<Void,Integer,String>{
        File file;
        int position;
        public UploadAsync(File file,int i) {
            this.file = file;
            this.position=i;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Any failure, including the null file given for slots that hold no File, returns an empty
         * string.
         */
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Log.e("file path", file.getAbsolutePath());
                // Uploads through the Cloudinary client built by UtilClass, with no upload
                // options.
                Map map = UtilClass.getCloudinary(getBaseContext()).uploader().upload(file.getAbsolutePath(), ObjectUtils.emptyMap());
                // secure_url is the HTTPS address of the uploaded image, and it becomes the slot
                // value.
                String s = ((String) map.get("secure_url")).toString();
                return s;
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // a failed upload keeps its file in the list, to be sent again with the next tap
                if (!s.equals(""))
                    imageList.set(position,s);


                // the request is sent once the last of the six uploads has finished, when none failed
                if(position==5)
                {
                    // execute() runs the six tasks one after another in start order, so by this
                    // point every other slot has had its result. Any File still left means an
                    // upload failed, and nothing is sent.
                    for (Object image : imageList) {
                        if (image instanceof File) {
                            hideProgressBAr();
                            Toast.makeText(context, "Image upload failed, please try again.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Builds {"method":"itinerary_detail","data":{...}}; every image field holds
                    // either a URL or an empty string, because File slots stop the send above.
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("method","itinerary_detail");
                    JSONObject dataJson= new JSONObject();
                    // With the box checked, no spouse image fields are sent, and for_spouse is "1"
                    // only when the stored status is "With Spouse".
                    if(sameForSpouseChkbox.isChecked()) {
                        if(spouse_status.trim().equals("With Spouse"))
                            dataJson.put("for_spouse","1");
                        else
                            dataJson.put("for_spouse","0");

                    }
                    else
                    {
                        // Separate spouse images come from slots 3 to 5 and are sent with
                        // for_spouse set to "0".
                        dataJson.put("hotel_name_sp",hotel_name);
                        dataJson.put("for_spouse","0");
                        dataJson.put("sp_user_img_1",imageList.get(3));
                        dataJson.put("sp_user_img_2",imageList.get(4));
                        dataJson.put("sp_user_img_3",imageList.get(5));

                    }    dataJson.put("hotel_name",hotel_name);
                    // The user fields come from SessionManager and UtilClass, and are added the
                    // same way whether the checkbox is checked or not.
                    dataJson.put("email",SessionManager.getEmail(ItnineraryAddImageActivity.this));
                    dataJson.put("created", UtilClass.getTime());
                    dataJson.put("user_type",SessionManager.getUserType(ItnineraryAddImageActivity.this));
                    dataJson.put("offline_datetime",UtilClass.getLastModifyDate(ItnineraryAddImageActivity.this));
                    // Slots 0 to 2 are the user's own images.
                    dataJson.put("user_img_1",imageList.get(0));
                    dataJson.put("user_img_2",imageList.get(1));
                    dataJson.put("user_img_3",imageList.get(2));

                    requestJson.put("data",dataJson);
                    Log.e("attacrequest data",requestJson.toString());
                    // sendData shows the progress bar again and closes the screen once the server
                    // responds.
                    sendData(requestJson.toString());

                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
