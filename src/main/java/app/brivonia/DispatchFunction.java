/*
 * Adapts one of two static helpers to Action1: invoke passes the stored function and the argument,
 * cast to the type that helper takes, and returns the helper's result.
 */
package app.brivonia;

import functions.Action1;

import android.view.textclassifier.TextClassification;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper;

public final class DispatchFunction implements Action1 {
    public final int selector;
    public final Action1 function;

    public DispatchFunction(Action1 function, int selector) {
        this.selector = selector;
        this.function = function;
    }

    @Override
    public final Object invoke(Object o) {
        // Any selector other than 0 takes the Room branch, so the argument must then be a
        // SQLiteStatement or the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return TextClassificationHelper.a(function, (TextClassification) o);
            default:
                return RoomRawQuery.b(function, (SQLiteStatement) o);
        }
    }
}
