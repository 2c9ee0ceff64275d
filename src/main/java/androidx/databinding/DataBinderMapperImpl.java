package androidx.databinding;

/**
 * The mapper the data binding runtime loads by this name: it merges the app's mapper (which adds the
 * library's base adapter mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welvalia.welvalia.DataBinderMapperImpl());
  }
}
