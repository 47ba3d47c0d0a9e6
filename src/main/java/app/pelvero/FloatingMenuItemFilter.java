/*
 * Stateless predicate, shared through INSTANCE, that returns Boolean TRUE exactly when its
 * argument is a FloatingMenuItemView; null yields FALSE.
 */
package app.pelvero;

import com.google.android.material.oneui.floatingdock.widget.FloatingMenuItemView;

import functions.FloatConsumer;

public final class FloatingMenuItemFilter implements FloatConsumer {
    public static final FloatingMenuItemFilter INSTANCE = new FloatingMenuItemFilter();

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof FloatingMenuItemView);
    }
}
