/*
 * Declares the typed binding for the rie_message layout, exposing one public image view and the
 * bound ChatModel item. The inflate overloads create the layout through DataBindingUtil, and the
 * bind overloads wrap an existing view inflated from it. Overloads without a component pass the
 * default one. The concrete subclass writes the item in setLikeListItem, and getLikeListItem
 * returns it.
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
import com.belvino.model.ChatModel;

public abstract class RieMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewRegular circularImageView2;

  /**
   * Null until the first setLikeListItem call.
   */
  @Bindable
  protected ChatModel mLikeListItem;

  protected RieMessageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageViewRegular circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  public abstract void setLikeListItem(@Nullable ChatModel likeListItem);

  @Nullable
  public ChatModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static RieMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default DataBindingComponent; when root is null nothing is attached,
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieMessageBinding>inflate(inflater, R.layout.rie_message, root, attachToRoot, component);
  }

  @NonNull
  public static RieMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieMessageBinding>inflate(inflater, R.layout.rie_message, null, false, component);
  }

  public static RieMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieMessageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the base result; the view is expected to be the root of an rie_message inflation.
    return (RieMessageBinding)bind(component, view, R.layout.rie_message);
  }
}
