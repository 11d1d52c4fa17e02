/*
 * Navigation drawer list. Each row shows an icon loaded by Glide and a title from a DrawerItem,
 * and the row at selectedPosition gets the selector background. A tap on a row reports its
 * position and the item's id to the MenuItemClickListener given at construction.
 */
package com.belvino.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvino.R;
import com.belvino.model.DrawerItem;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it. Changing it
     * repaints nothing by itself, so the caller must also notify the adapter.
     */
    public int selectedPosition;
    private ArrayList<DrawerItem> drawerMenuList;
    private final MenuItemClickListener menuItemClickListener;
    private Context context;

    public DrawerAdapter(Context context, MenuItemClickListener menuItemClickListener, ArrayList<DrawerItem> drawerMenuList) {
        this.context = context;
        this.drawerMenuList = drawerMenuList;
        this.menuItemClickListener = menuItemClickListener;
        // Combined with getItemId returning the position, the ids stay stable only while the list
        // order never changes.
        setHasStableIds(true);
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_navigation_item_view, parent, false);
        return new DrawerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        // Glide caches both the source and the transformed image on disk, and shows the iconblur
        // placeholder until the icon arrives.
        Glide.with(context).load(drawerMenuList.get(holder.getAdapterPosition()).getIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iconblur).dontAnimate().centerCrop().dontTransform()).into(holder.menu_icon);
        holder.menu_title.setText(drawerMenuList.get(position).getTitle());

        if (selectedPosition == position) {
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.menu_item.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.navigationdrawerselector));
            } else {
                holder.menu_item.setBackground(ContextCompat.getDrawable(context, R.drawable.navigationdrawerselector));
            }
        } else {
            // Unselected rows must be reset explicitly, or a recycled row that was selected would
            // keep the selector background.
            holder.menu_item.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }


    @Override
    public int getItemCount() {
        return drawerMenuList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position. For example, row 2's view is never rebound to row 5.
        return position;
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(int position, String id);
    }

    class DrawerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout menu_item;
        ImageView menu_icon;
        private TextView menu_title;

        public DrawerViewHolder(View itemView) {
            super(itemView);

            menu_item = (LinearLayout) itemView.findViewById(R.id.menu_item);
            menu_icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            menu_title = (TextView) itemView.findViewById(R.id.menu_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so the id matches the row the user
                    // actually tapped.
                    menuItemClickListener.onMenuItemClick(getAdapterPosition(), drawerMenuList.get(getAdapterPosition()).getId());
                }
            });
        }
    }
}
