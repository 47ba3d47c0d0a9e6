/*
 * Holds one shared instance and a class-wide DiagLogger constant, both created when the class
 * initializes.
 */
package app.descriptor;

import app.diag.DiagLogger;

public final class DescriptorFactoryHolder {
    public static final DescriptorFactoryHolder INSTANCE = new DescriptorFactoryHolder();
    public static final DiagLogger packageViewFactory = new DiagLogger(
            "PackageViewDescriptorFactory",
            1
    );
}
