package function;

import kotlin.jvm.functions.Function0;

/**
 * A function of no argument (a Kotlin Function0), under the name its callers use.
 */
public interface AlphaListener extends Function0<Object> {
}
