/*
 * Declares the bindable row for a LikeListItem. It holds public handles to the user-info layout,
 * the profile image and two text views, the protected item field that the concrete binding reads,
 * and static factories. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.like_adapter, and each bind overload casts the binding obtained for a view of that
 * layout. Overloads that take no DataBindingComponent pass DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;

import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewRegular;
import com.belvino.model.LikeListItem;

public abstract class LikeAdapterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutUserinfomation;
    @NonNull
    public final ImageViewRegular profileImage;
    @NonNull
    public final TextViewRegular textViewPostTime;
    @NonNull
    public final TextViewRegular textViewUserFullName;
    @Bindable
    protected LikeListItem mLikeListItem;

    protected LikeAdapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutUserinfomation
        , ImageViewRegular profileImage
        , TextViewRegular textViewPostTime
        , TextViewRegular textViewUserFullName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutUserinfomation = layoutUserinfomation;
        this.profileImage = profileImage;
        this.textViewPostTime = textViewPostTime;
        this.textViewUserFullName = textViewUserFullName;
    }

    /**
     * The concrete setter stores the item, marks it dirty and requests a rebind. The views change
     * only on the next binding pass.
     */
    public abstract void setLikeListItem(@Nullable LikeListItem LikeListItem);

    @Nullable
    public LikeListItem getLikeListItem() {
        return mLikeListItem;
    }

    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is passed so this overload behaves the same as the four-argument
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the new view joins root. When it does not join, root still
        // supplies layout parameters if it is non-null.
        return DataBindingUtil.<LikeAdapterBinding>inflate(inflater, R.layout.like_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LikeAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passing a null parent and false returns the view detached and without parent layout
        // parameters.
        return DataBindingUtil.<LikeAdapterBinding>inflate(inflater, R.layout.like_adapter, null, false, bindingComponent);
    }
    public static LikeAdapterBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LikeAdapterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from like_adapter, because that layout id selects
        // the binding class.
        return (LikeAdapterBinding)bind(bindingComponent, view, R.layout.like_adapter);
    }
}
