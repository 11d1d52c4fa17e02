/*
 * Gives typed access to the home_adapter layout. It keeps fifteen views, received by its
 * constructor, in public final fields, and holds a HomeListItem whose setter a subclass supplies.
 * Static inflate and bind methods create or attach the binding through DataBindingUtil with
 * R.layout.home_adapter. Overloads without a DataBindingComponent fall back to DataBindingUtil's
 * default component.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.R;
import com.belvino.font.ImageViewRegular;
import com.belvino.font.TextViewFontAwesome;
import com.belvino.font.TextViewRegular;
import com.belvino.model.HomeListItem;

/**
 * The view fields are set once in the constructor and never reassigned, so callers can keep
 * references to them for the binding's lifetime.
 */
public abstract class HomeAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flagicon;

  @NonNull
  public final ImageView icLikeIcn;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutUserinfomation;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final ImageViewRegular profileImage;

  @NonNull
  public final ImageView richviewComment;

  @NonNull
  public final TextViewRegular textViewPost;

  @NonNull
  public final TextViewRegular textViewPostDate;

  @NonNull
  public final TextViewRegular textViewPostTime;

  /**
   * Field types vary: most texts are TextViewRegular, but textViewShare and textViewTotalComment
   * are plain TextView and tvPlay is TextViewFontAwesome. Code that assigns or casts these fields
   * must use the matching type.
   */
  @NonNull
  public final TextView textViewShare;

  @NonNull
  public final TextView textViewTotalComment;

  @NonNull
  public final TextViewRegular textViewTotalLike;

  @NonNull
  public final TextViewRegular textViewUserFullName;

  @NonNull
  public final TextViewFontAwesome tvPlay;

  /**
   * Item from the last setHomeListItem call; it is null before any call, and getHomeListItem then
   * returns null.
   */
  @Bindable
  protected HomeListItem mHomeListItem;

  /**
   * Each view argument is stored unchanged in the field of the same name. _localFieldCount is
   * passed straight to ViewDataBinding.
   */
  protected HomeAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView flagicon, ImageView icLikeIcn, ImageView ivShare,
      LinearLayout layoutUserinfomation, ImageView postImage, ImageViewRegular profileImage,
      ImageView richviewComment, TextViewRegular textViewPost, TextViewRegular textViewPostDate,
      TextViewRegular textViewPostTime, TextView textViewShare, TextView textViewTotalComment,
      TextViewRegular textViewTotalLike, TextViewRegular textViewUserFullName,
      TextViewFontAwesome tvPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flagicon = flagicon;
    this.icLikeIcn = icLikeIcn;
    this.ivShare = ivShare;
    this.layoutUserinfomation = layoutUserinfomation;
    this.postImage = postImage;
    this.profileImage = profileImage;
    this.richviewComment = richviewComment;
    this.textViewPost = textViewPost;
    this.textViewPostDate = textViewPostDate;
    this.textViewPostTime = textViewPostTime;
    this.textViewShare = textViewShare;
    this.textViewTotalComment = textViewTotalComment;
    this.textViewTotalLike = textViewTotalLike;
    this.textViewUserFullName = textViewUserFullName;
    this.tvPlay = tvPlay;
  }

  /**
   * Left abstract, so a subclass decides how storing the item updates the views.
   */
  public abstract void setHomeListItem(@Nullable HomeListItem homeListItem);

  @Nullable
  public HomeListItem getHomeListItem() {
    return mHomeListItem;
  }

  @NonNull
  public static HomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<HomeAdapterBinding>inflate(inflater, R.layout.home_adapter, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HomeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating with a null parent means the root's layout parameters are not resolved against a
    // container, and the caller must attach the root itself.
    return DataBindingUtil.<HomeAdapterBinding>inflate(inflater, R.layout.home_adapter, null, false, bindingComponent);
  }

  public static HomeAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast expects the view to have been inflated from home_adapter.
    return (HomeAdapterBinding)bind(bindingComponent, view, R.layout.home_adapter);
  }
}
