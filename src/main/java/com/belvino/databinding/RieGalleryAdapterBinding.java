/*
 * Declares the typed binding for the rie_gallery_adapter layout: two public view references, the
 * bound GalleryModel item and static factories. The inflate overloads inflate the layout through
 * DataBindingUtil, and the bind overloads attach to a view already inflated from it. Each overload
 * that takes no component passes the default component along. The concrete subclass stores the
 * item through setLikeListItem, and getLikeListItem reads it back.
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
import com.belvino.font.TextViewFontAwesome;
import com.belvino.model.GalleryModel;
import com.belvino.utils.CustomImageView;

public abstract class RieGalleryAdapterBinding extends ViewDataBinding {
  @NonNull
  public final CustomImageView circularImageView2;

  @NonNull
  public final TextViewFontAwesome tvPlay;

  @Bindable
  protected GalleryModel mLikeListItem;

  protected RieGalleryAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomImageView circularImageView2, TextViewFontAwesome tvPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
    this.tvPlay = tvPlay;
  }

  public abstract void setLikeListItem(@Nullable GalleryModel likeListItem);

  @Nullable
  public GalleryModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static RieGalleryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieGalleryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieGalleryAdapterBinding>inflate(inflater, R.layout.rie_gallery_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RieGalleryAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieGalleryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root view is returned unattached and its layout params are
    // not resolved against any container.
    return DataBindingUtil.<RieGalleryAdapterBinding>inflate(inflater, R.layout.rie_gallery_adapter, null, false, component);
  }

  public static RieGalleryAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieGalleryAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must have been inflated from rie_gallery_adapter; the binding found for it is cast
    // to this type.
    return (RieGalleryAdapterBinding)bind(component, view, R.layout.rie_gallery_adapter);
  }
}
