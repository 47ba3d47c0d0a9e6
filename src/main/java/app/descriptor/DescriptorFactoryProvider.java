/*
 * Interface whose implicitly static final constant gives implementers the shared
 * DescriptorFactoryHolder.
 */
package app.descriptor;

public interface DescriptorFactoryProvider {
    DescriptorFactoryHolder factory = DescriptorFactoryHolder.INSTANCE;
}
