/*
 * Wraps an ArgumentVisitor so it can be passed as a SourceElement.
 */
package app.reflect

import androidx.appcompat.app.g_2
import source.SourceElement
import ck.ArgumentVisitor

class JavaElementHolder(
    private val javaElement: ArgumentVisitor
) : SourceElement {

    /**
     * Both getters return the same wrapped object.
     */
    fun getJavaElement(): ArgumentVisitor {
        return javaElement
    }

    fun getJavaElementAlias(): ArgumentVisitor {
        return javaElement
    }

    override fun toString(): String {
        val builder = StringBuilder()
        g_2.appendSimpleName(JavaElementHolder::class.java, builder, ": ")
        // The text is what appendSimpleName writes, followed by the element's own toString.
        return builder.append(javaElement).toString()
    }
}
