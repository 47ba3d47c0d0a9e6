/*
 * Draws button text with an optional outline underneath and an optional shader on the fill. When
 * the outline is enabled, onDraw runs the normal text draw once in stroke style with strokeColor,
 * then again as fill. The text colors are swapped around each pass. The drawing flag makes
 * invalidate ignore the redraw requests that these color changes cause during onDraw.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.Button;

import com.sec.android.app.camera.R;

public class StrokedTextButton extends Button {
    public boolean drawing;
    public Shader fillShader;
    public boolean strokeEnabled;
    public int strokeColor = -1;
    public float strokeWidth = 0.0f;

    public StrokedTextButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.strokeEnabled = false;
        try (TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.StrokedTextButton)) {
            this.strokeEnabled = typedArrayObtainStyledAttributes.getBoolean(0, false);
            this.strokeWidth = typedArrayObtainStyledAttributes.getFloat(2, 0.0f);
            this.strokeColor = typedArrayObtainStyledAttributes.getColor(1, -1);
        }
    }

    @Override // android.view.View
    public final void invalidate() {
        if (this.drawing) {
            return;
        }
        super.invalidate();
    }

    @Override // android.widget.TextView, android.view.View
    public final void onDraw(Canvas canvas) {
        // The outline pass goes first, so the later fill pass covers the inner half of the stroke.
        if (this.strokeEnabled) {
            this.drawing = true;
            ColorStateList textColors = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.strokeWidth);
            setTextColor(this.strokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            this.drawing = false;
        }
        // The shader is put on the paint only for this draw and removed at the end, so it does not
        // stay on the paint between draws.
        getPaint().setShader(this.fillShader);
        if (this.fillShader != null) {
            this.drawing = true;
            ColorStateList textColors2 = getTextColors();
            setTextColor(getCurrentTextColor() | (-16777216));
            super.onDraw(canvas);
            setTextColor(textColors2);
            this.drawing = false;
        } else {
            super.onDraw(canvas);
        }
        getPaint().setShader(null);
    }

    /**
     * Outside onDraw the drawing flag is false, so this redraw request goes through.
     */
    public void setFillShader(Shader shader) {
        this.fillShader = shader;
        invalidate();
    }
}
