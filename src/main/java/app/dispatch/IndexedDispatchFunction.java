/*
 * Pairs a fixed int with a kind so that one Action1 object can stand for any of several
 * int-plus-argument static calls; invoke passes value first and the cast argument second, and
 * returns whatever the chosen helper returns.
 */
package app.dispatch;

import functions.Action1;

import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;

/**
 * Binds value to one of six helpers picked by kind (0 to 5). The invoke argument must have the
 * type its branch casts to: FenveRiaMetadataNative, SupportSQLiteDatabase or SQLiteConnection.
 */
public final class IndexedDispatchFunction implements Action1 {

    public final int value;

    public final int kind;

    public IndexedDispatchFunction(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return VexFwkImageTagger.c(value, (FenveRiaMetadataNative) o);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.k(
                        value, (SupportSQLiteDatabase) o);
            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.n(
                        value, (SupportSQLiteDatabase) o);
            case 3:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.o(
                        value, (SupportSQLiteDatabase) o);
            case 4:
                return WorkSpecDao_Impl.g(value, (SQLiteConnection) o);
            case 5:
                return WorkSpecDao_Impl.C(value, (SQLiteConnection) o);
            // Any kind outside 0 to 5 lands here: the argument is unboxed as an Integer and
            // discarded, so a null argument throws NullPointerException and a non-Integer one
            // throws ClassCastException; otherwise an IndexOutOfBoundsException whose message is
            // built with value is always thrown.
            default:
                ((Integer) o).intValue();
                throw new IndexOutOfBoundsException(androidx.collection.a_2.r(
                        "Collection doesn't contain element at index ",
                        value,
                        '.'));
        }
    }
}
