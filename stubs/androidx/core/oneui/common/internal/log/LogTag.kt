/*
 * Stand-in for the OneUI fork of androidx.core's internal LogTag (androidx.core.oneui.common.
 * internal.log), which the served core lacks: something that logs under its own tag. The tag is
 * the class's simple name unless the implementer gives another.
 */
package androidx.core.oneui.common.internal.log

interface LogTag {
    val logTag: String
        get() = javaClass.simpleName
}
