/*
 * Adapter for a list of picked images, where each entry is either a URL String or a local File.
 * onBindViewHolder loads the entry with Glide into a custom target. When a remote image finishes
 * loading, the target converts the drawable to a bitmap, saves it as a JPEG in an app-named folder
 * on external storage, and puts that File into the list in place of the URL. The delete icon on
 * each row removes the entry through removeAt.
 */
package com.belvino.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvino.R;
import com.belvino.utils.UtilClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    private List<Object> imageList;
    private Context context;

    /**
     * Removes by index from the shared list, then rebinds every row from that index onward so
     * their stored positions stay correct. For example, removing index 1 of 4 rebinds the rows now
     * at 1 and 2.
     */
    public void removeAt(int position) {
        imageList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, imageList.size());
    }

    public void addData(List<Object> data) {
        // Keeps a reference to the caller's list rather than copying it, so removals and
        // URL-to-File swaps change the caller's list too.
        imageList = data;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ticketImages, deleteIcon;

        public MyViewHolder(View view) {
            super(view);
            ticketImages = (ImageView) view.findViewById(R.id.ticketImages);
            deleteIcon = (ImageView) view.findViewById(R.id.deleteIcon);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap can arrive after the row has already left the adapter, and then
                    // removing NO_POSITION (-1) would throw.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        removeAt(getAdapterPosition());
                    }
                }
            });
        }
    }

    public ImageAdapter(Context context, List<Object> imageList) {
        this.imageList = imageList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_adpt_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Captured so the asynchronous callback can find this entry again by value after other
            // rows are removed.
            final Object item = imageList.get(position);
            Uri uri;
            if (UtilClass.checkURL(imageList.get(position).toString())) {
                // Spaces are replaced by hand because Uri.parse does not encode them. Any entry
                // that is not a URL is assumed to be a File.
                uri = Uri.parse(((String) imageList.get(position)).replaceAll(" ", "%20"));
            } else {
                uri = Uri.fromFile(((File) imageList.get(position)));
            }
            // A custom target is used instead of into(ImageView) so the loaded drawable is
            // available for saving as well as display.
            Glide.with(context).load(uri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().centerCrop().placeholder(R.drawable.iconblur).dontTransform()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    holder.ticketImages.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.ticketImages.setImageDrawable(resource);
                    // Replace a remote URL with a locally saved copy of the loaded image, wherever that
                    // entry is now (rows may have been removed meanwhile, this one among them)
                    int at = imageList.indexOf(item);
                    // indexOf matches by equals, so if the same URL appears twice only the first
                    // copy is replaced. Once an entry is a File, checkURL fails on later binds and
                    // the image is not saved again.
                    if (at != -1 && UtilClass.checkURL(item.toString())) {
                        File copy = onCaptureImageResult(drawableToBitmap(resource));
                        if (copy != null) {
                            imageList.set(at, copy);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A BitmapDrawable with a bitmap is returned as is. Any other drawable is painted onto a new
     * ARGB_8888 bitmap at its intrinsic size, or onto a 1x1 bitmap when it reports no size (such
     * as -1).
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the canvas, or draw() paints into the drawable's old or empty
        // bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Compresses at full JPEG quality into memory, then writes the bytes to a file named after the
     * current time in milliseconds. Returns null on any I/O error, which leaves the URL entry in
     * place.
     */
    private File onCaptureImageResult(Bitmap thumbnail) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String fileName = System.currentTimeMillis() + ".jpg";

        // The folder sits under the external storage root and is named after the app_name string,
        // so writing there needs external storage access.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + context.getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File destination = new File(Environment.getExternalStorageDirectory().toString() + File.separator + context.getString(R.string.app_name), fileName);
        Log.e("namse", fileName);
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return destination;
    }
}
