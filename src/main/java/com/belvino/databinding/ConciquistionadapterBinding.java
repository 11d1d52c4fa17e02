/*
 * Typed handle for the conciquistionadapter layout, with no public view fields and one bindable
 * ConciQuistion variable, likeListItem. The static inflate overloads call DataBindingUtil with
 * R.layout.conciquistionadapter, and the bind overloads wrap an existing view. A subclass
 * implements setLikeListItem, and getLikeListItem returns the stored value.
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
import com.belvino.model.ConciQuistion;

public abstract class ConciquistionadapterBinding extends ViewDataBinding {
    /**
     * Holds the model for the subclass to read when binding; it is null until the setter runs.
     */
    @Bindable
    protected ConciQuistion mLikeListItem;
    protected ConciquistionadapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLikeListItem(@Nullable ConciQuistion likeListItem);

    @Nullable
    public ConciQuistion getLikeListItem() {
        return mLikeListItem;
    }

    @NonNull
    public static ConciquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConciquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ConciquistionadapterBinding>inflate(inflater, R.layout.conciquistionadapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConciquistionadapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConciquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return DataBindingUtil.<ConciquistionadapterBinding>inflate(inflater, R.layout.conciquistionadapter, null, false, bindingComponent);
    }
    public static ConciquistionadapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ConciquistionadapterBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from conciquistionadapter.
        return (ConciquistionadapterBinding)bind(bindingComponent, view, R.layout.conciquistionadapter);
    }
}
