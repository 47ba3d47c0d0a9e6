// Stands in for the vendor on-device OCR engine SDK's recognition types (com.samsung.android.sdk.ocr),
// which no registry serves. Only the type the callers name.
package com.samsung.android.sdk.ocr

enum class OCRType {
    OCR_ALL
}
