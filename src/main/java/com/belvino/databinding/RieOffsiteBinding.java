/*
 * Declares the typed binding for the rie_offsite layout, with one public ImageView and a bound
 * OffsiteModel item. Static inflate overloads create the layout via DataBindingUtil, and static
 * bind overloads wrap a view already inflated from it. The shorter overloads fill in the default
 * component. setLikeListItem is left to the concrete subclass, which stores the item read by
 * getLikeListItem.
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
import android.widget.ImageView;

import com.belvino.R;
import com.belvino.model.OffsiteModel;

public abstract class RieOffsiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circularImageView2;

  /**
   * Starts null and is written only by the subclass setter.
   */
  @Bindable
  protected OffsiteModel mLikeListItem;

  protected RieOffsiteBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  public abstract void setLikeListItem(@Nullable OffsiteModel likeListItem);

  @Nullable
  public OffsiteModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static RieOffsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieOffsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RieOffsiteBinding>inflate(inflater, R.layout.rie_offsite, root, attachToRoot, component);
  }

  @NonNull
  public static RieOffsiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RieOffsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the caller receives the unattached root through
    // getRoot().
    return DataBindingUtil.<RieOffsiteBinding>inflate(inflater, R.layout.rie_offsite, null, false, component);
  }

  public static RieOffsiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RieOffsiteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Relies on the view being laid out from rie_offsite; the cast assumes the binding created for
    // it is this type.
    return (RieOffsiteBinding)bind(component, view, R.layout.rie_offsite);
  }
}
