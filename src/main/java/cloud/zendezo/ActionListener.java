package cloud.zendezo;

import android.os.IInterface;

/**
 * The binder interface of the download service, whose client side is DownloadServiceProxy and
 * whose service side is DownloadServiceStub.
 */
public interface ActionListener extends IInterface {
}
