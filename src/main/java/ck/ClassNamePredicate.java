/*
 * A Function1 over Class objects whose result depends on kind. Kind 0 returns whether the simple
 * name is empty, which Java reports for anonymous classes. Any other kind passes the simple name
 * to f_2.f and returns f_2.e of it, or null when f_2.f returns false.
 */
package ck;

import kotlin.jvm.functions.Function1;

import vk.f_2;

public final class ClassNamePredicate implements Function1 {

    public static final ClassNamePredicate IS_ANONYMOUS_CHECK = new ClassNamePredicate(0);
    public static final ClassNamePredicate IS_NAMED_MAPPER = new ClassNamePredicate(1);

    public final int kind;

    public ClassNamePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        Class clazz = (Class) p1;
        switch (kind) {
            case 0:
                return clazz.getSimpleName().length() == 0;
            default:
                String className = clazz.getSimpleName();
                if (!f_2.f(className)) className = null;
                return className != null ? f_2.e(className) : null;
        }
    }
}
