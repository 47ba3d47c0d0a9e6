package functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two arguments (a Kotlin Function2), under the name its callers use.
 */
public interface BiMapper extends Function2<Object, Object, Object> {
}
