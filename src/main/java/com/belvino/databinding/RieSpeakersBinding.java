/* Data binding for layout rie_speakers (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.RieSpeakersModel;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Abstract binding for the rie_speakers layout. It exposes the circular image view and stores the
 * RieSpeakersModel, while RieSpeakersBindingImpl tracks dirty state and writes the item's fields
 * into the views.
 */
public abstract class RieSpeakersBinding extends ViewDataBinding {
  /**
   * The subclass passes this from slot 1 of its mapped view array, and every rebind sends the item
   * to RieSpeakersModel.setProfileImage with it.
   */
  @NonNull
  public final CircularImageView circularImageView2;

  @Bindable
  protected RieSpeakersModel mLikeListItem;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * RieSpeakersBindingImpl passes 0.
   */
  protected RieSpeakersBinding(DataBindingComponent _bindingComponent, View _root,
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
  public static RieSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. The inflated root is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The generic type fixes the return type; the layout id R.layout.rie_speakers selects what
    // gets inflated.
    return DataBindingUtil.<RieSpeakersBinding>inflate(inflater, R.layout.rie_speakers, root, attachToRoot, component);
  }

  @NonNull
  public static RieSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, so the caller must add the
    // returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieSpeakersBinding>inflate(inflater, R.layout.rie_speakers, null, false, component);
  }

  public static RieSpeakersBinding bind(@NonNull View view) {
    // For a view already inflated from rie_speakers; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieSpeakersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The library builds the binding for the given layout id, and the result is narrowed to this
    // base type.
    return (RieSpeakersBinding)bind(component, view, R.layout.rie_speakers);
  }
}
