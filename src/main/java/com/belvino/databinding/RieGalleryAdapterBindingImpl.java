/*
 * Implements the gallery-item binding: the constructor collects the three tagged views, and each
 * change to the item sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears the bits under the object lock. If a relevant bit was set, it hands the item and each
 * view to a static GalleryModel method. Bit 0x1 marks a new item and bit 0x2 a full invalidation.
 */
package com.belvino.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belvino.BR;

public class RieGalleryAdapterBindingImpl extends RieGalleryAdapterBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RieGalleryAdapterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 3-slot array: slot 0 is the root
        // FrameLayout, 1 the image view and 2 the play text view. There are no includes and no
        // id-only views, so both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RieGalleryAdapterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.belvino.utils.CustomImageView) bindings[1]
            , (com.belvino.font.TextViewFontAwesome) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // then makes this binding the root's tag so bind(view) can return it.
        this.circularImageView2.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPlay.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds even if no item is ever set; the views
        // then receive a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but bit 0x2 alone still passes the 0x3 test in
                // executeBindings.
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
        // Returns true only for BR.likeListItem; a value of another type under that id throws
        // ClassCastException at the cast.
        if (BR.likeListItem == variableId) {
            setLikeListItem((com.belvino.model.GalleryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable com.belvino.model.GalleryModel LikeListItem) {
        this.mLikeListItem = LikeListItem;
        synchronized(this) {
            // Example: after construction the flags are 0x2. This OR makes them 0x3, and the next
            // executeBindings sees 0x3 & 0x3 != 0 and rebinds.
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
            // Copying and zeroing under the lock means a setLikeListItem that runs during binding
            // leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so all three calls get the same reference.
        com.belvino.model.GalleryModel likeListItem = mLikeListItem;

        // Either bit rebinds all three views, because nothing here tracks changes per view.
        if ((dirtyFlags & 0x3L) != 0) {



                com.belvino.model.GalleryModel.setProfileImage(this.circularImageView2,
                likeListItem);



                com.belvino.model.GalleryModel.like_clickView(this.mboundView0,
                likeListItem);



                com.belvino.model.GalleryModel.setProfileImag(this.tvPlay,
                likeListItem);
        }
    }
}
