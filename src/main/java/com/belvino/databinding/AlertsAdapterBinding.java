/*
 * Typed handle for the alerts_adapter layout. It exposes no view fields, only a bindable
 * AlertsModel variable named likeListItem. The static inflate overloads go through DataBindingUtil
 * with R.layout.alerts_adapter, and the bind overloads wrap an existing view. The concrete
 * subclass implements setLikeListItem, and getLikeListItem returns what it stored.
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
import com.belvino.model.AlertsModel;

public abstract class AlertsAdapterBinding extends ViewDataBinding {
    /**
     * The subclass setter writes this field and its executeBindings reads it; it is null until
     * set.
     */
    @Bindable
    protected AlertsModel mLikeListItem;
    protected AlertsAdapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLikeListItem(@Nullable AlertsModel likeListItem);

    @Nullable
    public AlertsModel getLikeListItem() {
        return mLikeListItem;
    }

    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AlertsAdapterBinding>inflate(inflater, R.layout.alerts_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AlertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the result is returned detached and container layout params are
        // ignored.
        return DataBindingUtil.<AlertsAdapterBinding>inflate(inflater, R.layout.alerts_adapter, null, false, bindingComponent);
    }
    public static AlertsAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static AlertsAdapterBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from alerts_adapter.
        return (AlertsAdapterBinding)bind(bindingComponent, view, R.layout.alerts_adapter);
    }
}
