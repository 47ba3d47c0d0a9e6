/*
 * Static table that turns a CloseReason into a small switch code, sized to every constant and
 * indexed by ordinal, with unlisted reasons left at 0.
 */
package quicksetting;

public abstract class EventSwitchMap {
    public static final int[] $SwitchMap$quicksetting$CloseReason = new int[CloseReason.values().length];

    static {
        // A constant missing at run time throws NoSuchFieldError, which is ignored so its slot
        // keeps 0.
        try {
            $SwitchMap$quicksetting$CloseReason[CloseReason.BACK_INVOKED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$quicksetting$CloseReason[CloseReason.PREVIEW_TOUCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$quicksetting$CloseReason[CloseReason.CLOSE_BUTTON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
