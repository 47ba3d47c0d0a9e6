package app.camera.settings2;

import com.sec.android.app.camera.interfaces.Resolution;

/**
 * Type 0 reads target as a Resolution id; any other type reads it as the CameraSettings whose
 * facing it gives (FACING's override). A mismatched target fails with ClassCastException at get(),
 * not at construction.
 */
public final class WrappedValueSupplier implements ValueSupplier {
    public final int type;
    public final Object target;

    public WrappedValueSupplier(Object object, int n10) {
        this.type = n10;
        this.target = object;
    }

    @Override
    public final int get() {
        int n10 = this.type;
        Object object = this.target;
        switch (n10) {
            default: {
                return ((CameraSettings)object).getFacing();
            }
            case 0: 
        }
        return ((Resolution)object).getId();
    }
}
