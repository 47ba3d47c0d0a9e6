package functions

import androidx.compose.runtime.Composer

/**
 * A composable slot: content that composes itself into the given composer, with the changed flags
 * of its caller (the `(Composer, Int) -> Unit` form that composable lambdas are compiled to).
 */
interface ComposableSlot : (Composer, Int) -> Unit
