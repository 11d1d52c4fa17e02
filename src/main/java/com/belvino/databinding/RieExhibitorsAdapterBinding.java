/* Data binding for layout rie_exhibitors_adapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.ExhibitorsModel;

/**
 * Abstract base for rie_exhibitors_adapter. It exposes the ImageView circularImageView2, holds the
 * bound ExhibitorsModel and funnels every inflate and bind call into DataBindingUtil with
 * R.layout.rie_exhibitors_adapter.
 */
public abstract class RieExhibitorsAdapterBinding extends ViewDataBinding {
  /**
   * Filled once from slot 1 by the implementation.
   */
  @NonNull
  public final ImageView circularImageView2;

  @Bindable
  protected ExhibitorsModel mLikeListItem;

  protected RieExhibitorsAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView circularImageView2) {
    // The implementation passes 0, so nothing observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  /**
   * The implementation stores the item, raises flag 0x1 and schedules a pass.
   */
  public abstract void setLikeListItem(@Nullable ExhibitorsModel likeListItem);

  @Nullable
  public ExhibitorsModel getLikeListItem() {
    // Returns the current item, possibly null, without starting a pass.
    return mLikeListItem;
  }

  @NonNull
  public static RieExhibitorsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieExhibitorsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return DataBindingUtil.<RieExhibitorsAdapterBinding>inflate(inflater, R.layout.rie_exhibitors_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RieExhibitorsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieExhibitorsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the view is returned detached.
    return DataBindingUtil.<RieExhibitorsAdapterBinding>inflate(inflater, R.layout.rie_exhibitors_adapter, null, false, component);
  }

  public static RieExhibitorsAdapterBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieExhibitorsAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the layout-checked bind result to this type.
    return (RieExhibitorsAdapterBinding)bind(component, view, R.layout.rie_exhibitors_adapter);
  }
}
