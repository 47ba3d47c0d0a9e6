/*
 * Singleton implementation of DescriptorFactoryProvider, reached through its shared INSTANCE
 * field.
 */
package app.descriptor;

public final class DefaultDescriptorProvider implements DescriptorFactoryProvider {
    public static final DefaultDescriptorProvider INSTANCE = new DefaultDescriptorProvider();
}
