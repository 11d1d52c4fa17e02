/*
 * Gives typed access to the faq_adapter layout, which exposes no view by id. It holds a Fandq item
 * whose setter a subclass supplies. Static inflate and bind methods go through DataBindingUtil
 * with R.layout.faq_adapter, and the overloads without a DataBindingComponent fall back to the
 * default one.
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
import com.belvino.model.Fandq;

public abstract class FaqAdapterBinding extends ViewDataBinding {
  /**
   * Last item given to setLikeListItem; it is null before any call.
   */
  @Bindable
  protected Fandq mLikeListItem;

  protected FaqAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * FaqAdapterBindingImpl stores the item, marks it dirty and requests a rebind.
   */
  public abstract void setLikeListItem(@Nullable Fandq likeListItem);

  @Nullable
  public Fandq getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static FaqAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaqAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FaqAdapterBinding>inflate(inflater, R.layout.faq_adapter, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FaqAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaqAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Neither a parent nor attaching is used, so the caller places the returned root view.
    return DataBindingUtil.<FaqAdapterBinding>inflate(inflater, R.layout.faq_adapter, null, false, bindingComponent);
  }

  public static FaqAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FaqAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast expects a view inflated from faq_adapter.
    return (FaqAdapterBinding)bind(bindingComponent, view, R.layout.faq_adapter);
  }
}
