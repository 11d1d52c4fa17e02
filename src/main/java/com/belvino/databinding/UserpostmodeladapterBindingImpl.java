/*
 * Binds one LeadershipUserPostModel item onto a three-view row made of the root LinearLayout, the
 * circularImageView2 image and a post text view. setLikeListItem sets dirty bit 0, invalidateAll
 * sets bit 1, and each requests a rebind. executeBindings reads and clears the flags under the
 * lock and, if any bit was set, shows the item's post text. It also hands the image and root views
 * with the item to static helpers on LeadershipUserPostModel.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.TextViewRegular;
import com.belvino.model.LeadershipUserPostModel;

public class UserpostmodeladapterBindingImpl extends UserpostmodeladapterBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout likeLayout;
    @NonNull
    private final TextViewRegular postTextView;
    // bit 0: likeListItem changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public UserpostmodeladapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the inflated tree, and with null includes and ids
        // only binding-tagged views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private UserpostmodeladapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 becomes circularImageView2 and index 0 is the root; the 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );

        // The binding tags used to locate these views are cleared once they have been collected.
        circularImageView2.setTag(null);

        this.likeLayout = (LinearLayout) bindings[0];
        this.likeLayout.setTag(null);

        this.postTextView = (TextViewRegular) bindings[2];
        this.postTextView.setTag(null);

        // setRootTag records this binding on the root, and invalidateAll then swaps the all-ones
        // initial flags for 0x2 and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 rather than OR-ing drops bit 0, but bit 1 alone forces a full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags stay nonzero until executeBindings applies and zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only likeListItem is accepted and other ids return false; a value that is not a
        // LeadershipUserPostModel throws at the cast.
        if (BR.likeListItem == variableId) {
            setLikeListItem((LeadershipUserPostModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable LeadershipUserPostModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        // Only the flag update runs under the lock; the item is assigned before it, outside the
        // lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told of the change, and requestRebind defers the view update so several
        // sets collapse into one pass.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing inside the same lock keeps a concurrent set from being lost, because its
            // bit lands after the reset and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LeadershipUserPostModel likeListItem = mLikeListItem;
        // Example: flags of 0x1 or 0x2 both give a nonzero result against 0x3 and refresh all
        // three views, while 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {
            String postText = null;
            // With a null item, postText stays null, so the text is cleared, and both helpers
            // receive null.
            if (likeListItem != null) {
                postText = likeListItem.getPost_text();
            }
            LeadershipUserPostModel.setProfileImage(this.circularImageView2, likeListItem);

            LeadershipUserPostModel.like_clickView(this.likeLayout, likeListItem);

            TextViewBindingAdapter.setText(this.postTextView, postText);

        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no field is observed and this always reports no change.
        return false;
    }
}
