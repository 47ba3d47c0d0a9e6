/*
 * Stand-in for com.samsung.vcore.sum.core.descriptor.MFDescriptor of the vendor's bundled media
 * library (vcore SUM), whose own sources are not in the tree: what describes a media filter (its
 * name and keyed options) before it is made.
 */
package com.samsung.vcore.sum.core.descriptor;

import java.util.HashMap;
import java.util.Map;

public class MFDescriptor {

    private String name;
    private final Map<String, Object> options = new HashMap<>();

    public MFDescriptor() {
    }

    public MFDescriptor(String name) {
        this.name = name;
    }

    /** Starts the settings of a new descriptor (MFDescriptorBuilder.build makes it). */
    public static MFDescriptorBuilder newBuilder() {
        return new MFDescriptorBuilder();
    }

    public void setName(String name) {
        this.name = name;
    }

    public MFDescriptor setOption(String key, Object value) {
        options.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + ", " + options + "]";
    }
}
