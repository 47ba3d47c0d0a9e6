/*
 * Stand-in for the client interface of the phone's device ID service (the vendor's
 * com.samsung.android.deviceidservice.IDeviceIdService, which hands out the advertising ID; an ad
 * service, not rebuilt, and no registry serves it): the type of the service's binder interface.
 * Its caller reads the ID through the proxy's binder (transaction 1) and calls no method of it.
 */
package deviceid;

import android.os.IInterface;

public interface IDeviceIdService extends IInterface {
}
