/*
 * Supplier that holds off one of two static calls until get() runs, then makes it with the target,
 * index and argument captured at construction.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;
import com.samsung.vcore.sum.core.controller.MediaFilterController;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class CapturedSupplier implements Supplier {
    // Selects which captured call get() performs.
    public final int kind;
    public final Object target;
    public final int index;
    public final Object argument;

    /**
     * The constructor takes kind last, after the call's three inputs, so argument order differs
     * from field order.
     */
    public CapturedSupplier(Object object, int i, Object object2, int i2) {
        this.kind = i2;
        this.target = object;
        this.index = i;
        this.argument = object2;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.kind;
        int i2 = this.index;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Kind 0 passes the target as is; the argument must be a VexFwkImageTagger or the
                // cast throws.
                return VexFwkImageTagger.g(obj2, i2, (VexFwkImageTagger) obj);
            default:
                // Any other kind needs a MediaFilterController target and a Consumer argument, or
                // the casts throw.
                MediaFilterController mediaFilterController = (MediaFilterController) obj2;
                return MediaFilterController.s(mediaFilterController, i2, (Consumer) obj);
        }
    }
}
