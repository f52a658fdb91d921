package androidx.databinding;

/**
 * Written by hand in the form the data-binding compiler gives it. DataBindingUtil loads this class
 * by name and asks it for the binding of each layout; it hands every lookup to the app's mapper,
 * which adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalmeza.sales.DataBinderMapperImpl());
  }
}
