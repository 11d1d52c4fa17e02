/* Data binding for layout expertquistionadapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.ExpertQuistion;

/**
 * Abstract base for the expertquistionadapter layout. It holds the bound ExpertQuistion, leaves
 * its setter to the implementation and routes every inflate and bind call into DataBindingUtil
 * with R.layout.expertquistionadapter. No views are exposed as public fields.
 */
public abstract class ExpertquistionadapterBinding extends ViewDataBinding {
  @Bindable
  protected ExpertQuistion mLikeListItem;

  protected ExpertquistionadapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the item, marks the binding dirty and schedules a rebind.
   */
  public abstract void setLikeListItem(@Nullable ExpertQuistion likeListItem);

  @Nullable
  public ExpertQuistion getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return DataBindingUtil.<ExpertquistionadapterBinding>inflate(inflater, R.layout.expertquistionadapter, root, attachToRoot, component);
  }

  @NonNull
  public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertquistionadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the view comes back detached and without parent layout
    // parameters.
    return DataBindingUtil.<ExpertquistionadapterBinding>inflate(inflater, R.layout.expertquistionadapter, null, false, component);
  }

  public static ExpertquistionadapterBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ExpertquistionadapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The result of the layout-checked bind is cast to this type.
    return (ExpertquistionadapterBinding)bind(component, view, R.layout.expertquistionadapter);
  }
}
