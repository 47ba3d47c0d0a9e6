// Stands in for the vendor vision framework SDK's node result codes (com.samsung.android.fenveria),
// which no registry serves. Only the codes that the callers name.
package com.samsung.android.fenveria.param

enum class FenveRiaNodeResultCode {
    OK,
    PROCESS_FAIL,
}
