/*
 * Keeps plugins in the inherited registry, keyed by a PluginId built from each plugin's
 * descriptor. add prefers the descriptor from the binder's direct DescriptorLoader and falls back
 * to one parsed as JSON from its stream loader through the registry's Context; if neither yields a
 * descriptor, it throws. Lookups rebuild the key from a descriptor or a type string, and remove
 * drops entries by binder identity.
 */
package com.samsung.vcore.sum.core.plugin;

import android.content.Context;

import com.samsung.android.motionphoto.IllegalStateSupplier;
import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptorParser;
import com.samsung.vcore.sum.core.functional.DescriptorLoader;
import com.samsung.vcore.sum.core.functional.DescriptorStreamLoader;

import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

class StaplePluginRegistry extends PluginRegistry {
    public StaplePluginRegistry(Context context) {
        super(context);
    }

    @Override
    public PluginRegistry add(@NonNull PluginBinder<?> plugin) {
        // Both Optionals are built before the stream runs, so a stream loader is loaded and parsed
        // even when the direct loader already gives a descriptor; findFirst then keeps the direct
        // one.
        MFDescriptor descriptor = Stream.<Optional<MFDescriptor>>of(
                Optional.ofNullable(plugin.getDescriptorLoader())
                        .map(DescriptorLoader::load),
                Optional.ofNullable(plugin.getDescriptorStreamLoader())
                        .flatMap(loader -> loadContextOptional(loader))
        ).filter(Optional::isPresent)
                .findFirst()
                .flatMap(Function.identity())
                .orElseThrow(new IllegalStateSupplier());
        // A descriptor whose PluginId is already registered puts its entry under the same key as
        // the earlier one.
        registry.put(PluginId.from(descriptor), new Entry(descriptor, plugin));
        return this;
    }

    @Override
    public Entry get(@NonNull MFDescriptor descriptor) {
        return registry.get(PluginId.from(descriptor));
    }

    @Override
    public PluginBinder<?> remove(@NonNull PluginBinder<?> plugin) {
        // Compares by reference, so an equal but distinct binder stays registered; returns the
        // argument if at least one entry was removed, otherwise null.
        return registry.values().removeIf(entry -> entry.getPluginBinder() == plugin) ? plugin : null;
    }

    @Override
    public Entry get(@NonNull String type) {
        return registry.get(PluginId.fromType(type));
    }

    private Optional<MFDescriptor> loadContextOptional(DescriptorStreamLoader loader) {
        // A null context gives an empty Optional, which leaves only the direct loader to supply a
        // descriptor.
        return Optional.ofNullable(context)
                .map(ctx -> parseDescriptor(loader, ctx));
    }

    private static MFDescriptor parseDescriptor(DescriptorStreamLoader loader, Context context) {
        return MFDescriptorParser.of(MFDescriptorParser.Type.JSON)
                .parse(loader.load(context));
    }
}
