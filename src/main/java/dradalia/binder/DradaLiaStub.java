package dradalia.binder;

import android.os.Binder;

/**
 * Abstract binder base; subclasses supply the DradaLiaInterface methods.
 */
public abstract class DradaLiaStub
        extends Binder
        implements DradaLiaInterface {

    public static final int FLAG_NONE = 0;
}
