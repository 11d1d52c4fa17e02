/* Data binding for layout events_speaker_adapter (base), in the shape the binding compiler generates; written by hand. */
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
import com.belvino.model.EventsModel;

/**
 * Abstract base for the events_speaker_adapter row; unlike the short row, it exposes one view with
 * an id, circularImageView2, alongside the bound EventsModel.
 */
public abstract class EventsSpeakerAdapterBinding extends ViewDataBinding {
  /**
   * Public and final so adapter code can load an image into it directly; it is set once, by the
   * constructor below.
   */
  @NonNull
  public final ImageView circularImageView2;

  @Bindable
  protected EventsModel mLikeListItem;

  /**
   * The concrete binding passes in the ImageView that mapBindings found by id, so this field is
   * never null once it is built.
   */
  protected EventsSpeakerAdapterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView circularImageView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularImageView2 = circularImageView2;
  }

  /**
   * Implementations store the item and queue a rebind, so the views change on the next frame
   * rather than at once.
   */
  public abstract void setLikeListItem(@Nullable EventsModel likeListItem);

  @Nullable
  public EventsModel getLikeListItem() {
    return mLikeListItem;
  }

  @NonNull
  public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; DataBindingComponent declares nothing, so this is equivalent to
    // passing any component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EventsSpeakerAdapterBinding>inflate(inflater, R.layout.events_speaker_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventsSpeakerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching; the caller adds the root view itself.
    return DataBindingUtil.<EventsSpeakerAdapterBinding>inflate(inflater, R.layout.events_speaker_adapter, null, false, component);
  }

  public static EventsSpeakerAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EventsSpeakerAdapterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view inflated from events_speaker_adapter instead of inflating a new one.
    return (EventsSpeakerAdapterBinding)bind(component, view, R.layout.events_speaker_adapter);
  }
}
