/*
 * Fills three text views of an alerts_adapter row from an AlertsModel's subject, message and
 * created values. setLikeListItem stores the model, sets dirty bit 0x1, notifies observers and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings then takes the flags and
 * clears them under synchronized(this). If either bit was set, it reads the three getters and
 * writes them to the views. A null model writes null to all three views.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.TextViewRegular;
import com.belvino.model.AlertsModel;

public class AlertsAdapterBindingImpl extends AlertsAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id lookups are needed: mapBindings finds the four views (the root plus three text
        // views) through their binding tags, which gives an array of size 4.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextViewRegular subjectView;
    @NonNull
    private final TextViewRegular messageView;
    @NonNull
    private final TextViewRegular createdView;

    public AlertsAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlertsAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) removes the binding tag that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.subjectView = (TextViewRegular) bindings[1];
        this.subjectView.setTag(null);
        this.messageView = (TextViewRegular) bindings[2];
        this.messageView.setTag(null);
        this.createdView = (TextViewRegular) bindings[3];
        this.createdView.setTag(null);
        setRootTag(root);
        // Forces an initial bind even before a model is set; that pass writes null text to all
        // three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, so the initial all-ones value becomes just 0x2.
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
        // Accepts only BR.likeListItem; any other id returns false and leaves the state unchanged.
        if (BR.likeListItem == variableId) {
            setLikeListItem((AlertsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable AlertsModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // ORs in the variable bit so that a pending invalidate bit 0x2 is kept; both are
            // handled in the same pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind is scheduled.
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
            dirtyFlags = mDirtyFlags;
            // Swaps the flags under the lock, so a setter called while views are being written
            // sets the flags again and triggers a fresh pass.
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemSubject = null;
        java.lang.String likeListItemCreated = null;
        java.lang.String likeListItemMessage = null;
        com.belvino.model.AlertsModel likeListItem = mLikeListItem;

        // Mask 0x3 covers both the variable bit and the invalidate bit. For example,
        // setLikeListItem after a finished bind leaves the flags at 0x1, and 0x1 & 0x3 = 1, so the
        // branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the locals stay null, so the texts are cleared rather than
                // left unchanged.
                if (likeListItem != null) {
                    // read likeListItem.subject
                    likeListItemSubject = likeListItem.getSubject();
                    // read likeListItem.created
                    likeListItemCreated = likeListItem.getCreated();
                    // read likeListItem.message
                    likeListItemMessage = likeListItem.getMessage();
                }
        }
        // Uses the same mask as the read step, so the getters are read and the texts written in
        // the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.subjectView, likeListItemSubject);
            TextViewBindingAdapter.setText(this.messageView, likeListItemMessage);
            TextViewBindingAdapter.setText(this.createdView, likeListItemCreated);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
