/*
 * Runs a two-person chat screen that keeps its messages in a local database and sends new ones
 * through a shared API callback. On each resume it works out which intent extra is the other
 * party, marks that chat in the database, and rebuilds the list from a cursor. Text goes straight
 * to the send step, while photos and videos are first previewed in a bottom sheet, uploaded to
 * Cloudinary on a background task, and then sent as their returned URL. Success replies are
 * written record by record into the database before the list is rebuilt. When offline, messages
 * are queued in a local table instead.
 */
package com.belvino.chatmodule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloudinary.utils.ObjectUtils;
import com.coursion.freakycoder.mediapicker.galleries.Gallery;
import com.belvino.R;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.firebase.Message;
import com.belvino.firebase.MyFirebaseMessagingService2;
import com.belvino.font.TextViewRegular;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.CommonActivity;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Response;

public class ChatScreen2 extends CommonActivity implements OnResponse {
    /**
     * Cursor for the current conversation, replaced on each reload; the send button reads its
     * count, so it must be loaded in onResume before any send.
     */
    Cursor message_cursor;
    /**
     * Static, so it is shared by every instance; onMessage, loadMessages and onSucces each
     * swap in a fresh adapter.
     */
    public static MessageAdapterMy2 adapter;
    public static RecyclerView lv_Chat;
    private EditText lblChatMessage;
    private ImageView iv_take_picture;
    private ImageView imgproduct;

    private ImageView btnSend;
    /**
     * Payload of the next send: the typed text for type 0, or the uploaded file's secure URL for
     * types 1 and 2.
     */
    String mMineMessage;
    /**
     * After loadMessages this holds the other party's id, because the extras are swapped when
     * "rec" equals the logged-in email.
     */
    String senderid;
    SwipeRefreshLayout swipeRefreshLayout;
    String receiverid;
    private ImageView iv_image;
    private Button btn_send;
    private Button btn_cancle;
    /**
     * True when the pending upload is a video; UploadAsync reads this field when it runs and does
     * not keep its own copy.
     */
    private boolean isvideoornot;

    // Choose Image
    private int SELECT_FILE = 1;
    private int OPEN_MEDIA_PICKER = 3;

    /**
     * Output target for recorded video; it is set just before the capture intent starts and read
     * back when VIDEO_CAPTURE returns.
     */
    private Uri fileUri = null;

    private int VIDEO_CAPTURE = 101;

    private File destination = null;
    /**
     * msg_type sent to the server: 0 for text, 1 for image, 2 for video.
     */
    private int type;


