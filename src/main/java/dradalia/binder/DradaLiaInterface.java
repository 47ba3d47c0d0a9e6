package dradalia.binder;

import android.os.IInterface;

/**
 * The binder interface of the diagnostics agent, whose client side is DradaLiaProxy and whose
 * service side is DradaLiaStub.
 */
public interface DradaLiaInterface extends IInterface {
}
