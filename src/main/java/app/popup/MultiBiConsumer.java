package app.popup;

import android.graphics.RectF;
import android.view.View;

import com.google.common.math.StatsAccumulator;

import java.util.function.BiConsumer;

/** Runs one of several two-argument actions, chosen by the index given at construction. */
public final class MultiBiConsumer implements BiConsumer {
    /**
     * Picks the branch of accept; any value other than 0 to 2 runs the last branch (kind 5).
     */
    public final int actionIndex;

    public MultiBiConsumer(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    @Override
    public final void accept(Object o, Object o1) {
        switch (actionIndex) {
            // Used with forEach over an EnumMap of PopupEntry values, so only the second argument
            // is read.
            case 0:
                ((PopupEntry) o1).presenter.clear();
                return;
            case 1:
                ((RectF) o1).setEmpty();
                return;
            case 2:
                ((StatsAccumulator) o).addAll((StatsAccumulator) o1);
                return;
            default:
                ((View) o).getLocationOnScreen((int[]) o1);
                return;
        }
    }
}
