/*
 * Stand-in for the composition-guide SDK's native tracking library probe (co.miveza.cv.MivezaTracking,
 * which no registry serves). A host has no such library: it reports no version.
 */
package co.miveza.cv;

public class MivezaTracking {
    public static String version() {
        return null;
    }
}
