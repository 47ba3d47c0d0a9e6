/*
 * Holds a filter's type, names and integer parameters. Equality, hashing and text compare and
 * print the parameter array by its elements rather than by array identity, which a data class's
 * generated members would not do for an IntArray.
 */
package com.samsung.android.ellaza.model

data class FilterInfo @JvmOverloads constructor(
    val type: Int = -1,
    val filterName: String? = null,
    val filterFileName: String? = null,
    val filterPackageName: String? = null,
    val filterParams: IntArray? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        other as FilterInfo
        if (type != other.type) {
            return false
        }
        if (filterName != other.filterName) {
            return false
        }
        if (filterFileName != other.filterFileName) {
            return false
        }
        if (filterPackageName != other.filterPackageName) {
            return false
        }
        // Two null arrays count as equal, and a null array never equals a non-null one.
        // intArrayOf(1, 2) equals another intArrayOf(1, 2).
        if (filterParams != null) {
            if (other.filterParams == null) {
                return false
            }
            if (!filterParams.contentEquals(other.filterParams)) {
                return false
            }
        } else if (other.filterParams != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (filterName?.hashCode() ?: 0)
        result = 31 * result + (filterFileName?.hashCode() ?: 0)
        result = 31 * result + (filterPackageName?.hashCode() ?: 0)
        // contentHashCode keeps the hash consistent with the content-based equals, and a null
        // array adds 0.
        result = 31 * result + (filterParams?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the elements, such as "[1, 2]", or "null" when the array is absent.
        val paramString = filterParams?.contentToString()
        return "FilterInfo(type=$type, filterName=$filterName, filterFileName=$filterFileName, filterPackageName=$filterPackageName, filterParams=$paramString)"
    }
}
