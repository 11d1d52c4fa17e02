/* Data binding for layout expertquistionadapter (implementation), in the shape the binding compiler generates; written by hand. */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvino.BR;

/**
 * Binds one ExpertQuistion onto a row of six views, all held privately because the base exposes
 * none. Each pass writes query and status text directly and passes the item to static
 * ExpertQuistion methods for the remaining views.
 */
public class ExpertquistionadapterBindingImpl extends ExpertquistionadapterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so views are found only by their binding tags, never by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView1;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView2;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView3;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ExpertquistionadapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, indexes 0 to 5, with slot 0 holding the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExpertquistionadapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes no views, so every slot is unpacked into the private fields below.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belvino.font.TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.belvino.font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.belvino.font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.belvino.font.TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Attaches this binding to the root so it can be looked up from the view later.
        setRootTag(root);
        // Overwrites the all-ones start value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 means a full refresh. executeBindings treats it the same as 0x1 through
                // the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.likeListItem returns false. A value that is not an ExpertQuistion
        // throws ClassCastException.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.ExpertQuistion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable com.belvino.model.ExpertQuistion LikeListItem) {
        // Stored before the flag is set so the scheduled pass sees it; null is allowed.
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change now, while the views update later in executeBindings.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the setter's lock, so a change during the pass
        // raises a new flag and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemQuery = null;
        java.lang.String likeListItemStatus = null;
        com.belvino.model.ExpertQuistion likeListItem = mLikeListItem;

        // Trace: setting a new item on a bound row leaves 0x1, and 0x1 & 0x3 = 0x1, so the getters
        // run again for that item.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, query and status stay null and are written as null.
                if (likeListItem != null) {
                    // read likeListItem.query
                    likeListItemQuery = likeListItem.getQuery();
                    // read likeListItem.status
                    likeListItemStatus = likeListItem.getStatus();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.belvino.model.ExpertQuistion.like_clickView(this.mboundView0, likeListItem);
            // Slots 1 and 3 take getter strings. Slots 2, 4 and 5 are filled by ExpertQuistion
            // static methods from the whole item, which may be null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, likeListItemQuery);
            com.belvino.model.ExpertQuistion.speaker_question(this.mboundView2, likeListItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemStatus);
            com.belvino.model.ExpertQuistion.reopen(this.mboundView4, likeListItem);
            com.belvino.model.ExpertQuistion.imageview(this.mboundView5, likeListItem);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