    /**
     * Called on the main thread for each posted Message while the activity sits between onStart
     * and onStop. It reloads the list using the ids the messaging service currently holds and
     * stacks it from the end, so the newest message shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        addvaluesfromnotification(message.getMessage(), SessionManager.getEmail(this));
        adapter = new MessageAdapterMy2(this, DataBaseHelper.getMessageDetails(this, MyFirebaseMessagingService2.Companion.getSenderc(), MyFirebaseMessagingService2.Companion.getReceiverc()));
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(true);
        lv_Chat.setLayoutManager(llm);
        lv_Chat.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads the ids and the cursor first, so the click handlers and the values pushed to the
        // messaging service below see the current conversation.
        loadMessages();
        // Tells the messaging service that a chat screen is in front.
        MyFirebaseMessagingService2.Companion.setVisible(true);
        MyFirebaseMessagingService2.Companion.setSenderc(senderid);
        MyFirebaseMessagingService2.Companion.setReceiverc(receiverid);
        Log.e("onresume", "p   r " + receiverid + " s " + senderid);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; registering a second time without it would throw,
        // so both calls must stay in these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Clears the visible flag and the stored ids, so the service no longer treats this
        // conversation as open once the screen is hidden.
        MyFirebaseMessagingService2.Companion.setVisible(false);
        MyFirebaseMessagingService2.Companion.setSenderc("");
        MyFirebaseMessagingService2.Companion.setReceiverc("");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the camera app may record long enough for this screen to be re-created
        outState.putParcelable("fileUri", fileUri);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
        }
        setContentView(R.layout.activity_chat);
        iv_take_picture = (ImageView) findViewById(R.id.iv_take_picture);
        iv_take_picture.setVisibility(View.VISIBLE);
        btnSend = (ImageView) findViewById(R.id.btnSend);

        lv_Chat = (RecyclerView) findViewById(R.id.lv_Chat);
        lblChatMessage = (EditText) findViewById(R.id.edChatMessage);
        // Keeps the keyboard closed on entry so the message list gets the full height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageView img_home = (ImageView) findViewById(R.id.img_home);

        TextViewRegular txt_name = (TextViewRegular) findViewById(R.id.txt_name);
        // The title comes from the "chat_username" extra, passed through UtilClass.getName.
        txt_name.setText(UtilClass.getName(getIntent().getStringExtra("chat_username")));
        img_home.setImageResource(R.drawable.abc_ic_ab_back_material);

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


//For scrool keyboard
        lv_Chat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // A smaller bottom edge means the list shrank. The scroll is posted 100 ms later
                // so it runs after the new layout is done, and it is skipped for lists of one item
                // or fewer.
                if (bottom < oldBottom) {
                    lv_Chat.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 1)
                                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);//for refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadMessages reloads only from the local database and turns off the refresh
                // spinner itself.
                if (swipeRefreshLayout.isRefreshing()) {
                    loadMessages();
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mMineMessage = lblChatMessage.getText().toString();

                // Blank or whitespace-only input is rejected with a toast and never reaches the
                // server.
                if (mMineMessage.trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.entermessage),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("messate count", "" + message_cursor.getCount());
                    Log.e("senderid", "" + senderid);
                    Log.e("is exist", "" + DataBaseHelper.isUserExist(ChatScreen2.this, "user_details", senderid));
                    // For a first message, meaning an empty cursor, to someone not in
                    // user_details, the user must confirm in showDialog before sending. In every
                    // other case the text goes out at once as type 0.
                    if (message_cursor.getCount() == 0) {

                        if (!DataBaseHelper.isUserExist(ChatScreen2.this, "user_details", senderid)) {
                            showDialog();
                        } else {
                            type = 0;
                            sendDataToServer();
                        }
                    } else {
                        type = 0;

                        sendDataToServer();
                    }
                }

            }
        });

        iv_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
    }

    /**
     * Offers five choices: take a photo, choose an image, choose a video, capture a video, or
     * cancel.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose Image", "Choose Video", "Capture Video",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(ChatScreen2.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // These == checks work because the labels compared are the same string literals
                // that were put in items.
                if (items[item] == "Take Photo") {
                    checkCameraMarshmallowPermission();
                } else if (items[item] == "Choose Image") {
                    checkStorageMarshmallowPermission();
                } else if (items[item] == "Choose Video") {
                    checkVideoStorageMarshmallowPermission();
                } else if (items[item] == "Capture Video") {
                    checkVideoCapture();
                } else if (items[item] == "Cancel") {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * On API 23 and later, this only asks for the permission, and the camera opens from
     * onRequestPermissionsResult case 1. Older versions open it at once.
     */
    private void checkCameraMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(ChatScreen2.this, new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            cameraIntent();
        }

    }

    private void cameraIntent() {
        // EasyImage returns its result through onActivityResult, where it falls to the final
        // EasyImage branch.
        EasyImage.openCamera(this, 100);
    }


    private void checkStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 2 matches the branch in onRequestPermissionsResult that opens the
            // gallery.
            ActivityCompat.requestPermissions(ChatScreen2.this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only images are offered, and the chooser's result comes back under SELECT_FILE.
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), SELECT_FILE);
    }


    private void checkVideoStorageMarshmallowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            readFile();
        }
    }

    private void readFile() {
        Intent intent = new Intent(this, Gallery.class);
        intent.putExtra("title", "Select media");
        // Asks the Gallery picker for one item at most; its paths come back in the "result" extra
        // under OPEN_MEDIA_PICKER.
        intent.putExtra("mode", 3);
        intent.putExtra("maxSelection", 1);
        startActivityForResult(intent, OPEN_MEDIA_PICKER);
    }

    public void checkVideoCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
        } else {
            capturevideo();
        }
    }

    public void capturevideo() {
        Intent videoIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = getOutputMediaFileUri(3); // create a file to save the video
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // A quality extra of 1 asks the recorder for high quality, and the recording is written to
        // the fileUri path.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(videoIntent, VIDEO_CAPTURE);
    }


    private Uri getOutputMediaFileUri(int mediaVideo) {
        return Uri.fromFile(getOutputMediaFile(mediaVideo));
    }

    /**
     * Builds a path like Pictures/MyCameraVideo/VID_yyyyMMdd_HHmmss.mp4 but does not create the
     * file. It returns null if the folder cannot be made or if mediaVideo is anything other than
     * 3.
     */
    private File getOutputMediaFile(int mediaVideo) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraVideo");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Toast.makeText(this, "Failed to create directory MyCameraVideo.",
                        Toast.LENGTH_LONG).show();
                Log.d("MyCameraVideo", "Failed to create directory MyCameraVideo.");
                return null;
            }
        }
        Date date = new Date();
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date.getTime());
        File mediaFile;
        if (mediaVideo == 3) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            return mediaFile;
        }
        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1:
                // Only grantResults[0] is checked, so for multi-permission requests the first
                // permission listed decides.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission");
                    cameraIntent();
                }

                break;

            case 2:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission");
                    galleryIntent();
                }

                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission");
                    readFile();
                }

                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("--per", "permission");
                    capturevideo();
                }

                break;


            default:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Log.e("--per1", "permission denied");
                    Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are only logged, so no preview appears and nothing is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE && data.getData() != null) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == VIDEO_CAPTURE) {
                File videiFIle = new File(fileUri.getPath());
                Uri fileUrl = Uri.fromFile(videiFIle);

                // Counts whole megabytes with integer division, so 104,857,600 bytes gives 100 and
                // passes, while a file of 101 MB or more is refused.
                float fileInMb = videiFIle.length() / (1024 * 1024);

                if (fileInMb > 100) {
                    Toast.makeText(this, "Video size can not be greatet the 100 MB", Toast.LENGTH_SHORT).show();
                } else {


                    destination = new File(fileUrl.getPath());

                    isvideoornot = true;
                    //preview video
                    Bitmap thumbanailBitmap = ThumbnailUtils.createVideoThumbnail(fileUrl.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    showBottomSheet(destination, isvideoornot);

                }
            } else if (requestCode == OPEN_MEDIA_PICKER) {
                ArrayList<String> mPaths = data.getStringArrayListExtra("result");
                // Each path gets its own size check and preview sheet. maxSelection 1 normally
                // means only one pass.
                for (String path : mPaths) {
                    try {
                        File videiFIle = new File(path);
                        Uri fileUrl = Uri.fromFile(videiFIle);

                        float fileInMb = videiFIle.length() / (1024 * 1024);

                        if (fileInMb > 100) {
                            Toast.makeText(this, "Video size can not be greatet the 100 MB", Toast.LENGTH_SHORT).show();
                        } else {
                            destination = new File(fileUrl.getPath());
                            isvideoornot = true;
                            showBottomSheet(destination, isvideoornot);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } else {
                //Handle image picker's result
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                        showProgressBAr();
                        destination = imageFile;
                        isvideoornot = false;
                        showBottomSheet(destination, isvideoornot);
                        hideProgressBAr();
                    }

                });
            }
        } else {
            Log.e(ChatScreen2.class.getSimpleName(), "Error");
        }

    }

    private void onSelectFromGalleryResult(Intent data) {
        isvideoornot = false;
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            Log.e(ChatScreen2.class.getSimpleName(), String.valueOf(bm));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // a picked file that is no image gives no bitmap: nothing to preview or send
        if (bm == null) {
            return;
        }
        // The bitmap is written out as a JPEG named by the current millisecond, then passed to
        // UtilClass.compressImage. The path it returns becomes the file to upload.
        String imageString = UtilClass.compressImage(this, convertBitmaptoFile(System.currentTimeMillis() + ".jpg", bm).getPath());


        destination = new File(imageString);
        try {
            showBottomSheet(destination, isvideoornot);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes a bitmap as a full-quality JPEG into a folder named after the app in external
     * storage, creating the folder first if needed. IO errors are only logged, and the File is
     * returned either way.
     */
    public File convertBitmaptoFile(String fileName, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name));

        if (!folder.exists()) {
            folder.mkdirs();
        }

        File imageFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name), fileName);
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();

