/*
 * Requests DVFS (dynamic voltage and frequency scaling) boosts through SemDvfsManager while
 * post-processing runs. initialize stores the application context that acquire needs.
 * boostForRequest maps a request's dynamic-shot mode to the first matching PostProcessBoostHint
 * and calls acquire. acquire creates the manager lazily, checks and caches hint support, and
 * switches hints. reset releases the manager and clears the cache, the current hint and the
 * context, so initialize must run again before further boosts.
 */
package com.samsung.android.camera.core2.apm.policy;

import android.content.Context;

import com.samsung.android.camera.core2.apm.ApmDataRepositoryStore;
import com.samsung.android.camera.core2.apm.ApmPolicy;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.os.SemDvfsManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class DvfsApmPolicy extends ApmPolicy{

    private static final String TAG = "DvfsApmPolicy";

    /**
     * Per-hint result of checkHintSupported, so each hint is queried once until reset clears the
     * cache.
     */
    public final HashMap<Integer, Boolean> hintSupportCache = new HashMap<>();
    public Context context;
    public SemDvfsManager dvfsManager;
    /**
     * Hint of the last boost set; 0 means none since creation or reset.
     */
    public int currentHint = 0;

    @Override
    public final synchronized void reset() {
        synchronized (DvfsApmPolicy.this) {
            if (dvfsManager != null) {
                PLog.i(TAG, "release");
                dvfsManager.release();
                dvfsManager = null;
            }
            hintSupportCache.clear();
            currentHint = 0;
        }
        // Cleared last; until initialize runs again, acquire logs and returns without boosting.
        context = null;
    }

    public DvfsApmPolicy(ApmDataRepositoryStore repositoryStore) {
        super(repositoryStore, Collections.emptyList());
    }

    @Override
    public final String getName() {
        return TAG;
    }

    @Override
    public final void initialize(Context context) {
        synchronized (DvfsApmPolicy.this) {
            // Keeps the application context rather than the caller's, so the policy does not hold
            // on to a shorter-lived context.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Acquires the DVFS boost.
     *
     * @param hint        the boost hint. See {@link SemDvfsManager#setHint(int)} for details.
     * @param timeoutUsec the boost timeout in milliseconds; a positive debug timeout for the hint
     *                    replaces it.
     */
    public final synchronized void acquire(int hint, int timeoutUsec) {
        // Preconditions are an initialized context and a positive timeout; failing either only
        // logs and returns, and no manager is created.
        boolean valid = true;
        Context ctx = context;
        if (ctx == null) {
            CLog.w(TAG, "acquire skipped : not initialized - " + hint);
            valid = false;
        } else if (timeoutUsec <= 0) {
            CLog.w(TAG, "acquire skipped : invalid timeout - hint=" + hint + ", timeout=" + timeoutUsec);
            valid = false;
        }

        if (!valid) {
            return;
        }

        // The manager is created on the first valid acquire and kept until reset. If creation
        // yields null the call is skipped, and the next acquire tries again.
        if (dvfsManager == null) {
            PLog.i(TAG, "acquire createInstance");
            dvfsManager = SemDvfsManager.createInstance(ctx, "com.sec.android.app.camera");
        }

        if (dvfsManager == null) {
            PLog.w(TAG, "acquire skipped : SemDvfsManager is null.");
            valid = false;
        } else if (!isHintSupported(hint)) {
            CLog.w(TAG, "acquire skipped : unsupported hint - " + hint);
            valid = false;
        } else if (currentHint != 0 && currentHint != hint) {
            PLog.i(TAG, "acquire - release previous boost : " + currentHint);
            dvfsManager.release();
        }

        if (valid) {
            // A positive debug timeout configured for this hint overrides the caller's; e.g. a
            // caller value of 4000 with a debug value of 8000 acquires 8000.
            Integer mTimeoutUsec = DebugUtils.DebugMode.CAMERA_PPP_BOOST_HINT.getDebugPppBoostHintTimeOut(hint);
            if (mTimeoutUsec != null && mTimeoutUsec > 0) {
                PLog.i(TAG, "acquire - debugPppBoostHintTimeOut : %dms", mTimeoutUsec);
                timeoutUsec = mTimeoutUsec;
            }
            PLog.i(TAG, "acquire - hint=%d, timeout=%dms", hint, timeoutUsec);
            dvfsManager.setHint(hint);
            dvfsManager.acquire(timeoutUsec);
            // Recorded only after setHint and acquire, so a skipped call leaves the previous hint
            // in place.
            currentHint = hint;
        }
    }

    /**
     * Try to boost for the given post-process request once.
     */
    public final void boostForRequest(PostProcessRequest request, int latestOverHeatLevel) {
        // Overheat level 4 and above skips boosting; level 3 or below goes on to hint matching.
        if (latestOverHeatLevel >= 4) {
            PLog.w(TAG, "acquire - skip : latestOverHeatLevel(%d) is greater than or equal to 4." ,latestOverHeatLevel);
            return;
        }
        // values() follows declaration order and the first match wins, so the order sets priority.
        // A mode matching both AI_ISP_FUSION and AI_ISP gets hint 1049 for 4000 rather than 1048
        // for 1000, and a request matching nothing gets no boost.
        for (PostProcessBoostHint boostHint : PostProcessBoostHint.values()) {
            if (boostHint.matches(request.getDsMode(), request.getDsExtraInfo())) {
                acquire(boostHint.hint, boostHint.timeoutMillis);
                return;
            }
        }
    }

    /**
     * Expects dvfsManager to be non-null, which acquire checks before calling; every result, false
     * included, is cached.
     */
    public final boolean isHintSupported(int hint) {
        Boolean cachedResult = hintSupportCache.get(hint);
        if (cachedResult == null) {
            cachedResult = dvfsManager.checkHintSupported(hint);
            hintSupportCache.put(hint, cachedResult);
            PLog.i(TAG, "checkBoostHintSupported : isBoostHintSupported - %d=%b", hint, cachedResult);
        }
        return cachedResult;
    }

    /**
     * Each constant pairs a hint value with a timeout in milliseconds and tests a request's dsMode
     * and dsExtraInfo; PORTRAIT_FRONT tests only the extra info.
     */
    public enum PostProcessBoostHint {
        // boost hint, timeout in milliseconds
        PORTRAIT_FRONT(1057, 4000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.getDsExtraInfoNeedSingleBokeh(dsExtraInfo);
            }
        },
        PORTRAIT(1056, 4000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isDualBokehDsMode(dsMode, dsExtraInfo);
            }
        },
        AI_ISP_FUSION(1049, 4000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isAiIspDsMode(dsMode) && DynamicShotUtils.isMidHighResolutionDsMode(dsMode);
            }
        },
        AI_ISP(1048, 1000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isAiIspDsMode(dsMode);
            }
        },
        AI_HIRES(1053, 5000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isAiHighResolutionDsMode(dsMode);
            }
        },
        AI_ZOOM(1054, 4000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isAiZoomDsMode(dsMode) || DynamicShotUtils.isTetraDsMode(dsMode);
            }
        },
        NIGHT(1055, 6000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isSuperNightDsMode(dsMode);
            }
        },
        EXPERTRAW(1058, 4000) {
            @Override
            public final boolean matches(int dsMode, int dsExtraInfo) {
                return DynamicShotUtils.isExpertRawDsMode(dsMode);
            }
        };

        final int hint;
        final int timeoutMillis;

        @Override
        public final String toString() {
            return String.format(Locale.UK, "%s(%d, %dms)", name(), hint, timeoutMillis);
        }

        PostProcessBoostHint(int hint, int timeoutMillis) {
            this.hint = hint;
            this.timeoutMillis = timeoutMillis;
        }

        public abstract boolean matches(int dsMode, int dsExtraInfo);
    }
}
