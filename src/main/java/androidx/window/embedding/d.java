/*
 * A Predicate bound to one ActivityRule that routes each test to an EmbeddingAdapter check,
 * casting the input to Activity for selector 0 or to Intent for any other selector.
 */
package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

public final class d implements Predicate {
    // Selects whether an Activity or an Intent is tested.
    public final int a;
    public final ActivityRule b;

    public d(ActivityRule activityRule, int kind) {
        this.a = kind;
        this.b = activityRule;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.a;
        ActivityRule activityRule = this.b;
        switch (kind) {
            case 0:
                return EmbeddingAdapter.f(activityRule, (Activity) obj);
            default:
                // Every selector other than 0 lands here, so testing an Activity with such a
                // selector fails the Intent cast.
                return EmbeddingAdapter.c(activityRule, (Intent) obj);
        }
    }
}
