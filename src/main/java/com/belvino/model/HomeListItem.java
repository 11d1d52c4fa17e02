/*
 * HomeListItem holds one feed post read from the local database and serves as the data-binding
 * model for a post row. Its static binding adapters draw likes, comments, images and tagged users,
 * and wire clicks that open other screens. Like, delete and report clicks first change the post's
 * row in the local table shadi_post_status and swap the adapter's cursor. When online they then
 * send a JSON request through UniversalApiResponse; delete and like also have offline branches
 * that set offline_id and offline_status on the row. The adapters read static adapter, context,
 * onResponse and post_type fields, so the six-argument constructor must run before any click is
 * handled.
 */
package com.belvino.model;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.Expose;
import com.belvino.Activity.FullImageView;
import com.belvino.Activity.LeadershipUerPosts;
import com.belvino.Activity.Profile_Activtiy;
import com.belvino.Activity.VideoPreviewActivity;
import com.belvino.Dashboard.LikeActivity;
import com.belvino.Dashboard.PostCommentsActivity;
import com.belvino.PostUpdate.UpdateStatus;
import com.belvino.R;
import com.belvino.adapter.CommonAdapter;
import com.belvino.constants.SessionManager;
import com.belvino.databaselibrary.DataBaseHelper;
import com.belvino.font.TextViewFontAwesome;
import com.belvino.retrofit.OnResponse;
import com.belvino.retrofit.UniversalApiResponse;
import com.belvino.utils.ExampleCardPopup;
import com.belvino.utils.InternetChecker;
import com.belvino.utils.UtilClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;

import org.json.JSONObject;

/**
 * Serializable so a whole item can travel in Intent extras under "model" or "fullmodel" to the
 * edit, profile, leadership and full-image screens.
 */
public class HomeListItem implements Serializable {

    /**
     * Leaves every static field untouched; fromCursor uses it for each row, so rows built this way
     * depend on static state set earlier by the six-argument constructor.
     */
    public HomeListItem() {

    }

    public String getImgtype() {
        return imgtype;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }

    public String getVideothumb() {
        return videothumb;
    }

