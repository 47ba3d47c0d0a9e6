/*
 * Lists the icon styles an entity can be shown with.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

enum class EntityIconStyle {
    DEFAULT,
    APP_ICON,
}
