/*
 * Stores the filter index it receives into a target FilterCommand when built with kind 3; for any
 * other kind, accepting a value does nothing.
 */
package app.settings;

import app.camera.command2.FilterCommand;

import java.util.function.Consumer;


public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                // (Kinds 0 and 1, built only by the other version's MotionPhotoSettingFragment and
                // PreferenceSettingFragment, stand there.)
                FilterCommand filterCommand = (FilterCommand) target;
                // The value must be an Integer, because any other type throws ClassCastException
                // here.
                Integer index = (Integer) value;
                filterCommand.filterIndex = index;
                return;
            default:
                return;
        }
    }
}
