/*
 * Stand-in for the phone platform's android.util.secutil.Log (the firmware's log class with the
 * vendor's secure "sec" variants). Not served by any registry: its calls are SemLog's (the same
 * members), which hands them on to android.util.Log with the same tag, priority and message.
 */
package android.util.secutil;

import com.samsung.android.util.SemLog;

public final class Log extends SemLog {

    private Log() {
    }
}