    public void setVideothumb(String videothumb) {
        this.videothumb = videothumb;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getPhone_tag() {
        return phone_tag;
    }

    public void setPhone_tag(String phone_tag) {
        this.phone_tag = phone_tag;
    }

    public String getTag_user() {
        return tag_user;
    }

    public void setTag_user(String tag_user) {
        this.tag_user = tag_user;
    }

    /**
     * Starts at "0" so Post_View's parseInt still works when fromCursor cannot read the optional
     * counts column and its try block leaves this default in place.
     */
    @Expose
    private String counts = "0";
    @Expose
    private String tag_user;

    @Expose
    private String phone_tag;

    /**
     * A value of 1 means the session user has liked the post; setMyLike and like_click treat every
     * other value as not liked.
     */
    @Expose
    private int my_like;

    @Expose
    private String phone;
    @Expose
    private String company;
    @Expose
    private String chapter;
    /**
     * Public and compared without regard to case against the session email, to decide whether the
     * session user owns the post.
     */
    @Expose
    public String user_email;
    @Expose
    private String user_type;
    /**
     * The string "1" marks a post the session user has reported; it picks the pink flag and blocks
     * a second report.
     */
    @Expose
    private String my_report;
    @Expose
    private int post_id;

    @Expose
    private String post_text;
    @Expose
    private String post_image;
    @Expose
    private String total_likes;
    @Expose
    private String total_comments;
    @Expose
    private String name;
    @Expose
    private String profile_image;
    @Expose
    private String setDate;
    @Expose
    private String setTime;
    /**
     * The string "1" marks a video post: setPostImage shows videothumb instead of post_image, and
     * user_pic1 shows the play icon.
     */
    @Expose
    private String imgtype;
    @Expose
    private String videothumb;

    /**
     * These five statics are shared by every item and every binding adapter, so the most recent
     * six-argument constructor call decides which adapter, activity and callback all later clicks
     * use.
     */
    public static CommonAdapter adapter;
    public static Activity context;
    /**
     * Per instance, unlike the statics; fromCursor copies it from the item it is called on, and
     * like and delete clamp a negative value to 0 before updateNotify.
     */
    public int position;
    public static LeaderShipItemUpdate leaderShipItemUpdate;
    public static OnResponse onResponse;
    /**
     * Picks the refresh query after a like or report: 1 reloads a single post by id, 2 reloads one
     * author's posts by email, any other value reloads the whole home feed. A value of 0 also
     * sends name and avatar clicks to LeadershipUerPosts instead of Profile_Activtiy.
     */
    public static int post_type;

    /**
     * Writes the shared statics through this, so a new instance silently retargets every existing
     * row. It also builds a HomeModuleUpdate around leaderShipItemUpdate and registers it through
     * a static setter.
     */
    public HomeListItem(OnResponse onResponse, Activity context, CommonAdapter adapter,
                        int position, LeaderShipItemUpdate leaderShipItemUpdate, int post_type) {
        this.onResponse = onResponse;
        this.context = context;
        this.adapter = adapter;
        this.position = position;
        this.leaderShipItemUpdate = leaderShipItemUpdate;
        this.post_type = post_type;
        HomeModuleUpdate homeModuleUpdate = new HomeModuleUpdate();
        homeModuleUpdate.setLeaderShipItemUpdate(leaderShipItemUpdate);
        HomeModuleUpdate.setHomeModuleUpdate(homeModuleUpdate);
    }

    public int getMy_like() {
        return my_like;
    }

    public void setMy_like(int my_like) {
        this.my_like = my_like;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }


    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getMy_report() {
        return my_report;
    }

    public void setMy_report(String my_report) {
        this.my_report = my_report;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    /**
     * Another getter and setter pair for post_text; both pairs read and write the same field.
     */
    public String getPostDemo() {
        return post_text;
    }

    public void setPostDemo(String postDemo) {
        this.post_text = postDemo;
    }

    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    public String getPost_image() {
        return post_image;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getTotal_comments() {
        return total_comments;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    /**
     * Only this getter passes the raw name through UtilClass.getName; Post_View and the click
     * handlers read the field directly and get the unprocessed value.
     */
    public String getName() {

        return UtilClass.getName(name);
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getSetDate() {
        return setDate;
    }

    public void setSetDate(String setDate) {
        this.setDate = setDate;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    @BindingAdapter("bind:flag_action")
    public static void flag_action(final ImageView imageView, final HomeListItem homeListItem) {
        imageView.setVisibility(View.VISIBLE);
        if (homeListItem.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            if (homeListItem.getMy_report().equals("1")) {
                imageView.setImageResource(R.drawable.flag_pink_icn);
            } else {
                imageView.setImageResource(R.drawable.flag_grey_icn);
            }
        }

    }


    @BindingAdapter("bind:setvalue")
    public static void setvalue(final ImageView imageView, final HomeListItem homeListItem) {

        if (homeListItem.getUser_email().toLowerCase().equals(SessionManager.getEmail(context).toLowerCase())) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ExampleCardPopup popup = new ExampleCardPopup(imageView.getContext());
                popup.showOnAnchor(v, 2, 4);
                popup.editlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                        // Sends the whole item and its list position to UpdateStatus for editing.
                        Intent intent = new Intent(imageView.getContext(), UpdateStatus.class);
                        intent.putExtra("model", homeListItem);
                        intent.putExtra("position", homeListItem.position);
                        imageView.getContext().startActivity(intent);
                    }
                });

                popup.deletelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delete is a soft delete: is_delete "1" is written to the post's row in
                        // shadi_post_status rather than removing it. The cursor is always reloaded
                        // with the full home feed here, whatever post_type is.
                        ContentValues contentValues = new ContentValues();

                        ContentValues likeValues = new ContentValues();
                        try {
                            if (InternetChecker.Companion.isNetworkAvailable(context)) {


                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("method", "delete_post");
                                JSONObject data = new JSONObject();
                                data.put("post_id", homeListItem.getPost_id());
                                data.put("login_id", SessionManager.getWeddingid(imageView.getContext()));
                                // The online branch writes user_type "eo" on every delete, while
                                // the offline branch writes the session's own user type.
                                contentValues.put("user_type", "eo");
                                contentValues.put("is_delete", "1");
                                data.put("email", SessionManager.getEmail(context));
                                data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                                jsonObject.put("data", data);

                                // The local row and cursor change before the API call, so the row
                                // leaves the list without waiting for a server response.
                                DataBaseHelper.updatedata(context, contentValues, String.valueOf(homeListItem.getPost_id()), "shadi_post_status", "post_id");
                                adapter.changeCursor(DataBaseHelper.getHomeData(context));
                                new UniversalApiResponse().apicall(context, onResponse, jsonObject.toString());

                            } else {
                                // Offline, the row keeps its post id in offline_id with
                                // offline_status "1", and no request is sent.
                                contentValues.put("offline_id", homeListItem.getPost_id());
                                contentValues.put("offline_status", "1");
                                contentValues.put("user_type", SessionManager.getUserType(context));
                                contentValues.put("is_delete", "1");
                                DataBaseHelper.updatedata(context, contentValues, String.valueOf(homeListItem.getPost_id()), "shadi_post_status", "post_id");
                                adapter.changeCursor(DataBaseHelper.getHomeData(context));
                                // updateNotify never receives a negative position; for example, -1
                                // becomes 0.
                                if (homeListItem.position < 0) {
                                    homeListItem.position = 0;
                                }
                                adapter.updateNotify(homeListItem.position);
                                // The offline delete also writes a shadi_post_likes row for this
                                // post and the session email, updating an existing row or
                                // inserting a new one.
                                Cursor cursor = DataBaseHelper.getLikePostData(context, String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                                likeValues.put("post_id", homeListItem.getPost_id());
                                likeValues.put("user_email", SessionManager.getEmail(context));
                                likeValues.put("created", UtilClass.getPostLikeTime());
                                likeValues.put("user_type", SessionManager.getUserType(context));

                                if (cursor.getCount() > 0) {
                                    DataBaseHelper.postLikeUpdate(context, likeValues, "shadi_post_likes", String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));

                                } else {

                                    DataBaseHelper.insertData(context, likeValues, "shadi_post_likes");

                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        Toast.makeText(imageView.getContext(), "The Post has been succesfully deleted.", Toast.LENGTH_SHORT).show();
                        popup.dismiss();
                    }
                });
            }
        });

    }


