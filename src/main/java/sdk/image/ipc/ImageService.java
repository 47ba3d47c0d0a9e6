package sdk.image.ipc;

import android.os.IInterface;

/**
 * The binder interface of the image service, whose client side is ImageServiceProxy and whose
 * service side is ImageServiceStub.
 */
public interface ImageService extends IInterface {
}
