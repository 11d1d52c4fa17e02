/*
 * Declares the bindable row for an OfferModel. It holds one public ImageView handle, the protected
 * item field read by the concrete binding, and inflate and bind factories using R.layout.offer.
 * The overloads without a DataBindingComponent delegate with
 * DataBindingUtil.getDefaultComponent(), so every path reaches DataBindingUtil.inflate or the base
 * bind with the same layout id.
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
import com.belvino.model.OfferModel;

public abstract class OfferBinding extends ViewDataBinding {
    @NonNull
    public final ImageView circularImageView2;
    @Bindable
    protected OfferModel mLikeListItem;

    protected OfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView circularImageView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
    }

    /**
     * The concrete setter stores the item and schedules a rebind. The views do not change until
     * that pass runs.
     */
    public abstract void setLikeListItem(@Nullable OfferModel LikeListItem);

    @Nullable
    public OfferModel getLikeListItem() {
        return mLikeListItem;
    }

    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false and a non-null root, root is used only for layout parameters.
        return DataBindingUtil.<OfferBinding>inflate(inflater, R.layout.offer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and false return a detached view without parent layout parameters.
        return DataBindingUtil.<OfferBinding>inflate(inflater, R.layout.offer, null, false, bindingComponent);
    }
    public static OfferBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static OfferBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view being inflated from R.layout.offer.
        return (OfferBinding)bind(bindingComponent, view, R.layout.offer);
    }
}
