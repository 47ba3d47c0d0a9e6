/*
 * Finds a class for a ClassId through the given class loader and reads its annotations into a
 * metadata header. The result, wrapped as ClassInfo inside a CallbackAdapter, is returned only
 * when both the class and the header exist; otherwise the method returns null.
 */
package app.reflect

import animators.CallbackAdapter
import camera.scan.ScanUtils
import cache.HandleDrawer
import metadata.MetadataVisitor
import names.ClassId
import strings.StringPrefixChecker
import versioning.MetadataVersion

class ClassFinder(private val classLoader: ClassLoader) {

    fun findKotlinClass(
        classId: ClassId,
        metadataVersion: MetadataVersion
    ): CallbackAdapter? {
        val internalName = classId.relativeName.path.text
        // Nested names in the relative path become binary names, so Outer.Inner becomes
        // Outer$Inner.
        val javaName = StringPrefixChecker.replaceChar(internalName, '.', '$')

        val fqName = classId.packageName
        // Prefixes the package name and a dot unless the package path is root.
        val className = if (!fqName.path.isRoot()) "$fqName.$javaName" else javaName

        val javaClass = ScanUtils.loadClassOrNull(classLoader, className)
        if (javaClass != null) {
            val visitor = MetadataVisitor()
            HandleDrawer.readAnnotations(javaClass, visitor)
            val metadata = visitor.createHeader()
            if (metadata != null) {
                return CallbackAdapter(ClassInfo(javaClass, metadata), 25)
            }
        }
        return null
    }
}
