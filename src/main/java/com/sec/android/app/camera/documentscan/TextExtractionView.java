/*
 * A view overlaid on a scanned image that hosts text-extraction selection. It follows the image's
 * transform matrix by copying its scale and a center-based translation onto itself. It forwards
 * the scale to a draw helper, which draws the selection whenever the selection flag is set. A
 * static table links each capsule action type to a logging detail string.
 */
package com.sec.android.app.camera.documentscan;

import callback.TextExtractionCallback;

import listener.DragListener;

import helper.AnimatorStarter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtraction;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.interfaces.SaLogDetail;

import java.util.EnumMap;

public class TextExtractionView extends View {
    /**
     * The table is static and is filled again in every constructor. Each repeat put overwrites the
     * same key, so the table keeps one entry per action type.
     */
    public static final EnumMap<CapsuleActionType, String> capsuleTypeMap = new EnumMap<>(CapsuleActionType.class);

    public boolean scaling;
    public boolean initialized;
    public boolean selectionVisible;
    public boolean attached;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scale = 1.0f;
    public TextExtractionCallback callback;
    public Handler handler;
    public int mode;
    /**
     * setParentLocation swaps in the caller's own array, so later writes to that array by the
     * caller show up here.
     */
    public int[] parentLocation = new int[] { 0, 0 };
    public final int[] location = new int[2];
    public final Context context;

    public final DragListener dragListener = new DragListener(this, 2);

    public TextExtractionDrawHelper drawHelper;

    public static final Uri SCAN_ICON_URI = Uri.parse("android.resource://com.sec.android.app.camera/drawable/scan_ic_on");

    public TextExtraction textExtraction;

    public TextExtractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        capsuleTypeMap.put(CapsuleActionType.TRANSLATE, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_TRANSLATE);
        capsuleTypeMap.put(CapsuleActionType.ADD_TO_NOTE, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ADD_TO_NOTE);
        capsuleTypeMap.put(CapsuleActionType.COPY_ALL, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_COPY_ALL);
        capsuleTypeMap.put(CapsuleActionType.WALLET_COUPON, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_COUPON);
        capsuleTypeMap.put(CapsuleActionType.WALLET_BOARDING_PASS, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_BOARDING_PASS);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_WEBSITE, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_WEBSITE);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_CALL, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CALL);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_EMAIL, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_EMAIL);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_ADD_EVENT, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_EVENT);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_CONVERT_UNIT, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CONVERT);
        capsuleTypeMap.put(CapsuleActionType.ENTITY_MAP, SaLogDetail.DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_MAP);
    }

    /**
     * Does nothing, not even the log, until a draw helper has been assigned.
     */
    private void setScaleFactor(float scaleFactor) {
        if (drawHelper != null) {
            Log.d("TextExtractionView", "setScaleFactor : " + scaleFactor);
            drawHelper.setScaleFactor(scaleFactor);
        }
    }

    /**
     * Only MSCALE_X is read, and it is used for both axes, so a uniform scale is assumed. The rect
     * is where the content would sit under the matrix. Because View scaling pivots on the view's
     * center by default, the translation moves the center onto that rect's center. For example,
     * width 1000, height 500, scale 2 and translation (-200, -100) give the rect (-200, -100,
     * 1800, 900). Its center is (800, 400), so the translation is (300, 150).
     */
    public final void applyMatrix(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);

        float scaleX = values[Matrix.MSCALE_X];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];

        RectF rect = new RectF(
            transX,
            transY,
            transX + (getWidth() * scaleX),
            transY + (getHeight() * scaleX)
        );

        float differenceX = rect.centerX() - (getWidth() / 2.0f);
        float differenceY = rect.centerY() - (getHeight() / 2.0f);

        scale = values[Matrix.MSCALE_X];

        setTranslationX(differenceX);
        setTranslationY(differenceY);

        setScaleX(scale);
        setScaleY(scale);

        // The helper gets the same scale so its selection drawing matches. invalidate makes onDraw
        // run with it.
        setScaleFactor(scale);
        invalidate();
    }

    public TextExtraction getTextExtraction() {
        return textExtraction;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The selection is drawn only when a helper exists and selectionVisible is true.
        if (drawHelper != null && selectionVisible) {
            drawHelper.drawSelection(canvas);
        }
    }

    public void setParentLocation(int[] location) {
        parentLocation = location;
    }

    /**
     * The boolean parameter shadows the scale field, so the field is left alone. The helper
     * receives 1 for true and 0 for false.
     */
    public void setScaleState(boolean scale) {
        AnimatorStarter.logBoolean("setScaleState : ", "TextExtractionView", scale);
        if (drawHelper != null) {
            drawHelper.setOnScaleState(scale ? 1 : 0);
        }
    }
}
