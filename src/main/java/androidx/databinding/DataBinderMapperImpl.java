package androidx.databinding;

/** Generated in a data-binding build: the mapper DataBindingUtil loads, merging the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper is the one merged here. It supplies the bindings for the app's layouts.
    addMapper(new jp.drasavan.werewolfonline.DataBinderMapperImpl());
  }
}
