/*
 * Declares the binding type for the userpostmodeladapter layout. It exposes circularImageView2 as
 * a plain ImageView and keeps the LeadershipUserPostModel item in a @Bindable field, leaving
 * setLikeListItem to the concrete subclass. Each static inflate and bind overload passes
 * R.layout.userpostmodeladapter to DataBindingUtil, which returns the binding built for that
 * layout. Overloads without a component use DataBindingUtil.getDefaultComponent().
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

import com.belvino.R;
import com.belvino.model.LeadershipUserPostModel;

public abstract class UserpostmodeladapterBinding extends ViewDataBinding {

    @NonNull
    public final ImageView circularImageView2;
    /**
     * The subclass setter writes this field directly; it is null until the first item is set.
     */
    @Bindable
    protected LeadershipUserPostModel mLikeListItem;

    protected UserpostmodeladapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView circularImageView2
    ) {
        // The base class keeps the component, root and tracked-field count, and only the image
        // view is stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
    }

    @Nullable
    public LeadershipUserPostModel getLikeListItem() {
        // Returns the stored item without copying it; this may be null.
        return this.mLikeListItem;
    }

    public abstract void setLikeListItem(@Nullable LeadershipUserPostModel LikeListItem);

    @NonNull
    public static UserpostmodeladapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false makes root a source of layout parameters only, and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserpostmodeladapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.userpostmodeladapter, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserpostmodeladapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserpostmodeladapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root view is returned unattached and without parent layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.userpostmodeladapter, null, false, bindingComponent);
    }

    public static UserpostmodeladapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserpostmodeladapterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the userpostmodeladapter layout; a binding of any other type
        // fails the cast.
        return (UserpostmodeladapterBinding) bind(bindingComponent, view, R.layout.userpostmodeladapter);
    }
}
