/*
 * Declares the binding type for the user_details_tag_multiselect layout. It holds the
 * UsersDetailsTagUser item in a @Bindable field and exposes circularImageView2, and the concrete
 * subclass implements setLikeListItem. The static inflate and bind overloads all pass the layout
 * id to DataBindingUtil, which creates the matching binding class. Overloads without a component
 * argument fall back to DataBindingUtil.getDefaultComponent().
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
import com.belvino.font.ImageViewRegular;
import com.belvino.model.UsersDetailsTagUser;

public abstract class UserDetailsTagMultiselectBinding extends ViewDataBinding {

    @NonNull
    public final ImageViewRegular circularImageView2;
    /**
     * Written directly by the subclass setter; stays null until an item is set.
     */
    @Bindable
    protected UsersDetailsTagUser mLikeListItem;

    protected UserDetailsTagMultiselectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageViewRegular circularImageView2
    ) {
        // The base ViewDataBinding keeps the component, root and observable-field count, while
        // this class keeps only the image view handed in by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.circularImageView2 = circularImageView2;
    }

    @Nullable
    public UsersDetailsTagUser getLikeListItem() {
        // No copy is made, and the result is null before the first set.
        return this.mLikeListItem;
    }

    public abstract void setLikeListItem(@Nullable UsersDetailsTagUser LikeListItem);

    @NonNull
    public static UserDetailsTagMultiselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false means root is used only for layout parameters and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserDetailsTagMultiselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.user_details_tag_multiselect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserDetailsTagMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserDetailsTagMultiselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller decides where the returned root
        // goes.
        return DataBindingUtil.inflate(inflater, R.layout.user_details_tag_multiselect, null, false, bindingComponent);
    }

    public static UserDetailsTagMultiselectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserDetailsTagMultiselectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Works on a view already inflated from user_details_tag_multiselect; a binding of another
        // type makes the cast throw.
        return (UserDetailsTagMultiselectBinding) bind(bindingComponent, view, R.layout.user_details_tag_multiselect);
    }
}
