/*
 * Declares the bindable row for a LocalModel. It holds one public ImageViewRegular handle, the
 * protected item field read by the concrete binding, and inflate and bind factories tied to
 * R.layout.local_attraction_adapter. Overloads without a DataBindingComponent delegate with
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

import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.model.LocalModel;

public abstract class LocalAttractionAdapterBinding extends ViewDataBinding {
    @NonNull
    public final ImageViewRegular circularImageView2;
    @Bindable
    protected LocalModel mLikeListItem;

    protected LocalAttractionAdapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageViewRegular circularImageView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
    }

    /**
     * The implementation records the item and defers the view update to the next binding pass.
     */
    public abstract void setLikeListItem(@Nullable LocalModel LikeListItem);

    @Nullable
    public LocalModel getLikeListItem() {
        return mLikeListItem;
    }

    @NonNull
    public static LocalAttractionAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalAttractionAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // If root is given and attachToRoot is false, root supplies only layout parameters.
        return DataBindingUtil.<LocalAttractionAdapterBinding>inflate(inflater, R.layout.local_attraction_adapter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocalAttractionAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalAttractionAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with false gives a detached view with no parent layout parameters.
        return DataBindingUtil.<LocalAttractionAdapterBinding>inflate(inflater, R.layout.local_attraction_adapter, null, false, bindingComponent);
    }
    public static LocalAttractionAdapterBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LocalAttractionAdapterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view coming from local_attraction_adapter, whose layout id picks
        // the binding class.
        return (LocalAttractionAdapterBinding)bind(bindingComponent, view, R.layout.local_attraction_adapter);
    }
}
