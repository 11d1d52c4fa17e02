/*
 * Binds one UsersDetails item onto a row of six views: a root LinearLayout, the ImageViewRegular
 * held by the base class, three text views and a chat ImageView. Setting the item through
 * setLikeListItem or setVariable sets bit 0 of mDirtyFlags and asks for a rebind, while
 * invalidateAll sets bit 1 instead. executeBindings later takes and clears the flags under the
 * object lock. If either bit was set, it pushes the item's name, phone and company text and the
 * model's static view helpers onto the views. The flags are the only state shared between the
 * setters and the binding pass.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.BR;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewRegular;
import com.belvino.font.TextViewRegularWithout;
import com.belvino.model.UsersDetails;

public class UserDetailsBindingImpl extends UserDetailsBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout likeLayout;
    @NonNull
    private final TextViewRegularWithout userNameView;
    @NonNull
    private final TextViewRegular phoneView;
    @NonNull
    private final TextViewRegular companyNameView;
    @NonNull
    private final ImageView chatActionView;
    // bit 0: likeListItem changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public UserDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 6 views, one per binding
        // index; includes and viewsWithIds are both null, so only views tagged for binding are
        // collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private UserDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks; array index 1 goes up to
        // the base class as circularImageView2, and index 0 is the root itself.
        super(bindingComponent, root, 0
                , (ImageViewRegular) bindings[1]
        );

        // Each collected view carried a binding tag that mapBindings used to find it; clearing it
        // here leaves the view's tag empty.
        circularImageView2.setTag(null);

        this.likeLayout = (LinearLayout) bindings[0];
        this.likeLayout.setTag(null);

        this.userNameView = (TextViewRegularWithout) bindings[2];
        this.userNameView.setTag(null);

        this.phoneView = (TextViewRegular) bindings[3];
        this.phoneView.setTag(null);

        this.companyNameView = (TextViewRegular) bindings[4];
        this.companyNameView.setTag(null);

        this.chatActionView = (ImageView) bindings[5];
        this.chatActionView.setTag(null);

        // setRootTag records this binding on the root view so a later bind or getBinding call on
        // that view finds it; invalidateAll then replaces the all-ones starting flags with 0x2 and
        // schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops a pending bit 0, but bit 1 alone still passes
            // the 0x3 test in executeBindings, so every view is redrawn anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not use it; a
        // value for likeListItem that is not a UsersDetails fails the cast with
        // ClassCastException.
        if (BR.likeListItem == variableId) {
            setLikeListItem((UsersDetails) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLikeListItem(@Nullable UsersDetails LikeListItem) {
        this.mLikeListItem = LikeListItem;
        // The item is stored outside the lock; only the flag update is synchronized.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the @Bindable property are told first; requestRebind then schedules
        // executeBindings instead of touching views now, so several sets before the next frame
        // lead to one pass.
        notifyPropertyChanged(BR.likeListItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UsersDetails likeListItem = mLikeListItem;
        // Example: after setLikeListItem the flags are 0x1, and 0x1 & 0x3 = 1; after invalidateAll
        // they are 0x2, and 0x2 & 0x3 = 2. Both redraw everything, and only 0 skips the pass.
        if ((dirtyFlags & 0x3L) != 0) {
            String userName = null;
            String phone = null;
            String company_name = null;
            // With a null item the three strings stay null, so the text views get null text, and
            // the static helpers below also receive null.
            if (likeListItem != null) {
                userName = likeListItem.getUser_name();
                phone = likeListItem.getPhone();
                company_name = likeListItem.getCompany_name();
            }

            UsersDetails.setProfileImage(this.circularImageView2, likeListItem);

            UsersDetails.like_clickView(this.likeLayout, likeListItem);

            TextViewBindingAdapter.setText(this.userNameView, userName);

            TextViewBindingAdapter.setText(this.phoneView, phone);

            TextViewBindingAdapter.setText(this.companyNameView, company_name);

            // Both helpers receive the same chatActionView, so their order matters wherever they
            // change the same property of that view.
            UsersDetails.chat_action(this.chatActionView, likeListItem);

            UsersDetails.message_clickView(this.chatActionView, likeListItem);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the field count passed up is 0), so no field change
        // is ever handled here.
        return false;
    }
}
