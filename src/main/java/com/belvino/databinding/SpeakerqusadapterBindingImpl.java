/* Data binding for layout speakerqusadapter (implementation), in the shape the binding compiler generates; written by hand. */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvino.BR;

/**
 * Binds one SpeakerQuistion to a LinearLayout root that holds two TextViewRegular children. Each
 * setter or invalidateAll call records a bit in mDirtyFlags and requests a rebind. executeBindings
 * then reads and clears those bits and pushes the item's query text into the first child. It also
 * hands the whole item to the static speaker_question adapter along with the second child.
 */
public class SpeakerqusadapterBindingImpl extends SpeakerqusadapterBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts and no views with ids, so mapBindings finds the three
        // views through their binding tags alone.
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SpeakerqusadapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: index 0 is the root, and indexes 1 and 2 are the
        // two text views the constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpeakerqusadapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belvino.font.TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.belvino.font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills both views even before an
        // item is set; at that point the query is null and speaker_question receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping at the bottom of the class. It overwrites rather
                // than ORs any pending bits, but it still falls inside the 0x3 mask, so a full
                // rebind follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // likeListItem is the only variable this layout declares; any other id returns false and
        // changes nothing.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.SpeakerQuistion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable com.belvino.model.SpeakerQuistion LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // Bit 0 marks the item as changed. notifyPropertyChanged then tells observers of the
            // @Bindable field in the base class.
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
            // The flags are copied and zeroed under the lock. A setter that runs while views are
            // being updated then sets bits for the next pass instead of having them wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemQuery = null;
        com.belvino.model.SpeakerQuistion likeListItem = mLikeListItem;

        // 0x3 covers both flags; for example, after setLikeListItem only 0x1 is set, and 0x1 & 0x3
        // = 1, so the views update.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, the query stays null and is passed to setText, and
                // speaker_question is also called with null.
                if (likeListItem != null) {
                    // read likeListItem.query
                    likeListItemQuery = likeListItem.getQuery();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, likeListItemQuery);
            com.belvino.model.SpeakerQuistion.speaker_question(this.mboundView2, likeListItem);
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
