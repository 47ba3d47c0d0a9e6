/*
 * Stand-in for the client interface of the LED back cover's service (the cover app's SDK
 * interface com.sec.android.cover.ledback.ILedBackSdkService; a device SDK, not rebuilt, and no
 * registry serves it): the type of the service's binder interface. Its callers write their
 * transactions to the proxy's binder themselves and call no method of it.
 */
package ledbacksdk;

import android.os.IInterface;

public interface ILedBackSdkService extends IInterface {
}
