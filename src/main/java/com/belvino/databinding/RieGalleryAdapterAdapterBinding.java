/* Data binding for layout rie_gallery_adapter_adapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.font.TextViewFontAwesome;
import com.belvino.model.GalleryModelAlbum;

/**
 * Abstract binding for the rie_gallery_adapter_adapter layout. It exposes the two views callers
 * may touch and holds the bound GalleryModelAlbum, while RieGalleryAdapterAdapterBindingImpl
 * decides when that item is written into the views.
 */
public abstract class RieGalleryAdapterAdapterBinding extends ViewDataBinding {
  /**
   * The subclass constructor fills this from slot 1 of the mapped view array, and every rebind
   * writes the item into it through GalleryModelAlbum.setProfileImage.
   */
  @NonNull
  public final ImageView circularImageView2;

  /**
   * Filled from slot 2 of the mapped views; each rebind updates it through
   * GalleryModelAlbum.setProfileImag.
   */
  @NonNull
  public final TextViewFontAwesome tvPlay;

  @Bindable
  protected GalleryModelAlbum mLikeListItem;

  /**
   * _localFieldCount is how many observable fields the binding watches; the Impl passes 0.
   */
  protected RieGalleryAdapterAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView circularImageView2, TextViewFontAwesome tvPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
    this.tvPlay = tvPlay;
  }

  public abstract void setLikeListItem(@Nullable GalleryModelAlbum likeListItem);

  @Nullable
  public GalleryModelAlbum getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static RieGalleryAdapterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default DataBindingComponent. root supplies layout params, and
    // the view is attached to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieGalleryAdapterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieGalleryAdapterAdapterBinding>inflate(inflater, R.layout.rie_gallery_adapter_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RieGalleryAdapterAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The layout_* attributes on the root element
    // are therefore not resolved until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieGalleryAdapterAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieGalleryAdapterAdapterBinding>inflate(inflater, R.layout.rie_gallery_adapter_adapter, null, false, component);
  }

  public static RieGalleryAdapterAdapterBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieGalleryAdapterAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passing the layout id lets the library create the binding class mapped to
    // rie_gallery_adapter_adapter; the result is cast to this base type.
    return (RieGalleryAdapterAdapterBinding)bind(component, view, R.layout.rie_gallery_adapter_adapter);
  }
}
