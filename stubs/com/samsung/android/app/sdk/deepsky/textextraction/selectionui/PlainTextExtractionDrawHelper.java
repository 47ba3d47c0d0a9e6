/*
 * Stand-in for the vendor text-extraction SDK's own draw helper (com.samsung.android.app.sdk.deepsky,
 * whose sources are not in the tree), which TextExtraction.getTextExtractionDrawHelper hands to the
 * text scan's TextExtractionView: on a phone it draws the recognised text of the image, selects words
 * by touch and shows the capsules and the translation controls, all on top of the device's OCR.
 * Without that OCR it draws and selects nothing: the host's calls are taken and do nothing, a touch
 * is left to the host, and a translation request reports failure (2).
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.LayoutState;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateLanguageHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateLanguageListener;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo;

import java.util.List;

import kotlin.Pair;

public final class PlainTextExtractionDrawHelper implements TextExtractionDrawHelper {

    /** The capsule row: no capsule is shown, so its calls do nothing. */
    private final CapsuleHelper capsuleHelper = new CapsuleHelper() {
        @Override
        public void addEntityCapsule(Uri icon, String description,
                List<? extends Pair<String, ? extends SimpleCapsuleClickListener>> entityList) {
        }

        @Override
        public void invalidateCapsuleLayout() {
        }

        @Override
        public void setTranslationOnboarding(String samsungAccountClientId, String appName,
                SamsungAccountLauncher launcher) {
        }

        @Override
        public void setCapsuleListener(CapsuleHelper.CapsuleListener listener) {
        }
    };

    /** The language row of the translation: no language is offered, so its calls do nothing. */
    private final TranslateLanguageHelper translateLanguageHelper = new TranslateLanguageHelper() {
        @Override
        public void initLayout(LinearLayout layout) {
        }

        @Override
        public void invalidateLayout(LayoutState state) {
        }

        @Override
        public void onConfigurationChanged() {
        }

        @Override
        public void setListener(TranslateLanguageListener listener) {
        }

        @Override
        public void setNeedToFollowDarkTheme(boolean needToFollowDarkTheme) {
        }
    };

    @Override
    public CapsuleHelper getCapsuleHelper() {
        return capsuleHelper;
    }

    @Override
    public TranslateLanguageHelper getTranslateLanguageHelper() {
        return translateLanguageHelper;
    }

    /** No translation engine: the request fails (2), as the callback's codes say. */
    @Override
    public void startLordaVo(TranslationTokenInfo tokenInfo, LordaVoResultCallback callback) {
        if (callback != null) {
            callback.onResult(2);
        }
    }

    /** Nothing is selectable, so the touch is the host's. */
    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean startTextSelectionWithCoordinate(float x, float y, boolean longPress) {
        return false;
    }

    @Override public void init(View view) { }
    @Override public void initCapsuleLayout(LinearLayout capsuleLayout) { }
    @Override public void updateCapsuleColor(int backgroundColor, int textColor, int selectedBackgroundColor,
            int selectedTextColor, int rippleColor) { }
    @Override public void addCapsule(Uri iconUri, String title, OnCapsuleClickListener listener) { }
    @Override public void addActionCapsule(Uri uri, JsonObject json) { }
    @Override public void setProgressBarCallback(ProgressBarCallback callback) { }
    @Override public void setTranslateClickListener(TranslateCapsuleClickListener listener) { }
    @Override public void setActionModeListener(ActionModeListener listener) { }
    @Override public void setTranslateMode(boolean translateMode) { }
    @Override public void setViewTableEnabled(boolean enabled) { }
    @Override public void setDimEnabled(boolean enabled) { }
    @Override public void setNeedToFollowDarkTheme(boolean follow) { }
    @Override public void setBitmap(Bitmap bitmap) { }
    @Override public void setBitmapRect(RectF bitmapRect) { }
    @Override public void setTextData(TextData textData) { }
    @Override public void setScaleFactor(float scaleFactor) { }
    @Override public void setOnScaleState(int state) { }
    @Override public void drawSelection(Canvas canvas) { }
    @Override public void startTextSelectionByButton() { }
    @Override public void updateTextSelection(RectF bitmapRect) { }
    @Override public void clearAllSelection() { }
    @Override public void finishTextSelection() { }
    @Override public void onConfigurationChanged() { }
}
