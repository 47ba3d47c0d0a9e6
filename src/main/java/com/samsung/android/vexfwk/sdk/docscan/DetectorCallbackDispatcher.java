package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.vexfwk.param.FenveRiaDocumentDetectionType;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest;

import kotlin.jvm.functions.Function1;

/**
 * Routes one detection type to one of three apply steps chosen by selector. The argument given to
 * invoke must match the type that step expects.
 */
public final class DetectorCallbackDispatcher implements Function1 {
    public final int selector;
    public final FenveRiaDocumentDetectionType detectionType;
    public DetectorCallbackDispatcher(FenveRiaDocumentDetectionType docType, int selector) {
        this.selector = selector;
        this.detectionType = docType;
    }
    @Override
    public final Object invoke(Object argument) {
        Object result;
        // Selector 0 takes metadata, 1 takes a config builder, and any other value takes a
        // detector. A mismatched argument throws ClassCastException.
        switch (this.selector) {
            default: {
                result = FenveRiaDocDetector.applyDetectionTypeToDetector(this.detectionType, (FenveRiaDocDetector)argument);
                break;
            }
            case 1: {
                result = FenveRiaDocDetector.applyDetectionTypeToConfig(this.detectionType, (FenveRiaSessionConfigRequest.Builder)argument);
                break;
            }
            case 0: {
                result = FenveRiaDocDetector.applyDetectionTypeToMetadata(this.detectionType, (FenveRiaMetadataNative)argument);
            }
        }
        return result;
    }
}
