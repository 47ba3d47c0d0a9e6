/*
 * Stores a content provider caller and a system data source as private properties; it declares no
 * methods and only an empty companion object.
 */
package com.samsung.android.app.sdk.deepsky.widgetrotation

import com.samsung.android.app.sdk.deepsky.common.ContentProviderCaller
import com.samsung.android.app.sdk.deepsky.common.SystemDataSource

class WidgetRotationImpl(
    private val contentProviderCaller: ContentProviderCaller,
    private val systemDataSource: SystemDataSource
) {
    companion object
}
