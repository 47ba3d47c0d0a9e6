/*
 * Holds a name, a count and a value so that a later one-argument call can pass them, together with
 * its argument, to one of two static helpers. The constructor used fixes kind, and invoke switches
 * on kind to pick the helper and the types it casts to.
 */
package app.sdk.deferred;

import functions.Action1;

import android.content.ContentValues;

import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;

public final class DeferredCallFunction implements Action1 {
    public final int kind;
    public final String name;
    public final Object value;
    public final int count;

    /**
     * kind 0: value is a String, and invoke takes a FenveRiaMetadataNative.
     */
    public DeferredCallFunction(int i, String str, String str2) {
        this.kind = 0;
        this.name = str;
        this.value = str2;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) this.value;
                int i = this.count;
                FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) obj;
                // The argument order differs from the field order: name, then the string value,
                // then count, then the metadata argument.
                return VexFwkImageObjectRemover.f(this.name, str, i, fenveRiaMetadataNative);
            default:
                ContentValues contentValues = (ContentValues) this.value;
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) obj;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(this.name, this.count, contentValues, database);
        }
    }

    /**
     * Sets kind 1, which the default branch of invoke handles: value is ContentValues, and the
     * argument must be a SupportSQLiteDatabase.
     */
    public DeferredCallFunction(String str, int i, ContentValues contentValues) {
        this.kind = 1;
        this.name = str;
        this.count = i;
        this.value = contentValues;
    }
}
