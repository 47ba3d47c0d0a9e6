/*
 * Stand-in for the composition-guide SDK's native feature library probe (co.miveza.cv.MivezaFeature, the
 * binding of libFeature.miveza.so, which no registry serves). A host has no such library: it reports no
 * version, so the SDK loader takes its Java engine.
 */
package co.miveza.cv;

public class MivezaFeature {
    public static String version() {
        return null;
    }
}
