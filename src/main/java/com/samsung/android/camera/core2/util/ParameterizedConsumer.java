/*
 * Carries a target object and an int so that accept() can call a helper chosen by kind. Each call
 * forwards the target, the int and the accepted value, in that order. The kinds cover DNG rational
 * metadata, OCR block conversion, beauty settings, start-preview request checks, zoom shortcut
 * buttons, watermark preference changes, the shooting-mode list adapter and the QR view bitmap.
 * Each case casts the target and the value to its own types, so both must match the chosen kind or
 * a ClassCastException follows.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.Bitmap;
import android.util.Rational;

import androidx.preference.Preference;

import com.samsung.android.imagetranslation.data.LttOcrResult;
import com.samsung.android.livetranslation.util.OcrDataToSceneTextConverter;
import com.sec.android.app.camera.engine.BeautyController;
import com.sec.android.app.camera.engine.RequestEventManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.shootingmode.qr.QrView;

import app.camera.databinding.ZoomShortcutBaseBinding;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class ParameterizedConsumer implements Consumer {
    public final int kind;
    public final Object target;
    /**
     * The int is passed through unchanged as the middle argument of every helper call, and its
     * meaning depends on the kind.
     */
    public final int argument;

    public ParameterizedConsumer(Object obj, int argument, int kind) {
        this.kind = kind;
        this.target = obj;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                DngUtils.setRationalValue((DngUtils.DngMetadata)target, argument, (Rational)obj);
                return;
            case 1:
                OcrDataToSceneTextConverter.convertBlockInfo((OcrDataToSceneTextConverter)target, argument, (LttOcrResult.BlockInfo)obj);
                return;
            case 2:
                BeautyController.notifyConsumer((CameraSettings.Key)target, argument, (BiConsumer)obj);
                return;
            case 3:
                RequestEventManager.checkStartPreviewApplied((RequestEventManager)target, argument, (Integer)obj);
                return;
            case 4:
                ZoomView.updateShortcutButtonState((ZoomView)target, argument, (ZoomShortcutBaseBinding)obj);
                return;
            case 5:
                WatermarkAlignmentPreference.notifyPreferenceChange((WatermarkAlignmentPreference)target, argument, (Preference.OnPreferenceChangeListener)obj);
                return;
            case 6:
                MoreLinearListView.addItemToAdapter((CommandId)target, argument, (MoreLinearListAdapter)obj);
                return;
            // Any kind other than 0 to 6 reaches QrView.updateBitmap, so the target must be a
            // QrView and the accepted value a Bitmap.
            default:
                QrView.updateBitmap((QrView)target, argument, (Bitmap)obj);
        }
    }
}
