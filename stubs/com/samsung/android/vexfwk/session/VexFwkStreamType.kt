// Stands in for the vendor vision framework SDK's stream kinds (com.samsung.android.vexfwk), which no
// registry serves. A host has no vision engine; the kind is only recorded on the stream.
package com.samsung.android.vexfwk.session

enum class VexFwkStreamType {
    BUFFER,
}
