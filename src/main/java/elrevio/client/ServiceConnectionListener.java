/*
 * Routes the framework's connection callbacks to ServiceClient.instance. A connection with a
 * binder wraps it in a Messenger, sets state 2 and wakes waitForBinding. Binding death and
 * disconnection both run unbind(false), which reports error -2. Callbacks that arrive while no
 * instance exists are ignored.
 */
package elrevio.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

public final class ServiceConnectionListener implements ServiceConnection {
  @Override
  public final void onBindingDied(ComponentName name) {
    Log.w("STPServiceClient", "onBindingDied()");
    if (ServiceClient.instance != null) {
      ServiceClient.instance.unbind(false);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    Log.i("STPServiceClient", "onServiceConnected()");
    if (ServiceClient.instance != null) {
      ServiceClient client = ServiceClient.instance;
      synchronized (client) {
        if (binder != null) {
          client.serviceMessenger = new Messenger(binder);
          client.state = 2;
          Log.i("STPServiceClient", "bound to service");
          client.notifyAll();
          return;
        }
        Log.e("STPServiceClient", "onServiceConnected(): invalid binder received!");
        // No notifyAll is issued here, so a thread in waitForBinding sleeps until its timeout and
        // then reports a failed bind.
        client.state = 3;
      }
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    Log.w("STPServiceClient", "onServiceDisconnected()");
    if (ServiceClient.instance != null) {
      ServiceClient.instance.unbind(false);
    }
  }
}
