/*
 * Binds one Fandq item to the faq_adapter views: the question goes into the first text view and
 * the answer into the second. setLikeListItem sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the object's lock, then updates both texts if
 * either bit was set.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.TextViewRegular;
import com.belvino.model.Fandq;

public class FaqAdapterBindingImpl extends FaqAdapterBinding {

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
    private final TextViewRegular mboundView1;
    @NonNull
    private final TextViewRegular mboundView2;
    /**
     * The starting -1 is overwritten with 0x2 by invalidateAll in the constructor. From then on,
     * 0x1 marks a new item and 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public FaqAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three views come back indexed 0 to 2: the root layout, the question text and the
        // answer text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FaqAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass sets both text views, to null if no item has been given.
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
            setLikeListItem((Fandq) variable);
        } else {
            // An unknown id returns false. A wrong object type for the known id throws
            // ClassCastException.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable Fandq LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvino.model.Fandq likeListItem = mLikeListItem;
        java.lang.String question = null;
        java.lang.String answer = null;

        // Example: setLikeListItem(null) sets the flags to 0x1, 0x1 & 0x3 = 1, and the null check
        // leaves both strings null, so both views get null text.
        if ((dirtyFlags & 0x3L) != 0) {


            if (likeListItem != null) {
                // read likeListItem.question
                question = likeListItem.getQuestion();
                // read likeListItem.answer
                answer = likeListItem.getAnswer();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, question);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, answer);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): likeListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
