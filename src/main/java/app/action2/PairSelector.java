/*
 * Function that returns a Pair's first element when useFirst is true and its second otherwise,
 * cast to CameraCommand.
 */
package app.action2;

import android.util.Pair;

import app.camera.settings.CameraCommand;

import java.util.function.Function;

public final class PairSelector implements Function {
    public final boolean useFirst;

    public PairSelector(boolean useFirst) {
        this.useFirst = useFirst;
    }

    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        return (CameraCommand) (this.useFirst ? pair.first : pair.second);
    }
}
