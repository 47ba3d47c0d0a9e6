/*
 * Pairs a loaded class with its metadata header, and bases identity only on the class.
 */
package app.reflect

import androidx.appcompat.app.g_2
import metadata.ClassHeader
import strings.StringPrefixChecker

class ClassInfo(
    val javaClass: Class<*>,
    val metadata: ClassHeader
) {

    fun getClassFilePath(): String {
        // For example, a.b.Outer$Inner maps to a/b/Outer$Inner.class.
        return StringPrefixChecker.replaceChar(javaClass.name, '.', '/') + ".class"
    }

    override fun equals(other: Any?): Boolean {
        if (other is ClassInfo) {
            // Metadata is ignored, so two instances with the same class but different headers are
            // equal, matching hashCode.
            if (javaClass == other.javaClass) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        g_2.appendSimpleName(ClassInfo::class.java, builder, ": ")
        return builder.append(javaClass).toString()
    }
}
