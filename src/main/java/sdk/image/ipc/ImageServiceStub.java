/*
 * Abstract binder base for the image service, holding a zero default flags constant.
 */
package sdk.image.ipc;

import android.os.Binder;

public abstract class ImageServiceStub extends Binder implements ImageService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