//write the bytes in file

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageFile;
    }


    /**
     * Shows a preview that can't be dismissed by tapping outside, and sets type for the send that
     * follows: 2 for video, 1 for image. Send closes the sheet and uploads only when the network
     * is up and a file exists.
     */
    private void showBottomSheet(final File destination, boolean isvideoornot) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_message, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        btn_cancle = (Button) view.findViewById(R.id.btn_cancle);

        if (isvideoornot) {
            type = 2;
            Glide.with(getApplicationContext()).load("file://" + destination).into(iv_image);
        } else {
            type = 1;
            Glide.with(getApplicationContext())
                    .load(destination)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.iconblur)
                            .dontTransform()
                    )
                    .into(iv_image);
        }


        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (InternetChecker.Companion.isNetworkAvailable(ChatScreen2.this.getApplicationContext())) {
                    if (destination != null) {
                        new UploadAsync(destination).execute();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Access", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }


    /**
     * Uploads one file to Cloudinary off the main thread, then sends the returned secure URL as
     * the message. The progress bar shown here is hidden by onSucces or onError of the send that
     * follows, or at once when the upload fails.
     */
    private class UploadAsync extends AsyncTask<Void, Integer, String> {
        private File file;

        public UploadAsync(File destination) {
            this.file = destination;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressBAr();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            Log.e("file path", file.getAbsolutePath());
            // Cleared first so that a failed upload returns "" and onPostExecute skips the send.
            mMineMessage = "";
            try {
                if (isvideoornot) {
                    // Videos are uploaded with resource_type "video"; images use the default
                    // options and are uploaded by path.
                    Map uploadResult = UtilClass.getCloudinary(getApplicationContext()).uploader().upload(file,
                            ObjectUtils.asMap("resource_type", "video"));
                    mMineMessage = uploadResult.get("secure_url").toString();
                } else {

                    Map uploadResult = UtilClass.getCloudinary(getBaseContext()).uploader().upload(file.getAbsolutePath(),
                            ObjectUtils.emptyMap());
                    mMineMessage = uploadResult.get("secure_url").toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mMineMessage;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty result means the upload produced no URL, so nothing is sent.
                if (!result.equals("")) {
                    sendDataToServer();

                } else {
                    hideProgressBAr();
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Warns that the recipient has not logged in yet. Only Ok goes on to send, and Cancel leaves
     * the typed text in place.
     */
    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content("This attendee has not logged in yet.This message will delivered once he/she logged in.")
                .positiveText("Ok")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        sendDataToServer();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }


    /**
     * Online, this posts a send_msg request and waits for onSucces or onError. Offline, it saves
     * the message into my_messages for later, clears the input at once and reloads the list. Any exception is logged
     * and the message stays as it was.
     */
    private void sendDataToServer() {
        ContentValues values = new ContentValues();
        try {
            if (InternetChecker.Companion.isNetworkAvailable(this)) {

                JSONObject object = new JSONObject();
                object.put("method", "send_msg");
                JSONObject data = new JSONObject();


                // senderid holds the other party here, so it goes out as receiver, and receiverid
                // as sender.
                data.put("receiver", senderid);
                data.put("sender", receiverid);
                data.put("msg_type", type);
                data.put("text", mMineMessage);
                data.put("login_id", SessionManager.getWeddingid(this));
                data.put("user_type", SessionManager.getUserType(this));
                data.put("created", UtilClass.getTime());
                data.put("offline_datetime", UtilClass.getLastModifyDate(this));
                object.put("data", data);

                Log.e("datarequest", object.toString());

                // This activity is the OnResponse callback, so the reply arrives in onSucces or
                // onError, which also hide the progress bar shown next.
                new UniversalApiResponse().apicall(this, this, object.toString());
                showProgressBAr();

            } else {
                values.put("receiver", senderid);
                values.put("sender", SessionManager.getEmail(this));
                values.put("message", mMineMessage);
                values.put("created", UtilClass.getTime());
                // The offline id is epoch seconds with "1" appended as text, so 1234567890 becomes
                // "12345678901". Two offline sends in the same second get the same id.
                values.put("offline_id", (System.currentTimeMillis() / 1000) + "1");
                // Status "1" marks the row as queued while offline.
                values.put("offline_status", "1");

                DataBaseHelper.insertData(this, values, "my_messages");
                values.clear();

                lblChatMessage.setText("");
                loadMessages();
                lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void addvaluesfromnotification(String message, String receiverid) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The following onResume runs loadMessages, which reads these extras again and applies
        // the swap.
        senderid = getIntent().getStringExtra("rec");
        receiverid = getIntent().getStringExtra("sen");

    }

    /**
     * Works out the conversation ids from the intent and reloads the list from the local database;
     * it makes no network call. Example: with "rec" = a and "sen" = b and the user logged in as a,
     * senderid becomes b and receiverid a.
     */
    private void loadMessages() {

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        senderid = getIntent().getStringExtra("rec");
        receiverid = getIntent().getStringExtra("sen");
        // Throws if the "rec" extra is missing, since senderid is trimmed without a null check.
        if (SessionManager.getEmail(this).trim().equals(senderid.trim())) {
            senderid = getIntent().getStringExtra("sen");
            receiverid = getIntent().getStringExtra("rec");
        }

        // Runs the database update for this chat, keyed by the other party, before the cursor is
        // read.
        DataBaseHelper.updatedatainchat(this, senderid);

        MyFirebaseMessagingService2.Companion.setSenderc(senderid);
        MyFirebaseMessagingService2.Companion.setReceiverc(receiverid);

        message_cursor = DataBaseHelper.getMessageDetails(this, senderid, receiverid);

        adapter = new MessageAdapterMy2(this, message_cursor);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setStackFromEnd(true);
        lv_Chat.setLayoutManager(llm);
        lv_Chat.setAdapter(adapter);

        // The adapter was just created, so this notify only repeats the first bind.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSucces(Response<ResponseBody> response) {
        hideProgressBAr();

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        try {
            // The response body can be read only once, so it is turned into a string a single
            // time.
            String stringresponse = response.body().string();
            JSONObject jobject = new JSONObject(stringresponse);
            // Any status other than "1" leaves the input text in place and the list unchanged.
            if (jobject.getString("status").equals("1")) {
                lblChatMessage.setText("");
                JSONArray data = jobject.getJSONArray("Data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jdatatabledata = data.getJSONObject(i);

                    DataBaseHelper.storeData(this, jdatatabledata.getString("record"), jdatatabledata.getString("table"), jdatatabledata.getString("action"));

                    // The list is rebuilt only after the last record is stored, so it reflects the
                    // whole batch. An empty Data array leaves the old list showing.
                    if (i == data.length() - 1) {
                        message_cursor = DataBaseHelper.getMessageDetails(this, senderid, receiverid);
                        adapter = new MessageAdapterMy2(this, message_cursor);
                        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        llm.setStackFromEnd(true);
                        lv_Chat.setLayoutManager(llm);
                        lv_Chat.setAdapter(adapter);
                        lv_Chat.smoothScrollToPosition(adapter.getItemCount() - 1);

                        adapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        hideProgressBAr();

        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

}
