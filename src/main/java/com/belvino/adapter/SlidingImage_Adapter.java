/*
 * Pages through a list of gallery items, inflating one zoomable image page per item and loading it
 * with Glide from either a web address or a local file path. Video items show their thumbnail plus
 * a play button that opens VideoPreviewActivity. Pages are rebuilt rather than restored, since no
 * state is saved and every item reports POSITION_NONE. A separate static helper queues a picture
 * download through the system DownloadManager.
 */
package com.belvino.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jsibbold.zoomage.ZoomageView;
import com.belvino.Activity.VideoPreviewActivity;
import com.belvino.R;
import com.belvino.font.TextViewFontAwesome;
import com.belvino.model.GalleryModel;
import com.belvino.utils.UtilClass;

import java.io.File;
import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {

    /**
     * The constructor stores the caller's list by reference, and getCount and every page read from
     * it directly.
     */
    private ArrayList<GalleryModel> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<GalleryModel> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        ZoomageView imageView = (ZoomageView) imageLayout.findViewById(R.id.image);
        TextViewFontAwesome play=(TextViewFontAwesome) imageLayout.findViewById(R.id.tv_play);
        String url="";
        // Gallery type "1" marks a video: the page shows its thumbnail and the play button, and a
        // click passes getImage() as the video source. Other types show getImage() and leave the
        // play button at its layout default.
        if (IMAGES.get(position).getGallery_type().equals("1")) {
            url=IMAGES.get(position).getVideo_thumb();
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i=new Intent(context, VideoPreviewActivity.class);
                    i.putExtra("video",IMAGES.get(position).getImage());
                    context.startActivity(i);
                }
            });
        }else {
            url=IMAGES.get(position).getImage();
        }
        try {

            // A null or blank URL skips loading and leaves the image view as inflated.
            if (url != null && !url.trim().equals("")) {
                imageView.setVisibility(View.VISIBLE);
                Uri im = null;

                // checkURL picks the source: a web address is parsed as it is, and anything else
                // is treated as a file path and wrapped in a file URI.
                if (UtilClass.checkURL(url)) {
                    im = Uri.parse(url);
                } else {
                    im = Uri.fromFile(new File(url));
                }

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.iconblur)
                        .dontTransform();

                Glide.with(context).load(im).apply(options).into(imageView);

            }

        } catch (Exception e) {
            // Load errors are only logged, and the page is still added below, so the pager keeps
            // one view per position.
            e.printStackTrace();
        }

        // The returned layout is the object that isViewFromObject later matches and destroyItem
        // removes.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    public  static void downloadFile(String url,Context context) {

        // Creates a Wedding folder in external storage if it is absent. The request itself targets
        // a Rie subfolder of the public Pictures directory, with a file named by the current
        // millisecond time plus .jpg.
        File direct = new File(Environment.getExternalStorageDirectory() + "/Wedding");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("RIE 2018")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/Rie/" + System.currentTimeMillis() + ".jpg");

        mgr.enqueue(request);
        // The toast appears as soon as the request is queued, while the download itself carries on
        // in DownloadManager.
        Toast.makeText(context," Downloaded",Toast.LENGTH_SHORT).show();

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so changes to
        // the list show up.
        return POSITION_NONE;
    }
}
