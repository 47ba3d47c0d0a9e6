/*
 * Wraps a class descriptor as a type key, with equality and hashing both delegated to the
 * descriptor, so keys built from equal descriptors match in hash-based collections.
 */
package app.types

import descriptors.ClassDescriptor
import typemodel.Type

class ClassKey(@JvmField val classDesc: ClassDescriptor) : TypeKey {

    override fun equals(other: Any?): Boolean {
        // Null or any non-ClassKey argument gives null here, which never equals the non-null
        // descriptor, so the result is false.
        val obj = (other as? ClassKey)?.classDesc
        return classDesc == obj
    }

    override fun getType(): Type {
        return classDesc.defaultType
    }

    override fun hashCode(): Int {
        return classDesc.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Class{")
        sb.append(classDesc.defaultType)
        sb.append("}")
        return sb.toString()
    }
}
