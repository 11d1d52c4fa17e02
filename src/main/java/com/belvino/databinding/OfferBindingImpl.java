/*
 * Binds an OfferModel to a six-view row: an image, two LinearLayouts that both receive the click
 * helper, and three text views. The title fills one text view and the description fills the other
 * two. setLikeListItem or setVariable sets flag 0x1 and requests a rebind, and invalidateAll sets
 * 0x2. executeBindings snapshots and clears the flags under the object lock and rewrites every
 * view when either bit is set.
 */
package com.belvino.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.TextViewRegular;

public class OfferBindingImpl extends OfferBinding  {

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
    private final LinearLayout mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;
    @NonNull
    private final TextViewRegular mboundView4;
    @NonNull
    private final TextViewRegular mboundView5;

    public OfferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots are: 0 the root layout, 1 the image, 2 an inner layout, 3 the title, 4 and 5
        // the description. All are found by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OfferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextViewRegular) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The first pass is scheduled after every view field is assigned, so the views are filled
        // even if no item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 replaces the all-ones start value and still matches the 0x3 mask.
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
        // Only BR.likeListItem is handled and other ids return false. A non-OfferModel value
        // throws ClassCastException.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.OfferModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLikeListItem(@Nullable com.belvino.model.OfferModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. Either bit triggers a full rewrite.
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
            // Flags are read and zeroed in one locked step, so a setter running during this pass
            // schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvino.model.OfferModel likeListItem = mLikeListItem;
        java.lang.String likeListItemTitle = null;
        java.lang.String likeListItemDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the title and description stay null, and all three text views
                // are set to null.
                if (likeListItem != null) {
                    // read likeListItem.title
                    likeListItemTitle = likeListItem.getTitle();
                    // read likeListItem.description
                    likeListItemDescription = likeListItem.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.belvino.model.OfferModel.setProfileImage(this.circularImageView2, likeListItem);
            // The root layout and the inner layout at slot 2 each receive the click helper with
            // the same item.
            com.belvino.model.OfferModel.like_clickView(this.mboundView0, likeListItem);
            com.belvino.model.OfferModel.like_clickView(this.mboundView2, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemTitle);
            // The description is written to both slot 4 and slot 5, so those two views always show
            // the same text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, likeListItemDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, likeListItemDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
