/*
 * Provides package fragments by fully-qualified name. Each fragment comes through a cache backed
 * by a ConcurrentHashMap. The context uses EmptyResolver.EMPTY. a and j both reach fragments
 * through getPackageFragment.
 */
package norrotro

import ck.a0_2
import gj.k
import norrotro.a_2
import jk.r_2
import ll.e
import ll.f_2
import ll.g_2
import ll.l
import ti.f0_2
import vk.c_2
import wj.j0_2
import java.util.concurrent.ConcurrentHashMap

class JavaPackageFragmentProvider(
    components: a_2
) : j0_2 {

    /**
     * Combines the components, the empty resolver and a new si.f_2.
     */
    val context: ck.b = ck.b(components, EmptyResolver.EMPTY, si.f_2())

    /**
     * The map uses initial capacity 3, load factor 1.0 and concurrency level 2.
     */
    val packageFragmentCache: e =
        e(components.a as l, ConcurrentHashMap(3, 1.0f, 2), f_2(), 0)

    /**
     * Adds exactly one fragment per call, even for a name never seen before.
     */
    override fun a(fqName: c_2, list: ArrayList<Any?>) {
        list.add(getPackageFragment(fqName))
    }

    /**
     * Answers false for every name.
     */
    override fun b(fqName: c_2): Boolean {
        return false
    }

    fun getPackageFragment(fqName: c_2): r_2 {
        val key = a0_2(fqName)
        val compute = gk.b(3, this, key)

        // Invokes the cache with the name and the computation from gk.b.
        return packageFragmentCache.invoke(g_2(fqName, compute)) as r_2
    }

    override fun j(fqName: c_2, nameFilter: k): Collection<Any?> {
        val packageFragment = getPackageFragment(fqName)
        // Ignores nameFilter and returns f0_2.a when the fragment's list is null.
        return packageFragment.l.invoke() as List<Any?>? ?: f0_2.a
    }

    override fun toString(): String {
        return "NorroTroPackageFragmentProvider of module ${context.b.o}"
    }
}
