/*
 * Gives each consumer of capture results an allow-list of keys. Each subclass supplies a key set
 * and a log tag, and getCaptureResult checks the requested key against that set before reading the
 * shared CaptureResultRepository. A key outside a non-empty set throws InvalidOperationException
 * in debug builds and is only logged otherwise, so release builds still return the value. The
 * nested Mapper links node classes to those same static key sets, so a caller can compute the
 * union of keys that a chain of nodes will read.
 */
package com.samsung.android.camera.core2.metadata;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.metadata.node.AebHdrNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.AiClearZoomNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.AiHighResNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.BeautyNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.DualBokehNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.HybridHdrNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.ImageCodecNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.LocaltmNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.SefNodeCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.SuperNightNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.TetraSrNodeBaseCaptureMetadata;
import com.samsung.android.camera.core2.metadata.node.WatermarkNodeCaptureMetadata;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.WatermarkNode;
import com.samsung.android.camera.core2.node.aebHdr.AebHdrNodeBase;
import com.samsung.android.camera.core2.node.aiClearZoom.AiClearZoomNodeBase;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.hybridHdr.HybridHdrNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.node.tetraSr.TetraSrNodeBase;
import com.samsung.android.camera.core2.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class CaptureMetadata {
    public static final CLog.Tag TAG = new CLog.Tag("CaptureMetadata");
    /**
     * Shared with every other view of the same capture. equals and hashCode use only this field,
     * so two different subclasses over one repository compare equal.
     */
    public final CaptureResultRepository repository;

    public CaptureMetadata(CaptureResultRepository repository) {
        this.repository = repository;
    }

    /**
     * Static so Mapper, which has no instance, can log. getCaptureResult logs under this base tag
     * and names the subclass through getTag.
     */
    public static CLog.Tag getLogTag() {
        return TAG;
    }

    public abstract CLog.Tag getTag();

    /**
     * The check never blocks a read outside debug builds: after logging, control falls through to
     * the repository lookup. Example: a BeautyNodeBaseCaptureMetadata asked for
     * CaptureResult.JPEG_ORIENTATION throws in a debug build but returns the stored value in a
     * release build.
     */
    public <T> T getCaptureResult(CaptureResult.Key<T> key) {
        if (isUnsupported(key)) {
            if (DebugUtils.isDebugBuild()) {
                throw new InvalidOperationException(key.getName() + " is not supported in " + getTag());
            } else {
                CLog.e(TAG, "UnsupportedOperationException - "
                    + key + " is not supported in " + getTag());
            }
        }
        return repository.getCaptureValue(key);
    }

    public CaptureResultRepository getRepository() {
        return repository;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals is the identity test. Otherwise the runtime subclass of o is ignored and
        // only the repositories are compared, with two null repositories counting as equal.
        return super.equals(o) || o instanceof CaptureMetadata && Objects.equals(repository, ((CaptureMetadata) o).repository);
    }

    @Override
    public int hashCode() {
        return Objects.hash(repository);
    }

    /**
     * Returns the repository's sequence id; nothing is counted here.
     */
    public int getCaptureResultCount() {
        return repository.getSequenceId();
    }

    public abstract Set<CaptureResult.Key<?>> getSupportedKeys();

    // An empty key set means every key is allowed
    public final boolean isUnsupported(CaptureResult.Key key) {
        return !getSupportedKeys().isEmpty() && !getSupportedKeys().contains(key);
    }

    public static class Mapper {

        /**
         * Keys are exact Class objects, so a lookup with a subclass of, say, AebHdrNodeBase finds
         * nothing. Each value is the same unmodifiable set that the metadata subclass returns from
         * getSupportedKeys, fixed when that subclass was initialized.
         */
        public static final Map<Class<? extends Node>, Set<CaptureResult.Key<?>>> nodeKeyMap
            = new HashMap<Class<? extends Node>, Set<CaptureResult.Key<?>>>() {
            {
                put(AebHdrNodeBase.class, AebHdrNodeBaseCaptureMetadata.supportedKeys);
                put(AiClearZoomNodeBase.class, AiClearZoomNodeBaseCaptureMetadata.supportedKeys);
                put(AiHighResNodeBase.class, AiHighResNodeBaseCaptureMetadata.supportedKeys);
                put(HybridHdrNodeBase.class, HybridHdrNodeBaseCaptureMetadata.supportedKeys);
                put(SuperNightNodeBase.class, SuperNightNodeBaseCaptureMetadata.supportedKeys);
                put(TetraSrNodeBase.class, TetraSrNodeBaseCaptureMetadata.supportedKeys);
                put(BeautyNodeBase.class, BeautyNodeBaseCaptureMetadata.supportedKeys);
                put(DualBokehNodeBase.class, DualBokehNodeBaseCaptureMetadata.supportedKeys);
                put(LocaltmNodeBase.class, LocaltmNodeBaseCaptureMetadata.supportedKeys);
                put(WatermarkNode.class, WatermarkNodeCaptureMetadata.supportedKeys);
                put(ImageCodecNodeBase.class, ImageCodecNodeBaseCaptureMetadata.supportedKeys);
                put(SefNode.class, SefNodeCaptureMetadata.supportedKeys);
            }
        };

        /**
         * Unions the mapped sets for every class in the list; a class without an entry is logged
         * and skipped rather than failing. Example: [AebHdrNodeBase.class,
         * ImageCodecNodeBase.class] gives both key sets with shared keys stored once. An empty
         * list yields an empty set. The result wraps a fresh set, so it never aliases a map value.
         */
        public static Set<CaptureResult.Key<?>> getRequiredKeys(List<Class<? extends Node>> nodeClasses) {
            Set<CaptureResult.Key<?>> keySet = new HashSet<>();
            for (Class<? extends Node> cls : nodeClasses) {
                Set<CaptureResult.Key<?>> result = nodeKeyMap.get(cls);
                if (result == null) {
                    CLog.w(getLogTag(), "getRequiredCaptureResultKeys - " + cls + "'s Mapper is not defined");
                    continue;
                }
                keySet.addAll(result);
            }

            return Collections.unmodifiableSet(keySet);
        }
    }

}
