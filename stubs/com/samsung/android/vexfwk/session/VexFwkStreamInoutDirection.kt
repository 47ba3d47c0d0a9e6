// Stands in for the vendor vision framework SDK's stream directions (com.samsung.android.vexfwk),
// which no registry serves. A host has no vision engine; the direction is only recorded.
package com.samsung.android.vexfwk.session

enum class VexFwkStreamInoutDirection {
    INPUT,
    OUTPUT,
}
