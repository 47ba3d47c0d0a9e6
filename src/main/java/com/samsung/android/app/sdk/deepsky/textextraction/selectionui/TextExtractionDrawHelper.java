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
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.sdk.deepsky.textextraction.result.TextData;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateLanguageHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo;

/**
 * The text-selection layer that a TextExtraction hands to a view: it draws the recognised text of
 * a bitmap, lets the user select words by touch, and shows the capsules (action chips) and the
 * translation controls. The host view forwards its drawing, touches, scale and bitmap placement to
 * it; the listeners below report back to the host.
 */
public interface TextExtractionDrawHelper {

    /** A tap on one capsule. */
    interface OnCapsuleClickListener {
        void onClick();
    }

    /** The on and off states of a toggle capsule. */
    interface OnToggleCapsuleListener {
        void onToggleOn();

        void onToggleOff();
    }

    /** What happens to the capsule row: a capsule tapped or added, the more button shown. */
    interface CapsuleListener {
        void onClick(CapsuleActionType capsuleActionType);

        void onAdd(CapsuleActionType capsuleActionType);

        void onMoreButtonAppear();
    }

    /** The translate capsule turned on or off. */
    interface TranslateCapsuleClickListener {
        void onTranslationButtonClicked(boolean isChecked);
    }

    /** The result of a translation request: 0 done, 2 failed, -1 error. */
    interface LordaVoResultCallback {
        void onResult(int resultCode);
    }

    /** Shows (a) and hides (b) the host's progress bar while text is processed. */
    interface ProgressBarCallback {
        void a();

        void b();
    }

    /** The selection's action mode was started. */
    interface ActionModeListener {
        void a();
    }

    void init(View view);

    void initCapsuleLayout(LinearLayout capsuleLayout);

    void updateCapsuleColor(int backgroundColor, int textColor, int selectedBackgroundColor, int selectedTextColor,
            int rippleColor);

    void addCapsule(Uri iconUri, String title, OnCapsuleClickListener listener);

    void addActionCapsule(Uri uri, JsonObject json);

    CapsuleHelper getCapsuleHelper();

    TranslateLanguageHelper getTranslateLanguageHelper();

    void setProgressBarCallback(ProgressBarCallback callback);

    void setTranslateClickListener(TranslateCapsuleClickListener listener);

    void setActionModeListener(ActionModeListener listener);

    void setTranslateMode(boolean translateMode);

    void startLordaVo(TranslationTokenInfo tokenInfo, LordaVoResultCallback callback);

    void setViewTableEnabled(boolean enabled);

    void setDimEnabled(boolean enabled);

    void setNeedToFollowDarkTheme(boolean follow);

    void setBitmap(Bitmap bitmap);

    void setBitmapRect(RectF bitmapRect);

    void setTextData(TextData textData);

    void setScaleFactor(float scaleFactor);

    void setOnScaleState(int state);

    void drawSelection(Canvas canvas);

    boolean handleTouchEvent(MotionEvent event);

    boolean startTextSelectionWithCoordinate(float x, float y, boolean longPress);

    void startTextSelectionByButton();

    void updateTextSelection(RectF bitmapRect);

    void clearAllSelection();

    void finishTextSelection();

    void onConfigurationChanged();
}
