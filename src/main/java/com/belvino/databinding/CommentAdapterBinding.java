/*
 * Typed handle for the comment_adapter row layout. It holds four public view fields, set once in
 * the constructor, and a bindable CommentModel. The inflate overloads go through DataBindingUtil
 * with R.layout.comment_adapter, and the bind overloads wrap an existing view. The subclass
 * implements setUserComment, and getUserComment returns the stored model.
 */
package com.belvino.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.model.CommentModel;

public abstract class CommentAdapterBinding extends ViewDataBinding {
    @NonNull
    public final ImageViewRegular circularImageView2;
    @NonNull
    public final ImageView edit;
    @NonNull
    public final ImageView flagicon;
    @NonNull
    public final LinearLayout ll;
    /**
     * The subclass setter writes this field and executeBindings reads it; it is null until first
     * set.
     */
    @Bindable
    protected CommentModel mUserComment;
    protected CommentAdapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ImageViewRegular circularImageView2, ImageView edit, ImageView flagicon, LinearLayout ll) {
        // The implementation passes 0 for _localFieldCount because it observes no fields of the
        // model.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
        this.edit = edit;
        this.flagicon = flagicon;
        this.ll = ll;
    }

    public abstract void setUserComment(@Nullable CommentModel userComment);

    @Nullable
    public CommentModel getUserComment() {
        return mUserComment;
    }

    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, then defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommentAdapterBinding>inflate(inflater, R.layout.comment_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CommentAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row is returned unattached and container layout params
        // are not applied; the caller handles both when adding it.
        return DataBindingUtil.<CommentAdapterBinding>inflate(inflater, R.layout.comment_adapter, null, false, bindingComponent);
    }
    public static CommentAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CommentAdapterBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from comment_adapter.
        return (CommentAdapterBinding)bind(bindingComponent, view, R.layout.comment_adapter);
    }
}
