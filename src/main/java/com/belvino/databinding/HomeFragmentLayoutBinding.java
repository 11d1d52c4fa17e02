/*
 * Holds the four views of home_fragment_layout as public final fields: an ImageViewRegular, an
 * ImageView, a RecyclerView and a SwipeRefreshLayout. The layout has no bindable variable. Every
 * static inflate and bind overload resolves R.layout.home_fragment_layout through DataBindingUtil
 * or ViewDataBinding.bind, and fills in DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.belvino.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvino.R;
import com.belvino.font.ImageViewRegular;

public abstract class HomeFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewRegular btnCreateUpdate;

  @NonNull
  public final ImageView btnTimeline;

  @NonNull
  public final RecyclerView rvLeadresship;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The concrete binding supplies views already cast to these types. Each one is stored as passed,
   * and each final field is set only here.
   */
  protected HomeFragmentLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageViewRegular btnCreateUpdate, ImageView btnTimeline, RecyclerView rvLeadresship,
      SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateUpdate = btnCreateUpdate;
    this.btnTimeline = btnTimeline;
    this.rvLeadresship = rvLeadresship;
    this.swipeContainer = swipeContainer;
  }

  /**
   * With attachToRoot true, the inflated view becomes a child of root. With a null root there is
   * no parent, so nothing is attached.
   */
  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeFragmentLayoutBinding>inflate(inflater, R.layout.home_fragment_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the caller attaches the
   * view.
   */
  @NonNull
  public static HomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeFragmentLayoutBinding>inflate(inflater, R.layout.home_fragment_layout, null, false, bindingComponent);
  }

  public static HomeFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in is expected to be the root of home_fragment_layout; the result is cast to
   * this type.
   */
  public static HomeFragmentLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HomeFragmentLayoutBinding)bind(bindingComponent, view, R.layout.home_fragment_layout);
  }
}
