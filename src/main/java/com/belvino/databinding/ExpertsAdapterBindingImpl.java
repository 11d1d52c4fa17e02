/*
 * Binds one ExpertsModel to the experts_adapter views. setLikeListItem stores the item, sets a
 * dirty bit and requests a rebind. executeBindings later copies the name, phone and email into
 * three text views, and passes the item to ExpertsModel's static helpers for the circular image,
 * the root layout and the fifth view. The dirty flags are the shared state, read and cleared under
 * the object's lock, so a setter that runs during a pass marks work for the next pass instead of
 * being lost.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.TextViewRegular;
import com.belvino.model.ExpertsModel;

public class ExpertsAdapterBindingImpl extends ExpertsAdapterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView2;
    @NonNull
    private final TextViewRegular mboundView3;
    @NonNull
    private final TextViewRegular mboundView4;
    @NonNull
    private final ImageView mboundView5;
    /**
     * Bit 0x1 means a new item and 0x2 means a full refresh. The starting -1 is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ExpertsAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's six views into an array indexed 0 to 5, and the
        // private constructor casts them into the fields. Index 1 goes to the superclass as
        // circularImageView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExpertsAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.belvino.font.ImageViewRegular) bindings[1]
        );
        this.circularImageView2.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view. The invalidateAll that follows makes the first
        // pass fill every view even if no item is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.likeListItem == variableId) {
            setLikeListItem((ExpertsModel) variable);
        } else {
            // An unknown id returns false. A known id with an object that is not an ExpertsModel
            // throws ClassCastException at the cast.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable ExpertsModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvino.model.ExpertsModel likeListItem = mLikeListItem;
        java.lang.String personName = null;
        java.lang.String phone = null;
        java.lang.String email_my = null;

        // Runs for either bit. For example, after setLikeListItem the flags are 0x1, and 0x1 & 0x3
        // = 1, so the strings are read; a null item leaves all three strings null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (likeListItem != null) {
                // read likeListItem.phone
                phone = likeListItem.getPhone();
                // read likeListItem.person_name
                personName = likeListItem.getPerson_name();
                // read likeListItem.email_my
                email_my = likeListItem.getEmail_my();
            }
        }
        // With a null item, the texts are set to null and the three static ExpertsModel helpers
        // are still called, receiving null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.belvino.model.ExpertsModel.setProfileImage(this.circularImageView2, likeListItem);
            com.belvino.model.ExpertsModel.like_clickView(this.mboundView0, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, personName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, phone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, email_my);
            com.belvino.model.ExpertsModel.setconditiondride(this.mboundView5, likeListItem);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
