/*
 * Turns a list of capture targets, each a surface wanting a given number of frames, into one
 * ordered burst of CaptureRequests. A Policy sizes the burst to the largest target count, then
 * spreads or packs each target's frames across that many CaptureRequestBuilder slots. Each slot
 * collects surfaces, parameters and a device. Each slot then becomes a platform builder looked up
 * by camera and physical ids, is given its surfaces, is optionally flagged through the reflective
 * chsFlagMethod, and is built. The group keeps both the built requests and the slots, in the same
 * index order.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Pair;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

public class CamDeviceCaptureRequestGroup {
    /**
     * Reflective handle to CaptureRequest.Builder.setPartOfCHSRequestList(boolean), resolved once
     * at class load; null when the lookup throws NoSuchMethodException.
     */
    public static final Method chsFlagMethod;

    /**
     * Built requests in slot order: entry i was built from builders entry i.
     */
    public final ArrayList<CaptureRequest> requests;
    public final ArrayList<CaptureRequestBuilder> builders;

    static {
        Method initSetFlagMethod = null;
        try {
            Class<?>[] paramSet = new Class[1];
            paramSet[0] = boolean.class;
            // getDeclaredMethod finds the method whatever its access, and setAccessible lets
            // invoke call it from this class.
            initSetFlagMethod = CaptureRequest.Builder.class.getDeclaredMethod("setPartOfCHSRequestList", paramSet);
            initSetFlagMethod.setAccessible(true);
        } catch (NoSuchMethodException exception) {
            // The failure is only logged, so class loading still completes with chsFlagMethod left
            // null; an isCHS build then fails inside the invoke try blocks and surfaces as
            // InvalidOperationException.
            CLog.e("CamDeviceCaptureRequestGroup", "METHOD invoke is failed : " + exception);
        }
        chsFlagMethod = initSetFlagMethod;
    }

    /**
     * One demand: count frames to surface, built on device with parameters, and ranked by usage
     * when several targets share a frame.
     */
    public static class CaptureRequestTarget {
        public final CamDevice device;
        public final Map<?, Object> parameters;
        public final int usage;
        public final Surface surface;
        public final int count;

        public CaptureRequestTarget(CamDevice device,
                                    Map<?, Object> parameters,
                                    @Usage int usage,
                                    Surface surface,
                                    int count) {
            this.device = device;
            this.parameters = parameters;
            this.usage = usage;
            this.surface = surface;
            this.count = count;
        }
    }

    /**
     * One frame slot of the burst at position index; targets gathers every surface that must
     * receive this frame, and createRequestGroup fills in parameters and device.
     */
    public static class CaptureRequestBuilder {
        public final HashSet<Surface> targets;
        public final int index;

        @Usage
        public int usage;

        public Map<?, Object> parameters;
        public CamDevice device;

        public CaptureRequestBuilder(int index) {
            this.targets = new HashSet<>();
            this.index = index;
            // Usage 0 with null parameters marks the slot as unclaimed, so the first target that
            // reaches it always takes it.
            this.usage = 0;
        }

        @Override
        public final String toString() {
            return String.format(Locale.UK, "CaptureRequestBuilder - index %d, builderUsage %d, targetCount %d",
                    index, usage, targets.size());
        }
    }

    /**
     * SOURCE retention: the annotation marks int usage values for source tooling only and is
     * absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Usage {}

    public CamDeviceCaptureRequestGroup(ArrayList<CaptureRequest> requests, ArrayList<CaptureRequestBuilder> builders) {
        this.requests = requests;
        this.builders = builders;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CamDeviceCaptureRequestGroup");
        builder.append(" - ");

        if (builders.isEmpty()) {
            builder.append("empty");
        } else {
            for (CaptureRequestBuilder builderMap : builders) {
                builder.append(String.format(Locale.UK, "[%s] ", builderMap));
            }
            // Drops the trailing space after the last bracketed entry, so "[a] [b] " becomes "[a]
            // [b]".
            builder.delete(builder.length() - 1, builder.length());
        }

        return builder.toString();
    }

    /**
     * Decides how a target with fewer frames than the burst length is laid out over the slots.
     */
    public enum Policy {
        DISPERSION {
            @Override
            public final int getStride(int max, int count) {
                // Spreads frames evenly: max 6, count 3 gives stride 2, so slots 0, 2 and 4; with
                // integer division, max 5, count 2 also gives stride 2, so slots 0 and 2.
                return max / count;
            }
        },
        CONCENTRATION {
            @Override
            public final int getStride(int max, int count) {
                // Packs frames at the front: count 3 uses slots 0, 1 and 2 whatever max is.
                return 1;
            }
        };

        /**
         * Fails through ConditionChecker on an empty list and throws IllegalArgumentException on a
         * null entry. requestBuildNumber is written into each slot's parameters before that slot
         * is built.
         */
        public final CamDeviceCaptureRequestGroup createRequestGroup(ArrayList<CaptureRequestTarget> requestTargetList, long requestBuildNumber, boolean isCHS) {
            ConditionChecker.checkNotEmpty(requestTargetList, "requestTargetList");

            int max = 0;
            for (CaptureRequestTarget requestTarget : requestTargetList) {
                if (requestTarget == null) {
                    throw new IllegalArgumentException("createCaptureRequestGroup fail - requestTarget in requestTargetList is null");
                }

                // The burst length is the largest count; when every count is zero or below, max
                // stays 0 and an empty group is returned.
                max = Math.max(max, requestTarget.count);
            }

            ArrayList<CaptureRequestBuilder> builders = new ArrayList<>(max);
            for (int i = 0; i < max; i++) {
                builders.add(new CaptureRequestBuilder(i));
            }

            for (CaptureRequestTarget requestTarget : requestTargetList) {
                // Targets asking for no frames add their surface to no slot.
                if (requestTarget.count <= 0) {
                    continue;
                }

                int stride = getStride(max, requestTarget.count);

                // Visits count slots at multiples of stride; count*stride never exceeds max, so
                // the index stays in range. The target with the largest count gets stride 1 under
                // either policy and so reaches every slot.
                for (int i = 0; i < requestTarget.count * stride; i += stride) {
                    CaptureRequestBuilder builder = builders.get(i);
                    // The slot keeps the usage and parameters of the highest-usage target seen so
                    // far, and on equal usage the earlier target wins. The device, by contrast, is
                    // overwritten by each target, so the last one listed wins.
                    if (builder.usage < requestTarget.usage || builder.parameters == null) {
                        builder.usage = requestTarget.usage;
                        builder.parameters = requestTarget.parameters;
                    }
                    builder.device = requestTarget.device;
                    builder.targets.add(requestTarget.surface);
                }
            }

            ArrayList<CaptureRequest> requests = new ArrayList<>();
            for (CaptureRequestBuilder builderMap : builders) {
                HashSet<Surface> targetSet = builderMap.targets;
                int index = builderMap.index;

                // Any slot still without parameters or surfaces aborts the whole group with
                // InvalidOperationException, and no partial list is returned.
                if (builderMap.parameters == null) {
                    throw new InvalidOperationException(String.format(Locale.UK,
                            "buildCaptureRequest fail - index %d, builderMap(usage %d) is null",
                            index, builderMap.usage));
                }

                if (targetSet.isEmpty()) {
                    throw new InvalidOperationException(String.format(Locale.UK,
                            "buildCaptureRequest fail - index %d, targetSet is empty",
                            index));
                }

                // Collects the physical camera ids recorded with the device's repeating outputs
                // for this slot's surfaces. Only the first output whose surface matches is
                // consulted, and null ids are skipped.
                ArrayList<Pair<OutputConfiguration, String>> repeatingRequests = builderMap.device.repeatingRequests;
                // NumComparator orders the ids, so the set handed to findBuilder has the same
                // order whatever the HashSet iteration order is.
                TreeSet<String> physicalIdSet = new TreeSet<>(new StringUtils.NumComparator());
                for (Surface surface : targetSet) {
                    for (Pair<OutputConfiguration, String> repeatingRequest : repeatingRequests) {
                        if (Objects.equals(repeatingRequest.first.getSurface(), surface)) {
                            if (repeatingRequest.second != null) {
                                physicalIdSet.add(repeatingRequest.second);
                            }
                            break;
                        }
                    }
                }

                // An empty id set is passed as null rather than as an empty set; the device must
                // be a CamDeviceImpl for the cameraId cast.
                CaptureRequest.Builder builder = SemCaptureRequest.findBuilder((Map) builderMap.parameters, new Pair<>(((CamDeviceImpl)builderMap.device).cameraId, !physicalIdSet.isEmpty() ? physicalIdSet : null));

                if (builder == null) {
                    throw new InvalidOperationException(String.format(Locale.UK,
                            "buildCaptureRequest fail - index %d, builder(usage %d) is null",
                            index, builderMap.usage));
                }

                for (Surface surface : targetSet) {
                    builder.addTarget(surface);
                }

                // The flag is on only around the build call and is switched off again afterwards;
                // any reflection failure is reported as InvalidOperationException carrying the
                // slot index.
                if (isCHS) {
                    try {
                        chsFlagMethod.invoke(builder, true);
                    } catch (InvocationTargetException e) {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "buildCaptureRequest fail - index %d, can't set chs flag for highSpeed request list : %s",
                                index, e.getTargetException()));
                    } catch (Exception e) {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "buildCaptureRequest fail - index %d, can't set chs flag for highSpeed request list : %s",
                                index, e));
                    }
                }

                // Tag the request with its build number.
                SemCaptureRequest.setValueForCamera((Map) builderMap.parameters, ((CamDeviceImpl)builderMap.device).cameraId,
                        SemCaptureRequest.requestBuildNumber, requestBuildNumber);
                CaptureRequest request = builder.build();

                // Removing the surfaces again leaves the builder returned by findBuilder without
                // this slot's targets once the request has been built.
                for (Surface surface : targetSet) {
                    builder.removeTarget(surface);
                }

                if (isCHS) {
                    try {
                        chsFlagMethod.invoke(builder, false);
                    } catch (InvocationTargetException e) {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "buildCaptureRequest fail - index %d, can't set chs flag for highSpeed request list : %s",
                                index, e.getTargetException()));
                    } catch (Exception e) {
                        throw new InvalidOperationException(String.format(Locale.UK,
                                "buildCaptureRequest fail - index %d, can't set chs flag for highSpeed request list : %s",
                                index, e));
                    }
                }

                requests.add(request);
            }

            return new CamDeviceCaptureRequestGroup(requests, builders);
        }

        public abstract int getStride(int max, int count);
    }
}
