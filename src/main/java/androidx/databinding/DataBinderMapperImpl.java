package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: the app's own mapper, which brings in those of the modules
 * it depends on (base adapters, the SCS SDK, the cropper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sec.android.app.camera.DataBinderMapperImpl());
    }
}