    @BindingAdapter("bind:user_pic1")
    public static void user_pic1(TextViewFontAwesome imageviewFontAwesome, final HomeListItem image) {
        if (image.getImgtype().equals("1")) {
            imageviewFontAwesome.setVisibility(View.VISIBLE);
        } else {
            imageviewFontAwesome.setVisibility(View.GONE);
        }
        imageviewFontAwesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(imageviewFontAwesome.getContext(), VideoPreviewActivity.class);
                intent.putExtra("video", image.getPost_image());
                imageviewFontAwesome.getContext().startActivity(intent);
            }
        });
    }


    /**
     * Builds "name- with tag" plus an optional suffix and gives each of the three pieces its own
     * ClickableSpan. Each span range is taken right after its append, as the builder length minus
     * the piece length. For example, with "Ann", "- with " and "Bob", the length after the tag is
     * 13, so the tag span covers 10 to 13. When bool is true the view itself is made non-clickable
     * first.
     */
    public static void singleTextViewOthers(final TextView mytextview, String first, final String second, final String tag_user, final String third, Boolean bool, final HomeListItem homeListItem) {
        try {
            if (bool) {
                mytextview.setClickable(false);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // Show name
            ssb.append(first);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    // Uses the static post_type: 0 opens LeadershipUerPosts with name, chapter,
                    // email, image and the item, and any other value opens Profile_Activtiy with
                    // the item.
                    if (post_type == 0) {
                        Intent intent = new Intent(mytextview.getContext(), LeadershipUerPosts.class);
                        intent.putExtra("post_id", "");
                        intent.putExtra("name", homeListItem.name);
                        intent.putExtra("chapter", homeListItem.chapter);
                        intent.putExtra("email", homeListItem.user_email);
                        intent.putExtra("model", homeListItem);
                        intent.putExtra("image", homeListItem.profile_image);
                        mytextview.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(mytextview.getContext(), Profile_Activtiy.class);
                        intent.putExtra("model", homeListItem);
                        mytextview.getContext().startActivity(intent);
                    }
                }

            }, ssb.length() - first.length(), ssb.length(), 0);

            ssb.append(second);
            ssb.append(tag_user);
            // Only the tagged name gets colorPrimary, and a clickable span is then laid over the
            // same range.
            ssb.setSpan(new ForegroundColorSpan(mytextview.getContext().getResources().getColor(R.color.colorPrimary)), ssb.length() - tag_user.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // show Tag name
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mytextview.getContext(), Profile_Activtiy.class);
                    // The tag's phone_tag value is sent to Profile_Activtiy under the key "email".
                    intent.putExtra("email", homeListItem.phone_tag);
                    mytextview.getContext().startActivity(intent);
                }

            }, ssb.length() - tag_user.length(), ssb.length(), 0);

            ssb.append(third);
            // Show count of other tagged users, opens the likes screen
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    // Opens LikeActivity with the post id under "ids", while like_clickView uses
                    // the key "id".
                    Intent intent = new Intent(mytextview.getContext(), LikeActivity.class);
                    intent.putExtra("ids", homeListItem.getPost_id());
                    mytextview.getContext().startActivity(intent);
                }

            }, ssb.length() - third.length(), ssb.length(), 0);

            // LinkMovementMethod is what sends taps on the text to the ClickableSpans; without it
            // the spans would not react.
            mytextview.setMovementMethod(LinkMovementMethod.getInstance());
            mytextview.setText(ssb, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a new item from the cursor's current row and copies this item's position into it.
     * Required columns are read outside any try block, so a missing one makes the exception escape
     * to the caller.
     */
    public HomeListItem fromCursor(Cursor cursor) throws ParseException {
        HomeListItem homemodel = new HomeListItem();
        homemodel.position = position;

        homemodel.setPost_text(cursor.getString(cursor.getColumnIndex("post_text")));
        homemodel.setPost_image(cursor.getString(cursor.getColumnIndex("post_image")));
        homemodel.setTotal_likes((cursor.getString(cursor.getColumnIndex("total_likes"))));
        homemodel.setTotal_comments(cursor.getString(cursor.getColumnIndex("total_comments")));
        homemodel.setName(cursor.getString(cursor.getColumnIndex("user_name")));
        homemodel.setProfile_image(cursor.getString(cursor.getColumnIndex("profile_image")));
        homemodel.setMy_like((cursor.getInt(cursor.getColumnIndex("my_like"))));
        homemodel.setPost_id((cursor.getInt(cursor.getColumnIndex("post_id"))));
        homemodel.setUser_email(cursor.getString(cursor.getColumnIndex("user_email")));
        homemodel.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        homemodel.setChapter(cursor.getString(cursor.getColumnIndex("chapter_name")));
        homemodel.setMy_report(cursor.getString(cursor.getColumnIndex("my_report")));
        homemodel.setUser_type(cursor.getString(cursor.getColumnIndex("user_type")));
        homemodel.setImgtype(cursor.getString(cursor.getColumnIndex("img_type")));
        homemodel.setVideothumb(cursor.getString(cursor.getColumnIndex("video_thumb")));

        // created must hold a date and a time separated by one space. For a time part of "14:05",
        // setTime becomes "14:05 Hrs", and the date part goes through gettodaytomorrw.
        String date = cursor.getString(cursor.getColumnIndex("created"));

        // These columns exist only in some queries, so a failure here is caught. counts then keeps
        // "0" and the tag fields stay null, and a failure on phone_tag also skips taguser.
        try {
            homemodel.counts = cursor.getString(cursor.getColumnIndex("counts"));
            homemodel.phone_tag = cursor.getString(cursor.getColumnIndex("phone_tag"));
            homemodel.tag_user = cursor.getString(cursor.getColumnIndex("taguser"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null created value, or one with no space, throws here and is caught, which leaves
            // setDate and setTime null.
            String[] array = date.split(" ");
            UtilClass.formatchange(array[0].trim());
            String dat = UtilClass.gettodaytomorrw(array[0]);
            homemodel.setSetDate(dat);
            homemodel.setSetTime(array[1] + " Hrs");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homemodel;

    }

    @BindingAdapter("bind:post_image")
    public static void setPostImage(ImageView imageView, HomeListItem image) {
        String img = "";
        if (image.getImgtype().equals("1")) {
            img = image.getVideothumb();
        } else {
            img = image.getPost_image();
            if (img != null && !img.equals("")) {
                img = UtilClass.CloudinaryFace(imageView.getContext(), image.getPost_image());
            }
        }

        try {
            if (img != null && !img.equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Uri uri = null;
                // checkURL decides whether the string is parsed as a web URL or wrapped as a local
                // file path.
                if (UtilClass.checkURL(img)) {
                    uri = Uri.parse(img);
                } else {
                    uri = Uri.fromFile(new File(img));
                }
                // Glide caches with DiskCacheStrategy.ALL, crops to fill the view, and shows
                // iconblur until the image loads.
                Glide.with(imageView.getContext()).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform()).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }


    }

    @BindingAdapter("bind:profile_image")
    public static void setProfileImage(ImageView imageView, HomeListItem image) {
        try {
            if (image.getProfile_image() != null && !image.getProfile_image().trim().equals("")) {
                Uri uri = null;
                if (UtilClass.checkURL(image.getProfile_image())) {
                    uri = Uri.parse(image.getProfile_image());
                } else {
                    uri = Uri.fromFile(new File(image.getProfile_image()));
                }
                Glide.with(imageView.getContext()).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform()).into(imageView);

            } else {
                imageView.setImageResource(R.drawable.iconblur);
            }
        } catch (Exception e) {

        }
    }

    @BindingAdapter("bind:my_like")
    public static void setMyLike(ImageView imageView, HomeListItem image) {
        try {
            if (image.getMy_like() == 1) {
                imageView.setImageResource(R.drawable.wish_list);
            } else {
                imageView.setImageResource(R.drawable.like_icn);
            }
        } catch (Exception e) {
            Log.e("postiion", image.position + "");
        }
    }

    /**
     * Writes the bitmap as a PNG with a timestamped name into the app's external Pictures folder
     * and returns a file Uri. The quality argument of 90 has no effect on PNG output. Returns null
     * if writing throws an IOException.
     */
    public static Uri getLocalBitmapUri(Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @BindingAdapter("bind:share")
    public static void share(View shareimg, final HomeListItem homeListItem) {
        shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_SUBJECT,
                        homeListItem.getPost_text());
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        homeListItem.getPost_image() + " \n " + homeListItem.getPost_text());

                shareimg.getContext().startActivity(Intent
                        .createChooser(share, "Share link!"));

            }
        });
    }


    @BindingAdapter("like_click")
    public static void like_click(ImageView mylike, final HomeListItem homeListItem) {

        mylike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues contentValues = new ContentValues();
                ContentValues likeValues = new ContentValues();
                try {
                    // Online, the same local update is followed by a status_like request whose
                    // status is "0" for an unlike and "1" for a like.
                    if (InternetChecker.Companion.isNetworkAvailable(context)) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("method", "status_like");
                        JSONObject data = new JSONObject();
                        data.put("post_id", homeListItem.getPost_id());
                        if (homeListItem.getMy_like() == 1) {
                            data.put("status", "0");
                            contentValues.put("my_like", 0);
                            int count = Integer.parseInt(homeListItem.getTotal_likes()) - 1;
                            contentValues.put("total_likes", count);
                        } else {
                            data.put("status", "1");
                            contentValues.put("my_like", 1);
                            int count = Integer.parseInt(homeListItem.getTotal_likes()) + 1;
                            contentValues.put("total_likes", count);
                        }
                        // Only the session type "eo" is kept as is; any other type is stored as
                        // "spouse".
                        if (SessionManager.getUserType(context).equals("eo")) {
                            contentValues.put("user_type", "eo");
                        } else {
                            contentValues.put("user_type", "spouse");
                        }
                        data.put("email", SessionManager.getEmail(context));
                        data.put("user_type", SessionManager.getUserType(context));
                        data.put("created", UtilClass.getTime());
                        data.put("login_id", SessionManager.getWeddingid(context));
                        data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                        jsonObject.put("data", data);
                        DataBaseHelper.updatedata(context, contentValues, String.valueOf(homeListItem.getPost_id()), "shadi_post_status", "post_id");

                        // The refresh query follows post_type, so the list keeps showing the same
                        // subset it showed before the tap.
                        if (post_type == 1) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithpostid(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                        } else if (post_type == 2) {
                            adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                        } else {
                            adapter.changeCursor(DataBaseHelper.getHomeData(context));
                        }
                        if (homeListItem.position < 0) {
                            homeListItem.position = 0;
                        }
                        adapter.updateNotify(homeListItem.position);
                        // The shadi_post_likes row for this post and the session email is updated
                        // if present and inserted otherwise, on a like and on an unlike alike.
                        Cursor cursor = DataBaseHelper.getLikePostData(context, String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                        likeValues.put("post_id", homeListItem.getPost_id());
                        likeValues.put("user_email", SessionManager.getEmail(context));
                        likeValues.put("created", UtilClass.getPostLikeTime());
                        likeValues.put("user_type", SessionManager.getUserType(context));
                        if (cursor.getCount() > 0) {
                            DataBaseHelper.postLikeUpdate(context, likeValues, "shadi_post_likes", String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                        } else {
                            DataBaseHelper.insertData(context, likeValues, "shadi_post_likes");
                        }
                        Log.e("datarequest", jsonObject.toString());
                        new UniversalApiResponse().apicall(context, onResponse, jsonObject.toString());
                    } else {
                        {
                            // Offline, the row gets offline_id and offline_status "1" together
                            // with the toggled like values, and no request is sent.
                            contentValues.put("offline_id", homeListItem.getPost_id());
                            contentValues.put("offline_status", "1");
                            contentValues.put("user_type", SessionManager.getUserType(context));
                            if (homeListItem.getMy_like() == 1) {
                                contentValues.put("my_like", 0);
                                int count = Integer.parseInt(homeListItem.getTotal_likes()) - 1;
                                contentValues.put("total_likes", count);
                            } else {
                                contentValues.put("my_like", 1);
                                int count = Integer.parseInt(homeListItem.getTotal_likes()) + 1;
                                contentValues.put("total_likes", count);
                            }
                            DataBaseHelper.updatedata(context, contentValues, String.valueOf(homeListItem.getPost_id()), "shadi_post_status", "post_id");
                            if (post_type == 1) {
                                adapter.changeCursor(DataBaseHelper.getHomeDataWithpostid(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                            } else if (post_type == 2) {
                                adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                            } else {
                                adapter.changeCursor(DataBaseHelper.getHomeData(context));
                            }
                            if (homeListItem.position < 0) {
                                homeListItem.position = 0;
                            }
                            adapter.updateNotify(homeListItem.position);

                            Cursor cursor = DataBaseHelper.getLikePostData(context, String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                            likeValues.put("post_id", homeListItem.getPost_id());
                            likeValues.put("user_email", SessionManager.getEmail(context));
                            likeValues.put("created", UtilClass.getPostLikeTime());
                            likeValues.put("user_type", SessionManager.getUserType(context));
                            if (cursor.getCount() > 0) {
                                DataBaseHelper.postLikeUpdate(context, likeValues, "shadi_post_likes", String.valueOf(homeListItem.getPost_id()), SessionManager.getEmail(context));
                            } else {
                                DataBaseHelper.insertData(context, likeValues, "shadi_post_likes");
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @BindingAdapter("like_clickView")
    public static void like_clickView(TextView view, final HomeListItem homeListItem) {
        if (Integer.parseInt(homeListItem.getTotal_likes()) > 1) {
            view.setText(homeListItem.getTotal_likes() + " likes");
        } else if (Integer.parseInt(homeListItem.getTotal_likes()) == 0) {
            view.setText("Like");
        } else {
            view.setText(homeListItem.getTotal_likes() + " Like");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (!homeListItem.getTotal_likes().equals("0")) {
                    Intent intent = new Intent(view.getContext(), LikeActivity.class);
                    intent.putExtra("id", homeListItem.getPost_id());
                    view.getContext().startActivity(intent);
                }
            }
        });
    }

    @BindingAdapter("Post_View")
    public static void Post_View(final TextView your_text_view, final HomeListItem homeListItem) {


        if (Integer.parseInt(homeListItem.counts) == 1) {
            singleTextViewOthers(your_text_view, homeListItem.name, "- with ", homeListItem.tag_user, "", true, homeListItem);
        } else if (Integer.parseInt(homeListItem.counts) >= 2) {

            Integer counts = Integer.parseInt(homeListItem.counts) - 1;
            singleTextViewOthers(your_text_view, homeListItem.name, "- with ", homeListItem.tag_user, " and " + counts + " others", true, homeListItem);

        } else {

            your_text_view.setText(homeListItem.name);
            your_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (post_type == 0) {
                        Intent intent = new Intent(your_text_view.getContext(), LeadershipUerPosts.class);
                        intent.putExtra("post_id", "");
                        intent.putExtra("name", homeListItem.name);
                        intent.putExtra("chapter", homeListItem.chapter);
                        intent.putExtra("email", homeListItem.user_email);
                        intent.putExtra("model", homeListItem);
                        intent.putExtra("image", homeListItem.profile_image);
                        your_text_view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(your_text_view.getContext(), Profile_Activtiy.class);
                        intent.putExtra("model", homeListItem);
                        your_text_view.getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @BindingAdapter("report_click")
    public static void report_click(final ImageView reportIcon, final HomeListItem homeListItem) {

        reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeListItem.getMy_report().equals("1")) {
                    Toast.makeText(context, "You have already reported for this post.", Toast.LENGTH_SHORT).show();
                } else {

                    new MaterialDialog.Builder(context).title(context.getString(R.string.app_name))
                            .content("Are you sure you want to report this post?")
                            .positiveText("Report")
                            .negativeText("Cancel")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {

                                        if (InternetChecker.Companion.isNetworkAvailable(context)) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("my_report", 1);
                                            if (SessionManager.getUserType(context).equals("eo")) {
                                                contentValues.put("user_type", "eo");
                                            } else {
                                                contentValues.put("user_type", "spouse");
                                            }
                                            DataBaseHelper.updatedata(context, contentValues, homeListItem.getPost_id() + "", "shadi_post_status", "post_id");
                                            if (post_type == 1) {
                                                adapter.changeCursor(DataBaseHelper.getHomeDataWithpostid(context, "status.post_id", String.valueOf(homeListItem.getPost_id())));
                                            } else if (post_type == 2) {
                                                adapter.changeCursor(DataBaseHelper.getHomeDataWithEmail(context, "members.email_address", homeListItem.getUser_email()));
                                            } else {
                                                adapter.changeCursor(DataBaseHelper.getHomeData(context));
                                            }
                                            // Unlike the like and delete paths, the position is
                                            // not clamped before updateNotify here.
                                            adapter.updateNotify(homeListItem.position);
                                            Toast.makeText(context, "You have successfully reported to this post.", Toast.LENGTH_SHORT).show();
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("method", "post_report");
                                            JSONObject data = new JSONObject();
                                            // offline_id is sent as an empty string, and the post
                                            // id goes under com_post_id.
                                            data.put("offline_id", "");
                                            data.put("report_for", "post");
                                            data.put("user_type", SessionManager.getUserType(context));
                                            data.put("login_id", SessionManager.getWeddingid(context));
                                            data.put("com_post_id", homeListItem.getPost_id());
                                            data.put("email", SessionManager.getEmail(context));
                                            data.put("offline_datetime", UtilClass.getLastModifyDate(context));
                                            jsonObject.put("data", data);

                                            Log.e("datarequest", jsonObject.toString());
                                            new UniversalApiResponse().apicall(context, onResponse, jsonObject.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                }
                            }).show();
                }
            }
        });
    }


    @BindingAdapter("comments_screen")
    public static void comments_screen(TextView commentsText, final HomeListItem homeListItem) {

        if (Integer.parseInt(homeListItem.getTotal_comments()) > 1) {
            commentsText.setText(homeListItem.getTotal_comments() + " Comments");
        } else if (Integer.parseInt(homeListItem.getTotal_comments()) == 0) {
            commentsText.setText("Comment");
        } else {
            commentsText.setText(homeListItem.getTotal_comments() + " Comment");
        }

        commentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(commentsText.getContext(), PostCommentsActivity.class);
                intent.putExtra("id", homeListItem.getPost_id());
                intent.putExtra("position", homeListItem.position);
                commentsText.getContext().startActivity(intent);
            }
        });
    }

    @BindingAdapter("Profile_View")
    public static void Profile_View(final ImageView cir_profile_image, final HomeListItem homeListItem) {

        cir_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (post_type == 0) {
                    Intent intent = new Intent(cir_profile_image.getContext(), LeadershipUerPosts.class);
                    intent.putExtra("post_id", "");
                    intent.putExtra("chapter", homeListItem.chapter);
                    intent.putExtra("model", homeListItem);
                    intent.putExtra("name", homeListItem.name);
                    intent.putExtra("email", homeListItem.user_email);
                    intent.putExtra("image", homeListItem.profile_image);
                    cir_profile_image.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(cir_profile_image.getContext(), Profile_Activtiy.class);
                    intent.putExtra("model", homeListItem);
                    cir_profile_image.getContext().startActivity(intent);
                }
            }
        });
    }

    @BindingAdapter("comment_post")
    public static void comment_post(View comment, final HomeListItem homeListItem) {

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(comment.getContext(), PostCommentsActivity.class);
                intent.putExtra("id", homeListItem.getPost_id());
                comment.getContext().startActivity(intent);
            }
        });
    }


    @BindingAdapter("post_img")
    public static void post_img(View postImage, final HomeListItem homeListItem) {

        postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(postImage.getContext(), FullImageView.class);
                intent.putExtra("model", homeListItem.getPost_image());
                intent.putExtra("fullmodel", homeListItem);
                postImage.getContext().startActivity(intent);

            }
        });
    }


    @BindingAdapter("bind:readmore")
    public static void readmore(final TextView post_text, final HomeListItem homeListItem) {
    }


}
