/*
 * Casts the two callback arguments to String and Modifier.Element and returns CombinedModifier.a's
 * result.
 */
package androidx.compose.remote.creation.dsl;

import functions.BiMapper;

public final class a_2 implements BiMapper {
    @Override
    public final Object invoke(Object operation, Object element) {
        return CombinedModifier.a((String)operation, (Modifier.Element)element);
    }
}
