/*
 * Writes a string into a Dialer's level text view; the type value selects a branch, and both
 * branches do the same thing.
 */
package com.sec.android.app.camera.widget.dialer;

import java.util.function.Consumer;

public final class LevelTextConsumer implements Consumer {
    public final int type;
    public final Dialer dialer;

    public LevelTextConsumer(Dialer dialer, int type) {
        this.type = type;
        this.dialer = dialer;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        Dialer dialer = this.dialer;
        String str = (String) obj;
        // Type 0 and every other type take the same action, so callers may pass any type.
        switch (type) {
            case 0: {
                int i = Dialer.defaultValue;
                dialer.getDisplayLevelText().setText(str);
                return;
            }
            default: {
                int i = Dialer.defaultValue;
                dialer.getDisplayLevelText().setText(str);
                return;
            }
        }
    }
}
