package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriterInterface;

import functions.FloatConsumer;

/** Runs a captured function against an RcScopeImpl instance; {@code a} selects the target. */
public final class l implements RemoteComposeWriterInterface {
    public final int a;
    public final FloatConsumer b;
    public final RcScopeImpl c;
    public l(FloatConsumer action, RcScopeImpl impl, int mode) {
        a = mode;
        b = action;
        c = impl;
    }
    @Override
    public final void run() {
        // Mode 0 runs t, and every other value runs s. Both receive the function before the scope
        // instance.
        switch (a) {
            case 0 -> RcScopeImpl.t(b, c);
            default -> RcScopeImpl.s(b, c);
        }
    }
}
