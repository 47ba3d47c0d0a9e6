/*
 * Contract for receiving android.os.Message objects, one per call.
 */
package app.message;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message message);
}
