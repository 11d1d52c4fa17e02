/*
 * Concrete binding for activity_comment. It locates its views by id, passes five of them to the
 * base constructor and keeps the RelativeLayout root itself. A 64-bit mDirtyFlags word, guarded by
 * synchronized(this), records pending work. invalidateAll sets bit 0x2 and requests a rebind, and
 * executeBindings takes the word and clears it. The comment model is accepted through setVariable
 * or setUserComment, but executeBindings updates no view from it.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvino.BR;
import com.belvino.R;
import com.belvino.model.CommentModel;

public class ActivityCommentBindingImpl extends ActivityCommentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is the root, so these ids
        // fill slots 1 to 5, and the array size of 6 passed to mapBindings must reach slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inclueLayout, 1);
        sViewsWithIds.put(R.id.layoutBottom, 2);
        sViewsWithIds.put(R.id.et_comment_msg, 3);
        sViewsWithIds.put(R.id.iv_comment_send, 4);
        sViewsWithIds.put(R.id.rv_comments, 5);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 3 is the EditText, 1 the included view, 4
        // the send ImageView, 2 the bottom LinearLayout and 5 the RecyclerView. A mismatched index
        // would cast the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then associates the root view with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind pass once all view fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value collapses to the single
                // invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it comes from invalidateAll or from a
            // variable.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.userComment, so a caller can tell that the
        // variable does not belong to this layout.
        boolean variableSet = true;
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
        // Only stores the reference: it sets no dirty bit, notifies no property change and
        // requests no rebind.
        this.mUserComment = UserComment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a change made during binding
            // starts a new pass. Here the snapshot is read, but nothing is bound from it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userComment
        flag 1 (0x2L): null
    flag mapping end*/
}
