/*
 * Builds UiText values that hold a resource id plus a fallback string resolved at once from this
 * Context's resources, either plain or formatted with the given arguments.
 */
package com.samsung.android.sdk.routines.v3.template

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun Context.uiPlural(@PluralsRes resourceId: Int, quantity: Int): UiText.PluralResource {
    return UiText.PluralResource(
        resourceId = resourceId,
        quantity = quantity,
        fallback = resources.getQuantityString(resourceId, quantity)
    )
}

fun Context.uiText(@StringRes resourceId: Int): UiText.StringResource {
    return UiText.StringResource(
        resourceId = resourceId,
        fallback = getString(resourceId)
    )
}

fun Context.uiPlural(
    @PluralsRes resourceId: Int,
    quantity: Int,
    vararg formatArgs: Any?
): UiText.PluralResource {
    return UiText.PluralResource(
        resourceId = resourceId,
        quantity = quantity,
        fallback = resources.getQuantityString(resourceId, quantity, *formatArgs)
    )
}

fun Context.uiText(@StringRes resourceId: Int, vararg formatArgs: Any?): UiText.StringResource {
    return UiText.StringResource(
        resourceId = resourceId,
        fallback = getString(resourceId, *formatArgs)
    )
}
