/* Data binding for layout events_short_adapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.EventsModel;

/**
 * Abstract base for the events_short_adapter row; the static helpers route through
 * DataBindingUtil, which returns the concrete binding for this layout, and callers reach the item
 * only through setLikeListItem and getLikeListItem.
 */
public abstract class EventsShortAdapterBinding extends ViewDataBinding {
  @Bindable
  protected EventsModel mLikeListItem;

  protected EventsShortAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind, so the views update on
   * the next frame rather than at once.
   */
  public abstract void setLikeListItem(@Nullable EventsModel likeListItem);

  @Nullable
  public EventsModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static EventsShortAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil.getDefaultComponent(); because
    // DataBindingComponent declares nothing, the overloads differ only in parent and attach
    // handling.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventsShortAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EventsShortAdapterBinding>inflate(inflater, R.layout.events_short_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static EventsShortAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventsShortAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a parent itself.
    return DataBindingUtil.<EventsShortAdapterBinding>inflate(inflater, R.layout.events_short_adapter, null, false, component);
  }

  public static EventsShortAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EventsShortAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from events_short_adapter instead of inflating a new one,
    // keyed by the layout id.
    return (EventsShortAdapterBinding)bind(component, view, R.layout.events_short_adapter);
  }
}
