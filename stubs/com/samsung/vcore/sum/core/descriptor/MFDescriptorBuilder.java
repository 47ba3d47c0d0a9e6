/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.MFDescriptorBuilder of the vendor's bundled
 * media library (vcore SUM): collects a filter's settings (MFDescriptor.newBuilder()) and makes the
 * descriptor of the kind asked for, holding them as its options.
 */
package com.samsung.vcore.sum.core.descriptor;

import com.samsung.vcore.sum.core.types.MediaType;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MFDescriptorBuilder {

    private final Map<String, Object> options = new LinkedHashMap<>();

    private MFDescriptorBuilder set(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public MFDescriptorBuilder setPluginClassName(String className) {
        return set("plugin-class-name", className);
    }

    public MFDescriptorBuilder setOperatorName(String operatorName) {
        return set("operator-name", operatorName);
    }

    public MFDescriptorBuilder setFilterId(String filterId) {
        return set("filter-id", filterId);
    }

    /** The descriptor of the filter that a decorating filter wraps. */
    public MFDescriptorBuilder setSuccessorDescriptor(MFDescriptor successor) {
        return set("successor", successor);
    }

    public MFDescriptorBuilder setMediaType(MediaType mediaType) {
        return set("media-type", mediaType);
    }

    public MFDescriptorBuilder setMediaTypes(MediaType... mediaTypes) {
        return set("media-types", Arrays.asList(mediaTypes));
    }

    /** The media type whose track goes first where several are read. */
    public MFDescriptorBuilder setPriority(MediaType mediaType) {
        return set("priority", mediaType);
    }

    public MFDescriptorBuilder setMediaTypesToNotifyEvent(MediaType... mediaTypes) {
        return set("media-types-to-notify-event", Arrays.asList(mediaTypes));
    }

    public MFDescriptorBuilder setBitrate(int bitrate) {
        return set("bitrate", bitrate);
    }

    /** Whether the codec is made at once rather than on its first buffer. */
    public MFDescriptorBuilder setRunInstant(boolean runInstant) {
        return set("run-instant", runInstant);
    }

    public MFDescriptorBuilder setMessageToReceive(int messageCode) {
        return set("message-to-receive", messageCode);
    }

    public MFDescriptorBuilder setScale(float scale) {
        return set("scale", scale);
    }

    public MFDescriptorBuilder setCropRectRatio(float ratio) {
        return set("crop-rect-ratio", ratio);
    }

    public MFDescriptorBuilder setAlign(int align) {
        return set("align", align);
    }

    public MFDescriptorBuilder setFileFormat(int fileFormat) {
        return set("file-format", fileFormat);
    }

    public MFDescriptorBuilder setTag(String tag) {
        return set("tag", tag);
    }

    /** Whether the filter waits for a buffer from each of its inputs before it runs. */
    public MFDescriptorBuilder setWaitToReceiveAll(boolean waitToReceiveAll) {
        return set("wait-to-receive-all", waitToReceiveAll);
    }

    public MFDescriptorBuilder setExtra(String key, Object value) {
        return set(key, value);
    }

    /** Makes the descriptor of the given kind with every setting made so far as its options. */
    @SuppressWarnings("unchecked")
    public <T extends MFDescriptor> T build(Class<T> kind) {
        final T descriptor;
        try {
            descriptor = kind.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no descriptor of kind " + kind.getName(), e);
        }
        Object name = options.containsKey("filter-id") ? options.get("filter-id") : options.get("operator-name");
        descriptor.setName(name != null ? (String) name : kind.getSimpleName());
        options.forEach(descriptor::setOption);
        return descriptor;
    }
}
