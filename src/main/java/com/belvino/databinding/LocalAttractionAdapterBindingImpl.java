/*
 * Binds a LocalModel to a four-view row: an image, a clickable root LinearLayout, the person name
 * and the address. setLikeListItem or setVariable sets flag 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the flags under the lock, reads
 * getPerson_name and getAddress, and passes the item to LocalModel's static image and click
 * helpers.
 */
package com.belvino.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewRegular;

public class LocalAttractionAdapterBindingImpl extends LocalAttractionAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;

    public LocalAttractionAdapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots are: 0 the root layout, 1 the image, 2 the person name and 3 the address.
        // All are found by tag, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocalAttractionAdapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (ImageViewRegular) bindings[1]
            );
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The first pass is scheduled only after every view field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces the all-ones initial value and still matches the 0x3 mask
                // below.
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
        // Any id other than BR.likeListItem returns false with no effect. A wrong value type
        // throws ClassCastException at the cast.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.LocalModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLikeListItem(@Nullable com.belvino.model.LocalModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // OR preserves a pending 0x2. Either bit leads to a full rewrite on the next pass.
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
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a concurrent setter's flag
            // survives for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvino.model.LocalModel likeListItem = mLikeListItem;
        java.lang.String likeListItemAddress = null;
        java.lang.String likeListItemPersonName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, so the two text views are set to null.
                if (likeListItem != null) {
                    // read likeListItem.address
                    likeListItemAddress = likeListItem.getAddress();
                    // read likeListItem.person_name
                    likeListItemPersonName = likeListItem.getPerson_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image helper and the click helper are called with the item even when it is null.
            com.belvino.model.LocalModel.setProfileImage(this.circularImageView2, likeListItem);
            com.belvino.model.LocalModel.like_clickView(this.mboundView0, likeListItem);
            // Slot 2 shows the person name and slot 3 the address.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeListItemPersonName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
