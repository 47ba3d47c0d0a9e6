// Stands in for the vendor vision framework SDK's stream usages (com.samsung.android.vexfwk), which no
// registry serves. A host has no vision engine; the usage is only recorded on the stream.
package com.samsung.android.vexfwk.session

enum class VexFwkStreamUsage {
    IMAGE,
    MASK,
}
