/* Data binding for layout speakerqusadapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.SpeakerQuistion;

/**
 * Abstract binding for the speakerqusadapter layout. It declares no view fields, only the bound
 * SpeakerQuistion and the static inflate/bind entry points.
 */
public abstract class SpeakerqusadapterBinding extends ViewDataBinding {
  @Bindable
  protected SpeakerQuistion mLikeListItem;

  /**
   * With no view fields, only the component, root view and local field count reach
   * ViewDataBinding.
   */
  protected SpeakerqusadapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete subclass, which stores the item and schedules the view update.
   */
  public abstract void setLikeListItem(@Nullable SpeakerQuistion likeListItem);

  @Nullable
  public SpeakerQuistion getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static SpeakerqusadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent. Attachment to root happens only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpeakerqusadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates R.layout.speakerqusadapter and returns the binding typed as this base class.
    return DataBindingUtil.<SpeakerqusadapterBinding>inflate(inflater, R.layout.speakerqusadapter, root, attachToRoot, component);
  }

  @NonNull
  public static SpeakerqusadapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SpeakerqusadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<SpeakerqusadapterBinding>inflate(inflater, R.layout.speakerqusadapter, null, false, component);
  }

  public static SpeakerqusadapterBinding bind(@NonNull View view) {
    // Use on a view already inflated from speakerqusadapter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SpeakerqusadapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The library creates the binding for this layout id, and the cast narrows it to
    // SpeakerqusadapterBinding.
    return (SpeakerqusadapterBinding)bind(component, view, R.layout.speakerqusadapter);
  }
}
