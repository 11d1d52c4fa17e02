/*
 * Binds a CommentModel to a comment row. The user name and comment text go into two text views,
 * and four static CommentModel helpers receive the profile image view, the edit icon and the flag
 * icon (the flag icon twice), each along with the model. setUserComment sets dirty bit 0x1,
 * notifies observers and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes the flags and clears them under synchronized(this), then runs every helper and text write
 * when either bit is set.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvino.BR;
import com.belvino.R;
import com.belvino.font.EditTextRobot;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewRegular;
import com.belvino.model.CommentModel;

public class CommentAdapterBindingImpl extends CommentAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the id-referenced view needs a lookup entry. Slot 6 lies past the root and the five
        // tagged views, so the array size is 7.
        sViewsWithIds.put(R.id.ll, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextViewRegular userNameView;
    @NonNull
    private final EditTextRobot commentTextView;

    public CommentAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommentAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots do not follow argument order: slot 3 is the profile image, 2 is edit, 1 is
        // flagicon and 6 is the id-mapped LinearLayout.
        super(bindingComponent, root, 0
            , (com.belvino.font.ImageViewRegular) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The base constructor has already stored these views, so their binding tags are cleared
        // through the inherited fields.
        this.circularImageView2.setTag(null);
        this.edit.setTag(null);
        this.flagicon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userNameView = (TextViewRegular) bindings[4];
        this.userNameView.setTag(null);
        this.commentTextView = (EditTextRobot) bindings[5];
        this.commentTextView.setTag(null);
        setRootTag(root);
        // The first bind runs even with no model, so null goes to the helpers and null text to
        // both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value gives way to the
                // invalidate bit alone.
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
        // Returns false for any id other than BR.userComment and leaves the model untouched.
        if (BR.userComment == variableId) {
            setUserComment((CommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserComment(@Nullable CommentModel UserComment) {
        this.mUserComment = UserComment;
        synchronized(this) {
            // The OR keeps any pending invalidate bit, so a single pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userComment);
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
            // Takes a snapshot and clears it under the lock; a setter that races with binding
            // marks the flags again and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String userCommentUser_name = null;
        java.lang.String userCommentComment_text = null;
        com.belvino.model.CommentModel userComment = mUserComment;

        // Mask 0x3 means a model change (0x1) or a full invalidate (0x2). For example, the
        // constructor leaves the flags at 0x2, and 0x2 & 0x3 = 2, so everything binds.
        if ((dirtyFlags & 0x3L) != 0) {

                // The helpers get the field as it stands, which may be null, and they run before
                // the text views are written.
                CommentModel.setProfileImage(this.circularImageView2, userComment);
                CommentModel.comment_edit(this.edit, userComment);
                CommentModel.flag_action(this.flagicon, userComment);
                // The same flagicon view goes to two helpers; report_click runs after flag_action
                // on every pass.
                CommentModel.report_click(this.flagicon, userComment);
        }
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model both strings stay null, so both text views are cleared.
                if (userComment != null) {
                    // read userComment.user_name
                    userCommentUser_name = userComment.getUser_name();
                    // read userComment.comment_text
                    userCommentComment_text = userComment.getComment_text();
                }


            TextViewBindingAdapter.setText(this.userNameView, userCommentUser_name);
            TextViewBindingAdapter.setText(this.commentTextView, userCommentComment_text);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userComment
        flag 1 (0x2L): null
    flag mapping end*/
}
