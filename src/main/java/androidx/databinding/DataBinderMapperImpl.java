package androidx.databinding;

/**
 * The root mapper DataBindingUtil creates. It merges the app's mapper, which in turn brings in the
 * mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.sa.mirror.DataBinderMapperImpl());
  }
}
