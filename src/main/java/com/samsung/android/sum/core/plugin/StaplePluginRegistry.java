/*
 * Keeps plugin binders in the inherited registry map, keyed by the filter id of each binder's
 * descriptor. add resolves a descriptor by preferring the binder's direct loader and falling back
 * to its stream loader, whose stream is parsed as JSON and needs a non-null context. A binder
 * whose descriptor has the same filter id as an existing entry replaces it. remove finds entries
 * by binder identity, not by id.
 */
package com.samsung.android.sum.core.plugin;

import android.content.Context;

import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.android.sum.core.descriptor.MFDescriptorParser;
import com.samsung.android.sum.core.functional.DescriptorStreamLoader;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

class StaplePluginRegistry extends PluginRegistry {
    public StaplePluginRegistry(Context context) {
        super(context);
    }

    /**
     * Opens the loader's stream with the context and parses it with the JSON descriptor parser.
     */
    private static MFDescriptor parseDescriptor(DescriptorStreamLoader loader, Context context) {
        return MFDescriptorParser.of(MFDescriptorParser.Type.JSON).parse(loader.load(context));
    }

    /**
     * Yields empty when the registry has no context, so a binder with only a stream loader then
     * counts as having no descriptor.
     */
    private Optional<MFDescriptor> optionalLoader(DescriptorStreamLoader loader) {
        return Optional.ofNullable(context)
                .map(ctx -> parseDescriptor(loader, ctx));
    }

    @Override
    public PluginRegistry add(PluginBinder<?> binder) {
        // Both Optionals are built before the stream starts, so a stream loader is parsed even
        // when the direct loader already succeeded; findFirst then picks the direct loader's
        // result. A direct loader returning null falls through to the stream loader, and when
        // neither yields a descriptor, IllegalArgumentException is thrown.
        MFDescriptor deos = Stream.of(
                        Optional.ofNullable(binder.getDescriptorLoader())
                            .map((dloader) -> dloader.load()),
                        Optional.ofNullable(binder.getDescriptorStreamLoader())
                            .flatMap((streamLoader) -> optionalLoader(streamLoader)))
                                .filter((d) -> (d != null && d.isPresent()))
                                .findFirst()
                                .flatMap(Function.identity())
                                .orElseThrow(() -> new IllegalArgumentException("Not found descriptorLoader."));

        registry.put(deos.getFilterId(), new Entry(deos, binder));

        return this;
    }

    @Override
    public Entry get(MFDescriptor deos) {
        return registry.get(deos.getFilterId());
    }

    @Override
    public Entry get(String descriptorId) {
        return registry.get(descriptorId);
    }

    /**
     * Compares by reference, so an equal but distinct binder never matches.
     */
    private static boolean isEntryFor(PluginBinder binder, Map.Entry entry) {
        Entry e = (Entry)entry.getValue();
        return e.getPluginBinder() == binder;
    }

    @Override
    public PluginBinder<?> remove(PluginBinder<?> binder) {
        // Removes only the first entry in map iteration order whose binder matches and returns
        // that binder, or null when none matches; a binder stored under several filter ids keeps
        // its other entries.
        return registry.entrySet().stream()
                .filter((entry) -> isEntryFor(binder, entry))
                .findFirst()
                .map((entry) -> removeBinderOf(entry))
                .orElse(null);
    }

    private PluginBinder removeBinderOf(Map.Entry entry) {
        return registry.remove(entry.getKey()).getPluginBinder();
    }
}
