/*
 * Gives typed access to the experts_adapter layout. The static inflate and bind methods create or
 * attach a binding through DataBindingUtil. The class exposes the circular image view and holds an
 * ExpertsModel item whose setter a subclass supplies. Overloads without a DataBindingComponent
 * pass the default component, so every path ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind with R.layout.experts_adapter.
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
import com.belvino.model.ExpertsModel;

public abstract class ExpertsAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewRegular circularImageView2;

  /**
   * Holds the item from the last setLikeListItem call; it is null until one is set, and
   * getLikeListItem returns it as is.
   */
  @Bindable
  protected ExpertsModel mLikeListItem;

  protected ExpertsAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageViewRegular circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  /**
   * ExpertsAdapterBindingImpl stores the item here, marks it dirty and schedules a rebind so the
   * views show its data.
   */
  public abstract void setLikeListItem(@Nullable ExpertsModel likeListItem);

  @Nullable
  public ExpertsModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static ExpertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ExpertsAdapterBinding>inflate(inflater, R.layout.experts_adapter, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ExpertsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExpertsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated view is not attached to anything, so the caller adds
    // binding.getRoot() to its container.
    return DataBindingUtil.<ExpertsAdapterBinding>inflate(inflater, R.layout.experts_adapter, null, false, bindingComponent);
  }

  public static ExpertsAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects the view to have been inflated from experts_adapter.
   */
  public static ExpertsAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ExpertsAdapterBinding)bind(bindingComponent, view, R.layout.experts_adapter);
  }
}
