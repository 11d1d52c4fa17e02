/* Data binding for layout offsite_user_adapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.OffsiteUser;

/**
 * Abstract base for offsite_user_adapter. It exposes the ImageView circularImageView2, holds the
 * bound OffsiteUser and sends every inflate and bind call into DataBindingUtil with
 * R.layout.offsite_user_adapter.
 */
public abstract class OffsiteUserAdapterBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 by the implementation, and the only view reachable from outside.
   */
  @NonNull
  public final ImageView circularImageView2;

  @Bindable
  protected OffsiteUser mLikeListItem;

  protected OffsiteUserAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView circularImageView2) {
    // The implementation passes 0, so no observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  /**
   * The implementation stores the item and schedules a rebind.
   */
  public abstract void setLikeListItem(@Nullable OffsiteUser likeListItem);

  @Nullable
  public OffsiteUser getLikeListItem() {
    // Returns the last item set, possibly null, without starting a pass.
    return mLikeListItem;
  }

  @NonNull
  public static OffsiteUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OffsiteUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return DataBindingUtil.<OffsiteUserAdapterBinding>inflate(inflater, R.layout.offsite_user_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static OffsiteUserAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OffsiteUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the view comes back detached.
    return DataBindingUtil.<OffsiteUserAdapterBinding>inflate(inflater, R.layout.offsite_user_adapter, null, false, component);
  }

  public static OffsiteUserAdapterBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OffsiteUserAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the layout-checked bind result to this type.
    return (OffsiteUserAdapterBinding)bind(component, view, R.layout.offsite_user_adapter);
  }
}
