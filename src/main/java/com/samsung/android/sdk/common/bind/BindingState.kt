/*
 * Lists the four connection states the service binder moves between.
 */
package com.samsung.android.sdk.common.bind

internal enum class BindingState {
    UNBIND, REQUEST_BIND, BIND, RETRY_BIND
}
