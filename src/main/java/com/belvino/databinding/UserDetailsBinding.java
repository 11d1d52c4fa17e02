/* Data binding for layout user_details (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.UsersDetails;

/**
 * Abstract base for the user_details layout: it holds the circularImageView2 view and the bound
 * UsersDetails, while a concrete subclass implements setLikeListItem; the static methods inflate a
 * new layout or bind an existing view.
 */
public abstract class UserDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewRegular circularImageView2;

  /**
   * The subclass's setLikeListItem writes this field, and getLikeListItem returns it as is, null
   * included.
   */
  @Bindable
  protected UsersDetails mLikeListItem;

  protected UserDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageViewRegular circularImageView2) {
    // _localFieldCount passes through to ViewDataBinding, which sizes its tracking of observable
    // fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  public abstract void setLikeListItem(@Nullable UsersDetails likeListItem);

  @Nullable
  public UsersDetails getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // root and attachToRoot behave as in LayoutInflater: the parent supplies layout params and, if
    // attachToRoot is true, receives the inflated view.
    return DataBindingUtil.<UserDetailsBinding>inflate(inflater, R.layout.user_details, root, attachToRoot, component);
  }

  @NonNull
  public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return DataBindingUtil.<UserDetailsBinding>inflate(inflater, R.layout.user_details, null, false, component);
  }

  public static UserDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static UserDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // For a view already inflated from user_details; the cast assumes the view came from that
    // layout.
    return (UserDetailsBinding)bind(component, view, R.layout.user_details);
  }
}
