/*
 * Declares the binding type for the user_details_tag layout. It exposes the circularImageView2
 * view and holds the UsersDetailsTag item as a @Bindable property, while a subclass supplies
 * setLikeListItem and the view updates. Every static inflate and bind overload hands the layout id
 * to DataBindingUtil, which builds the concrete binding for that layout. The shorter overloads
 * pass DataBindingUtil.getDefaultComponent() as the component.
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

import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.model.UsersDetailsTag;

public abstract class UserDetailsTagBinding extends ViewDataBinding {

    @NonNull
    public final ImageViewRegular circularImageView2;
    /**
     * Protected so the subclass can write it directly in its setter; it is null until an item is
     * set.
     */
    @Bindable
    protected UsersDetailsTag mLikeListItem;

    protected UserDetailsTagBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageViewRegular circularImageView2
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks, and
        // circularImageView2 is the view the subclass pulled out of its bindings array.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
    }

    @Nullable
    public UsersDetailsTag getLikeListItem() {
        // Returns the stored item as is, with no copy; this may be null.
        return this.mLikeListItem;
    }

    public abstract void setLikeListItem(@Nullable UsersDetailsTag LikeListItem);

    @NonNull
    public static UserDetailsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserDetailsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_details_tag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserDetailsTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserDetailsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // There is no parent, so the inflated root gets no layout parameters from one and stays
        // detached.
        return DataBindingUtil.inflate(inflater, R.layout.user_details_tag, null, false, bindingComponent);
    }

    public static UserDetailsTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserDetailsTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must already be inflated from user_details_tag; the cast fails if the returned
        // binding is of another type.
        return (UserDetailsTagBinding) bind(bindingComponent, view, R.layout.user_details_tag);
    }
}
