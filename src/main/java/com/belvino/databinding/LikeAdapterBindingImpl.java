/*
 * Fills a CardView row from a LikeListItem: the profile image through
 * LikeListItem.setProfileImage, the post time from getCreated and the full name from getUser_name.
 * setLikeListItem or setVariable sets flag 0x1 and requests a rebind, and invalidateAll sets 0x2.
 * executeBindings snapshots and clears the flags under the lock and rewrites all three views when
 * either bit is set.
 */
package com.belvino.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.belvino.BR;
import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewRegular;

public class LikeAdapterBindingImpl extends LikeAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The user-info layout has no binding expression, so mapBindings finds it by its id and
        // puts it in slot 4 rather than finding it by a tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutUserinfomation, 4);
    }
    @NonNull
    private final CardView mboundView0;

    public LikeAdapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are: 0 the CardView root, 1 the profile image, 2 the full name, 3 the post
        // time and 4 the user-info layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LikeAdapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: slot 3 is passed as the post time and slot
        // 2 as the full name.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (ImageViewRegular) bindings[1]
            , (TextViewRegular) bindings[3]
            , (TextViewRegular) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // The user-info layout is not cleared here because it was found by id, not by a binding
        // tag.
        this.profileImage.setTag(null);
        this.textViewPostTime.setTag(null);
        this.textViewUserFullName.setTag(null);
        setRootTag(root);
        // The constructor schedules the first pass last, once every view field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces the all-ones start value. It keeps only the bit that means
                // "rebind everything".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.likeListItem is handled, and other ids return false. A non-LikeListItem value
        // throws ClassCastException.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.LikeListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLikeListItem(@Nullable com.belvino.model.LikeListItem LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // OR keeps any pending 0x2 from invalidateAll. Either bit makes the next pass rewrite
            // all three views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setter that runs during the pass marks a
        // new pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvino.model.LikeListItem likeListItem = mLikeListItem;
        java.lang.String likeListItemUserName = null;
        java.lang.String likeListItemCreated = null;

        // When 0x3 matches and the item is null, both strings stay null and the texts below are
        // set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (likeListItem != null) {
                    // read likeListItem.user_name
                    likeListItemUserName = likeListItem.getUser_name();
                    // read likeListItem.created
                    likeListItemCreated = likeListItem.getCreated();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The profile helper is called even when the item is null, so it must accept null.
            com.belvino.model.LikeListItem.setProfileImage(this.profileImage, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPostTime, likeListItemCreated);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, which avoids needless relayout.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUserFullName, likeListItemUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
