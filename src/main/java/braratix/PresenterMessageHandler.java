/*
 * Android Handler that passes each message on its looper to a MessageHandler it holds only weakly,
 * so this handler does not keep that target from being garbage collected.
 */
package braratix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.message.MessageHandler;

import java.lang.ref.WeakReference;

public final class PresenterMessageHandler extends Handler {
    // Selects which kind of target the handler serves; set by the constructor used
    public final int kind;
    public final WeakReference target;

    public PresenterMessageHandler(Looper looper, MessageHandler messageHandler) {
        super(looper);
        // This constructor is the only one and always sets kind 1, so the case-1 branch is the one
        // that runs.
        this.kind = 1;
        this.target = new WeakReference(messageHandler);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 1:
                MessageHandler messageHandler = (MessageHandler) this.target.get();
                // After the target is collected, messages are dropped without error.
                if (messageHandler != null) {
                    messageHandler.handleMessage(message);
                    return;
                }
                return;
        }
    }
}
