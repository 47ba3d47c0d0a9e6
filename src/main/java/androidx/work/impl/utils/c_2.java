/*
 * Packs one of three two-argument calls, chosen by an integer mode, into a no-argument function
 * that makes the call later when invoke() is called.
 */
package androidx.work.impl.utils;

import functions.Action1;
import functions.NoArgFunction;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.Handle;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.handle.draw.HandleDrawInfo;

import java.util.UUID;

public final class c_2 implements NoArgFunction {

    // Selects which delegate invoke() calls with the two stored arguments
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The two arguments are stored untyped, so a wrong type for the chosen mode shows up only as a
     * ClassCastException when invoke() runs, not here.
     */
    public c_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return CancelWorkRunnable.c((WorkManagerImpl) this.b, (UUID) this.c);
            case 1:
                return StatusRunnable.e((Action1) this.b, (WorkDatabase) this.c);
            // Any mode other than 0 or 1 falls through to the Handle call.
            default:
                return Handle.b((Handle) this.b, (HandleDrawInfo) this.c);
        }
    }
}
