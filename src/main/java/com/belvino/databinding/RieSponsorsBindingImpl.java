/* Data binding for layout rie_sponsors (implementation), in the shape the binding compiler generates; written by hand. */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvino.BR;

/**
 * Fills four of the five mapped views with a SponsorsModel. invalidateAll from the constructor and
 * setLikeListItem both set dirty bits and call requestRebind. executeBindings clears the bits and
 * writes the image and three texts; the root LinearLayout only has its tag cleared.
 */
public class RieSponsorsBindingImpl extends RieSponsorsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views mapped by id only, so mapBindings finds all five views
        // through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView2;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView3;
    @NonNull
    private final com.belvino.font.TextViewRegular mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RieSponsorsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the mapped view count. Slot 0 is the root LinearLayout, slot 1 the image, and slots
        // 2–4 the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RieSponsorsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; slot 1 is cast to ImageView for the superclass field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared on each view once it has been mapped.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.belvino.font.TextViewRegular) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.belvino.font.TextViewRegular) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.belvino.font.TextViewRegular) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on root so later lookups on that view return it.
        setRootTag(root);
        // Flags go from all ones to 0x2, and the rebind that follows writes null-based values
        // until an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A pending bit 0 is overwritten, but 0x2 still satisfies the 0x3 mask, so every
                // view is refreshed anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings is the only place that resets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.likeListItem is the only id that returns true. A value that is not a SponsorsModel
        // throws ClassCastException at the cast.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.SponsorsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable com.belvino.model.SponsorsModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // Keeps any pending invalidate bit: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // The property change is announced before the view update is queued.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, since no observable fields were registered.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy-then-zero under the lock means updates made during this pass set new bits and
        // cause a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String likeListItemPersonName = null;
        java.lang.String likeListItemCompanyName = null;
        java.lang.String likeListItemDesignation = null;
        com.belvino.model.SponsorsModel likeListItem = mLikeListItem;

        // True for flags 0x1, 0x2 or 0x3; with flags 0 the method returns without touching any
        // view.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null sponsor the three strings remain null and the text views are
                // cleared.
                if (likeListItem != null) {
                    // read likeListItem.person_name
                    likeListItemPersonName = likeListItem.getPerson_name();
                    // read likeListItem.company_name
                    likeListItemCompanyName = likeListItem.getCompany_name();
                    // read likeListItem.designation
                    likeListItemDesignation = likeListItem.getDesignation();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.belvino.model.SponsorsModel.setProfileImage(this.circularImageView2, likeListItem);
            // Person name, company name and designation go to slots 2, 3 and 4.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, likeListItemPersonName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, likeListItemCompanyName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, likeListItemDesignation);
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
