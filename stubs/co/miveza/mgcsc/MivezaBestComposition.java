/*
 * Stand-in for the composition-guide SDK's native library probe (co.miveza.mgcsc.MivezaBestComposition,
 * the binding of libBestComposition, which no registry serves). A host has no such library: it reports
 * no version, which the callers take as the library being absent.
 */
package co.miveza.mgcsc;

public class MivezaBestComposition {
    public static String version() {
        return null;
    }
}
