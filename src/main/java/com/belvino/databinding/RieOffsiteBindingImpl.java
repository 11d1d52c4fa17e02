/*
 * Binds an OffsiteModel to the rie_offsite row, which holds an image view, the root LinearLayout
 * and two text views. The item setter and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears the bits, reads name and short_desc from a non-null
 * item, and updates the views. The image and the root go through static OffsiteModel methods that
 * take the whole item, while the text views receive the two strings.
 */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvino.BR;

public class RieOffsiteBindingImpl extends RieOffsiteBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These are slots 2 and 3 of the mapped array and receive name and short_desc.
     */
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView2;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RieOffsiteBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the image, 2 the name text and 3 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RieOffsiteBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields, so onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.belvino.font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.belvino.font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 so the first pass binds even without an item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the likeListItem id is handled; the cast throws ClassCastException for a value of
        // another type.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.OffsiteModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable com.belvino.model.OffsiteModel LikeListItem) {
        // The field is written before the bit is set, so the rebind that the bit triggers reads
        // the new item.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Example: the flags 0x3 left by a set on a fresh binding are copied and zeroed, so
            // hasPendingBindings returns false until the next change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemName = null;
        java.lang.String likeListItemShort_desc = null;
        com.belvino.model.OffsiteModel likeListItem = mLikeListItem;

        if ((dirtyFlags & 0x3L) != 0) {


                // For a null item both strings stay null and the text views are set to null, while
                // the static methods still receive the null item.
                if (likeListItem != null) {
                    // read likeListItem.name
                    likeListItemName = likeListItem.getName();
                    // read likeListItem.short_desc
                    likeListItemShort_desc = likeListItem.getShort_desc();
                }


                com.belvino.model.OffsiteModel.setProfileImage(this.circularImageView2,
                likeListItem);


                com.belvino.model.OffsiteModel.like_clickView(this.mboundView0,
                likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeListItemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemShort_desc);
        }
    }
}
