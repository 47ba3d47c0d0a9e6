package functions;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (a Kotlin Function1), under the name its callers use.
 */
public interface Action1 extends Function1<Object, Object> {
}
