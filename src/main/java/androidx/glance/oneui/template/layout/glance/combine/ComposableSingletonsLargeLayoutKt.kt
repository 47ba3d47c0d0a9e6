/*
 * Keeps one composable lambda that wraps the empty Row content object, so each use shares that
 * instance.
 */
package androidx.glance.oneui.template.layout.glance.combine

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$LargeLayoutKt` {
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(11665614, false, `ComposableSingletons$LargeLayoutKt$1`)
}
