/*
 * Declares the typed view handle for the activity_comment layout: five non-null view references
 * that a subclass constructor passes in, plus one bindable CommentModel variable. Callers get an
 * instance through the static inflate or bind factories. These hand R.layout.activity_comment to
 * DataBindingUtil or ViewDataBinding, which build the concrete subclass. That subclass supplies
 * setUserComment, and getUserComment returns whatever the setter stored.
 */
package com.belvino.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.R;
import com.belvino.model.CommentModel;

public abstract class ActivityCommentBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCommentMsg;
    @NonNull
    public final View inclueLayout;
    @NonNull
    public final ImageView ivCommentSend;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final RecyclerView rvComments;
    /**
     * Only the concrete setter writes this field, and getUserComment reads it; it stays null until
     * that setter runs.
     */
    @Bindable
    protected CommentModel mUserComment;
    protected ActivityCommentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        EditText etCommentMsg, View inclueLayout, ImageView ivCommentSend, LinearLayout layoutBottom,
        RecyclerView rvComments) {
        // The implementation passes 0 for _localFieldCount because it observes no fields of the
        // model.
        super(_bindingComponent, _root, _localFieldCount);
        this.etCommentMsg = etCommentMsg;
        this.inclueLayout = inclueLayout;
        this.ivCommentSend = ivCommentSend;
        this.layoutBottom = layoutBottom;
        this.rvComments = rvComments;
    }

    public abstract void setUserComment(@Nullable CommentModel userComment);

    @Nullable
    public CommentModel getUserComment() {
        return mUserComment;
    }

    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default DataBindingComponent and delegates to the four-argument overload,
        // so this path also ends in DataBindingUtil.inflate with R.layout.activity_comment.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCommentBinding>inflate(inflater, R.layout.activity_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so container layout params are not
        // applied and the caller must add the returned root to a hierarchy itself.
        return DataBindingUtil.<ActivityCommentBinding>inflate(inflater, R.layout.activity_comment, null, false, bindingComponent);
    }
    public static ActivityCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCommentBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from activity_comment.
        return (ActivityCommentBinding)bind(bindingComponent, view, R.layout.activity_comment);
    }
}
