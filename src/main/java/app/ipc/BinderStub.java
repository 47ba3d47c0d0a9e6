/*
 * Abstract Binder subclass implementing CaptureEventNotifier, with a zero-valued default code
 * constant.
 */
package app.ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements CaptureEventNotifier {

    public static final int DEFAULT_CODE = 0;

}
