/* Data-binding glue a build normally generates: the component interface; empty, as every binding adapter is static. */
package android.databinding;

public interface DataBindingComponent {
}
