/*
 * Answers a Quick Share enhanced-share request by routing its payload to the first handler that
 * accepts it. The payload string is offered to the filter handler and then to the preset handler,
 * in list order. The first whose isShareable returns true builds the result from the context and
 * the full share content. With no context, or when no handler accepts the payload, the answer
 * shows no toast and hides the open button.
 */
package com.sec.android.app.camera.provider;

import android.content.Context;
import android.util.Log;

import app.camera.settings.ShareHandler;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;
import com.samsung.android.sdk.quickshare.entity.OpenButtonBehavior;
import com.samsung.android.sdk.quickshare.entity.ToastConfig;
import com.samsung.android.sdk.quickshare.provider.EnhancedShareProvider;

import camera.preset.PresetShareHandler;

import java.util.Arrays;
import java.util.List;

import app.camera.device.FilterShareHandler;

public class CameraShareProvider extends EnhancedShareProvider {
    public final List<ShareHandler> handlers = Arrays.asList(new FilterShareHandler(), new PresetShareHandler());

    @Override
    public final EnhancedShareResult handleEnhancedShare(EnhancedShareContent shareContent) {
        String filterId = shareContent.getPayload();
        Context context = getContext();
        if (context == null) {
            Log.e("CameraShareProvider", "handleEnhancedShare: context is null");
            return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
        }
        for (ShareHandler handler : handlers) {
            if (handler.isShareable(filterId)) {
                return handler.share(context, shareContent);
            }
        }
        Log.w("CameraShareProvider", "handleEnhancedShare: no handler for payload " + filterId);
        return new EnhancedShareResult(ToastConfig.NONE, OpenButtonBehavior.HIDE);
    }
}
