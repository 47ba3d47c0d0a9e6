/*
 * Wraps a deferred call to one of two static helpers as a Supplier: the constructor stores target,
 * index, argument and kind, and each get() forwards them, cast as kind requires, to the chosen
 * helper.
 */
package app.dispatch;

import com.samsung.vcore.sum.core.controller.MediaFilterController;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class DispatchSupplier implements Supplier {

    public final Object argument;

    public final Object target;

    public final int index;

    public final int kind;

    public DispatchSupplier(Object target, int index, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        // Only kind 0 reaches the image tagger helper; every other kind casts target to
        // MediaFilterController and argument to Consumer, throwing ClassCastException if either
        // has another type.
        switch (kind) {
            case 0: {
                VexFwkImageTagger argument = (VexFwkImageTagger) this.argument;
                return VexFwkImageTagger.i(target, index, argument);
            }
            default: {
                MediaFilterController target = (MediaFilterController) this.target;
                Consumer argument = (Consumer) this.argument;
                return MediaFilterController.q(target, index, argument);
            }
        }
    }
}
