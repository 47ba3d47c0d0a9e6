/*
 * Holds an int, a String and a selector, and on invoke passes the captured values plus the cast
 * argument to one of five static targets. Selector 0 expects a RemoteComposeWriter and takes the
 * int first; every other selector expects a SQLiteConnection and takes the String first.
 */
package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriter;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;

import functions.FloatConsumer;

/**
 * Merged single-argument lambda over a captured int and String; {@code a} selects the target.
 */
public final class d implements FloatConsumer {
    public final int a;
    public final int c;
    public final String b;

    public d(int intArg, String stringArg, int selector) {
        a = selector;
        c = intArg;
        b = stringArg;
    }

    @Override
    public final Object invoke(Object w) {
        return switch (a) {
            case 0 ->
                    RcActionScopeImpl.b(c, b, (RemoteComposeWriter) w);
            case 1 ->
                    SystemIdInfoDao_Impl.a(b, c, (SQLiteConnection) w);
            case 2 ->
                    SystemIdInfoDao_Impl.b(b, c, (SQLiteConnection) w);
            case 3 ->
                    WorkSpecDao_Impl.z(b, c, (SQLiteConnection) w);
            default ->
                    WorkSpecDao_Impl.B(b, c, (SQLiteConnection) w);
        };
    }

    /**
     * Differs from the first constructor only in parameter order, so the same values give the same
     * fields either way.
     */
    public d(String stringArg, int intArg, int selector) {
        a = selector;
        b = stringArg;
        c = intArg;
    }
}
