/* Data binding for layout offerdisription (implementation), in the shape the binding compiler generates; written by hand. */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds the offerdisription layout, which has no variables. It finds the views by id and hands six
 * of them to the base class, and executeBindings has nothing to write beyond clearing the flags.
 */
public class OfferdisriptionBindingImpl extends OfferdisriptionBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 6 and mapBindings needs 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvino.R.id.nav_open_img, 1);
        sViewsWithIds.put(com.belvino.R.id.tv_title_toolbar, 2);
        sViewsWithIds.put(com.belvino.R.id.iv_offer, 3);
        sViewsWithIds.put(com.belvino.R.id.tv_title, 4);
        sViewsWithIds.put(com.belvino.R.id.tv_url, 5);
        sViewsWithIds.put(com.belvino.R.id.tv_description, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OfferdisriptionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 7 must stay one more than the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OfferdisriptionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's parameter order, not slot order: ivOffer is slot 3,
        // navOpenImg slot 1, tvDescription slot 6, tvTitle slot 4, tvTitleToolbar slot 2 and tvUrl
        // slot 5. Changing the id table means updating these indexes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.belvino.font.TextViewRegular) bindings[6]
            , (com.belvino.font.TextViewRegular) bindings[4]
            , (com.belvino.font.TextViewRegular) bindings[2]
            , (com.belvino.font.TextViewRegular) bindings[5]
            );
        // Only the root stays here; it is the one bound view without an entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones start value with the single flag 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, used only to request a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id returns false.
        boolean variableSet = true;
            variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so nothing is ever handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resetting the flags makes hasPendingBindings return false. No view depends on data, so
        // nothing else happens.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
