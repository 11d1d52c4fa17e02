/*
 * Binds one HomeListItem to a card layout with seventeen mapped view slots, with the root CardView
 * at slot 0. The constructor maps views from the inflated root, hands fifteen of them to the
 * HomeAdapterBinding constructor, clears their binding tags and marks everything dirty.
 * setHomeListItem or setVariable stores the item, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings later swaps the flags to zero under the lock and, if either bit was set, pushes
 * the item's date, post text and time into text views and hands each bound view with the item to
 * static HomeListItem methods. mDirtyFlags is the only state shared between the setters and the
 * binding pass, and it is read and written only inside synchronized blocks after its initializer.
 */
package com.belvino.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

import com.belvino.BR;
import com.belvino.R;
import com.belvino.font.TextViewRegular;

public class HomeAdapterBindingImpl extends HomeAdapterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that carry an id but no binding expression get fixed slots here. Slots 15 and 16
        // sit past the bound views, which mapBindings places by their binding tags instead.
        sViewsWithIds.put(R.id.layoutUserinfomation, 15);
        sViewsWithIds.put(R.id.iv_share, 16);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final com.belvino.font.ImageViewRegular mboundView4;

    // bit 0x1: homeListItem changed, bit 0x2: everything invalidated
    private long mDirtyFlags = -1L;
    public HomeAdapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indices 0 to 16: the root card at 0, fourteen tagged views at 1 to
        // 14, and the two id-only views added in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private HomeAdapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the matching parameter type in the superclass's order, so swapping
        // an index hands a field the wrong view or fails the cast during construction.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (com.belvino.font.ImageViewRegular) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (TextViewRegular) bindings[6]
            , (TextViewRegular) bindings[3]
            , (TextViewRegular) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.belvino.font.TextViewRegular) bindings[11]
            , (com.belvino.font.TextViewRegular) bindings[2]
            , (com.belvino.font.TextViewFontAwesome) bindings[8]
            );
        // Clearing tags after mapping leaves every bound view with a null tag; the two id-only
        // views at slots 15 and 16 are not touched here.
        this.flagicon.setTag(null);
        this.icLikeIcn.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 is kept in this class rather than in the superclass, and only
        // HomeListItem.setvalue receives it.
        this.mboundView4 = (com.belvino.font.ImageViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.postImage.setTag(null);
        this.profileImage.setTag(null);
        this.richviewComment.setTag(null);
        this.textViewPost.setTag(null);
        this.textViewPostDate.setTag(null);
        this.textViewPostTime.setTag(null);
        this.textViewShare.setTag(null);
        this.textViewTotalComment.setTag(null);
        this.textViewTotalLike.setTag(null);
        this.textViewUserFullName.setTag(null);
        this.tvPlay.setTag(null);
        // The root is linked to this binding before invalidateAll schedules the first binding
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assignment overwrites rather than ORs, so a pending 0x1 bit is replaced by 0x2;
        // executeBindings treats both bits alike.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings clears the flags, and
            // again after every setHomeListItem until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the homeListItem id is accepted. A value of another type throws ClassCastException
        // at the cast, and any other id returns false without touching state.
        if (BR.homeListItem == variableId) {
            setHomeListItem((com.belvino.model.HomeListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeListItem(@Nullable com.belvino.model.HomeListItem HomeListItem) {
        // The field is written before the dirty bit so the pass requested below reads the new
        // item. Null is allowed and reaches executeBindings unchanged.
        this.mHomeListItem = HomeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the homeListItem property hear of the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.homeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the superclass was given zero local fields.
        // Changes inside a HomeListItem therefore cause no rebind; only a new setHomeListItem or
        // invalidateAll call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setHomeListItem that races with this pass
        // sets a fresh bit, which the next pass will see.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeListItemSetDate = null;
        com.belvino.model.HomeListItem homeListItem = mHomeListItem;
        java.lang.String homeListItemPost_text = null;
        java.lang.String homeListItemSetTime = null;

        // Mask 0x3 covers both bits. After setHomeListItem the flags are 0x1, and 0x1 & 0x3 = 1,
        // so the getters run; after invalidateAll the flags are 0x2 and the same path runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the three strings stay null, yet the block below still runs and
                // passes the null item to every view method.
                if (homeListItem != null) {
                    // read homeListItem.setDate
                    homeListItemSetDate = homeListItem.getSetDate();
                    // read homeListItem.post_text
                    homeListItemPost_text = homeListItem.getPost_text();
                    // read homeListItem.setTime
                    homeListItemSetTime = homeListItem.getSetTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every call gets the same item. flagicon, icLikeIcn, postImage and profileImage each
            // receive two HomeListItem methods, which run in the written order.
            com.belvino.model.HomeListItem.flag_action(this.flagicon, homeListItem);
            com.belvino.model.HomeListItem.report_click(this.flagicon, homeListItem);
            com.belvino.model.HomeListItem.like_click(this.icLikeIcn, homeListItem);
            com.belvino.model.HomeListItem.setMyLike(this.icLikeIcn, homeListItem);
            com.belvino.model.HomeListItem.setvalue(this.mboundView4, homeListItem);
            com.belvino.model.HomeListItem.setPostImage(this.postImage, homeListItem);
            com.belvino.model.HomeListItem.post_img(this.postImage, homeListItem);
            com.belvino.model.HomeListItem.Profile_View(this.profileImage, homeListItem);
            com.belvino.model.HomeListItem.setProfileImage(this.profileImage, homeListItem);
            com.belvino.model.HomeListItem.comment_post(this.richviewComment, homeListItem);
            // The post text is set before readmore receives the same view, so readmore runs after
            // the new text is in place.
            TextViewBindingAdapter.setText(this.textViewPost, homeListItemPost_text);
            com.belvino.model.HomeListItem.readmore(this.textViewPost, homeListItem);
            TextViewBindingAdapter.setText(this.textViewPostDate, homeListItemSetDate);
            TextViewBindingAdapter.setText(this.textViewPostTime, homeListItemSetTime);
            com.belvino.model.HomeListItem.share(this.textViewShare, homeListItem);
            com.belvino.model.HomeListItem.comments_screen(this.textViewTotalComment, homeListItem);
            com.belvino.model.HomeListItem.like_clickView(this.textViewTotalLike, homeListItem);
            com.belvino.model.HomeListItem.Post_View(this.textViewUserFullName, homeListItem);
            com.belvino.model.HomeListItem.user_pic1(this.tvPlay, homeListItem);
        }
    }
}
