/*
 * Declares the typed binding for the rie_speakers_adapter layout, holding a public
 * CircularImageView and the bound RieSpeakersModel item. The inflate overloads inflate that layout
 * through DataBindingUtil, optionally into a parent. The bind overloads wrap a view already
 * inflated from it, and overloads lacking a component use the default. A concrete subclass
 * supplies setLikeListItem, and getLikeListItem returns what it stored.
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

import com.mikhaellopez.circularimageview.CircularImageView;
import com.belvino.R;
import com.belvino.model.RieSpeakersModel;

public abstract class RieSpeakersAdapterBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps for it.
   */
  @NonNull
  public final CircularImageView circularImageView2;

  /**
   * Holds the most recent item and is null before any set.
   */
  @Bindable
  protected RieSpeakersModel mLikeListItem;

  protected RieSpeakersAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircularImageView circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  public abstract void setLikeListItem(@Nullable RieSpeakersModel likeListItem);

  @Nullable
  public RieSpeakersModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static RieSpeakersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieSpeakersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With a non-null root and attachToRoot true, the inflated views are added to root; with a
    // null root nothing is attached.
    return DataBindingUtil.<RieSpeakersAdapterBinding>inflate(inflater, R.layout.rie_speakers_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RieSpeakersAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieSpeakersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieSpeakersAdapterBinding>inflate(inflater, R.layout.rie_speakers_adapter, null, false, component);
  }

  public static RieSpeakersAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieSpeakersAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts whatever binding the base bind returns for this layout, so the view is expected to
    // come from rie_speakers_adapter.
    return (RieSpeakersAdapterBinding)bind(component, view, R.layout.rie_speakers_adapter);
  }
}
