/* Data binding for layout offerdisription (base), in the shape the binding compiler generates; written by hand. */
package com.belvino.databinding;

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
import com.belvino.font.TextViewRegular;

/**
 * Abstract base for the offerdisription layout, which has no bound variable. It exposes six views
 * as public final fields, set once by the constructor, and offers static inflate and bind entry
 * points through DataBindingUtil.
 */
public abstract class OfferdisriptionBinding extends ViewDataBinding {
  /**
   * Set only in the constructor. The implementation must pass views in this parameter order, which
   * is not the order of their slots.
   */
  @NonNull
  public final ImageView ivOffer;

  @NonNull
  public final ImageView navOpenImg;

  @NonNull
  public final TextViewRegular tvDescription;

  @NonNull
  public final TextViewRegular tvTitle;

  @NonNull
  public final TextViewRegular tvTitleToolbar;

  @NonNull
  public final TextViewRegular tvUrl;

  protected OfferdisriptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOffer, ImageView navOpenImg, TextViewRegular tvDescription, TextViewRegular tvTitle, TextViewRegular tvTitleToolbar, TextViewRegular tvUrl) {
    // The implementation passes 0 here, so no observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // Stores each view exactly as passed, with no type or null check.
    this.ivOffer = ivOffer;
    this.navOpenImg = navOpenImg;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTitleToolbar = tvTitleToolbar;
    this.tvUrl = tvUrl;
  }

  @NonNull
  public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return DataBindingUtil.<OfferdisriptionBinding>inflate(inflater, R.layout.offerdisription, root, attachToRoot, component);
  }

  @NonNull
  public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OfferdisriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent, so the view is returned detached.
    return DataBindingUtil.<OfferdisriptionBinding>inflate(inflater, R.layout.offerdisription, null, false, component);
  }

  public static OfferdisriptionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static OfferdisriptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the layout-checked result of bind to this type.
    return (OfferdisriptionBinding)bind(component, view, R.layout.offerdisription);
  }
}
