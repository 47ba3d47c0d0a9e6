/*
 * Kinds of write or reserve steps that an edit component reports to the mediator.
 */
package com.samsung.vcore.media.metadata

enum class MPEditEvent {
    WRITE_SEF,
    WRITE_XMP,
    WRITE_MPVD,
    RESERVE_XMP,
}
