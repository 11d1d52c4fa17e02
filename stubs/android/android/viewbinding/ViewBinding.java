/* Stand-in for the view binding interface (android.viewbinding) that data binding's ViewDataBinding implements. */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
