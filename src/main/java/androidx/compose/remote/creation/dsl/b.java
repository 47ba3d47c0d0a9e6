/*
 * Binds one String at construction and, on each invoke, passes it with the argument to one of
 * thirty static targets chosen by the selector. Selector 0 casts the argument to
 * RemoteComposeWriter, 1 to SupportSQLiteDatabase, 2 through 27 to SQLiteConnection, and 28 and
 * any other value to WorkDatabase. The argument's runtime type must match the selector, or the
 * cast throws ClassCastException. The target's return value is handed back unchanged.
 */
package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriter;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.DependencyDao_Impl;
import androidx.work.impl.model.PreferenceDao_Impl;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkNameDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;
import androidx.work.impl.utils.StatusRunnable;

import functions.FloatConsumer;

/**
 * Merged single-argument lambda over a captured String; {@code a} selects which target the String
 * and the invocation argument are passed to.
 */
public final class b implements FloatConsumer {
    public final int a;
    public final String b;

    /**
     * The constructor takes the String first and the selector second, and does not range-check the
     * selector.
     */
    public b(String value, int selector) {
        a = selector;
        b = value;
    }

    @Override
    public final Object invoke(Object w) {
        // Read into a local once, so every branch passes the same captured String.
        String value = b;
        return switch (a) {
            case 0 -> RcActionScopeImpl.f(value, (RemoteComposeWriter) w);
            case 1 ->
                    AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.r(value, (SupportSQLiteDatabase) w);
            // Cases 2 to 27 all expect a SQLiteConnection and differ only in which DAO method
            // receives the String.
            case 2 -> DependencyDao_Impl.d(value, (SQLiteConnection) w);
            case 3 -> DependencyDao_Impl.e(value, (SQLiteConnection) w);
            case 4 -> DependencyDao_Impl.b(value, (SQLiteConnection) w);
            case 5 -> DependencyDao_Impl.a(value, (SQLiteConnection) w);
            case 6 -> PreferenceDao_Impl.b(value, (SQLiteConnection) w);
            case 7 -> SystemIdInfoDao_Impl.c(value, (SQLiteConnection) w);
            case 8 -> WorkNameDao_Impl.c(value, (SQLiteConnection) w);
            case 9 -> WorkNameDao_Impl.a(value, (SQLiteConnection) w);
            case 10 -> WorkProgressDao_Impl.a(value, (SQLiteConnection) w);
            case 11 -> WorkProgressDao_Impl.d(value, (SQLiteConnection) w);
            case 12 -> WorkSpecDao_Impl.u(value, (SQLiteConnection) w);
            case 13 -> WorkSpecDao_Impl.k(value, (SQLiteConnection) w);
            case 14 -> WorkSpecDao_Impl.I(value, (SQLiteConnection) w);
            case 15 -> WorkSpecDao_Impl.J(value, (SQLiteConnection) w);
            case 16 -> WorkSpecDao_Impl.D(value, (SQLiteConnection) w);
            case 17 -> WorkSpecDao_Impl.O(value, (SQLiteConnection) w);
            case 18 -> WorkSpecDao_Impl.d(value, (SQLiteConnection) w);
            case 19 -> WorkSpecDao_Impl.P(value, (SQLiteConnection) w);
            case 20 -> WorkSpecDao_Impl.H(value, (SQLiteConnection) w);
            case 21 -> WorkSpecDao_Impl.A(value, (SQLiteConnection) w);
            case 22 -> WorkSpecDao_Impl.r(value, (SQLiteConnection) w);
            case 23 -> WorkSpecDao_Impl.m(value, (SQLiteConnection) w);
            case 24 -> WorkSpecDao_Impl.V(value, (SQLiteConnection) w);
            case 25 -> WorkTagDao_Impl.c(value, (SQLiteConnection) w);
            case 26 -> WorkTagDao_Impl.d(value, (SQLiteConnection) w);
            case 27 -> WorkTagDao_Impl.b(value, (SQLiteConnection) w);
            // Cases 28 and the default both cast to WorkDatabase and call StatusRunnable methods.
            case 28 -> StatusRunnable.d(value, (WorkDatabase) w);
            // Any selector not matched above, including 29 and negative values, ends up here.
            default -> StatusRunnable.a(value, (WorkDatabase) w);
        };
    }
}
