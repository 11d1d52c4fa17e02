/*
 * Data-binding glue a build normally generates: the mapper DataBindingUtil loads by name. It merges
 * the app's com.belvino.DataBinderMapperImpl (and, through its dependencies, the adapters library's).
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvino.DataBinderMapperImpl());
    }
}
