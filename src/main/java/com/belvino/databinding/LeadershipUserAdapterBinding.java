/*
 * Exposes a layout binding for leadership_user_adapter with one CircularImageView and one bindable
 * LeadershipUser slot named mLikeListItem. Subclasses implement setLikeListItem, which must write
 * mLikeListItem so that getLikeListItem returns it. Every inflate and bind overload routes through
 * DataBindingUtil or ViewDataBinding.bind with R.layout.leadership_user_adapter, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
import com.belvino.model.LeadershipUser;

public abstract class LeadershipUserAdapterBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView circularImageView2;

  @Bindable
  protected LeadershipUser mLikeListItem;

  /**
   * The image view is stored as given and is the only view reference this type exposes.
   */
  protected LeadershipUserAdapterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CircularImageView circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  /**
   * Implementations decide when the new item reaches the view; the annotation allows null.
   */
  public abstract void setLikeListItem(@Nullable LeadershipUser likeListItem);

  @Nullable
  public LeadershipUser getLikeListItem() {
    return mLikeListItem;
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root only for layout parameters.
   */
  @NonNull
  public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LeadershipUserAdapterBinding>inflate(inflater, R.layout.leadership_user_adapter, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the root view of the returned binding is
   * detached.
   */
  @NonNull
  public static LeadershipUserAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LeadershipUserAdapterBinding>inflate(inflater, R.layout.leadership_user_adapter, null, false, bindingComponent);
  }

  public static LeadershipUserAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of a leadership_user_adapter layout and casts the bound result to this
   * type.
   */
  public static LeadershipUserAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (LeadershipUserAdapterBinding)bind(bindingComponent, view, R.layout.leadership_user_adapter);
  }
}
