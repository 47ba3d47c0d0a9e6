/*
 * Text view that, whenever a text appearance is applied, also reads a line height from that
 * appearance and applies it. resolvePixelSize tries attribute indices in order and returns the
 * first non-negative pixel size, or -1, following theme attribute references on the way.
 */
package app.text;

import theme.ThemeResolver;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import styles.ButtonActionFactory;

public final class LineSpacingTextView extends AppCompatTextView {
	public LineSpacingTextView(Context context, AttributeSet attributeSet, int n) {
		super(context, attributeSet, n);
	}

	public static int resolvePixelSize(Context context, TypedArray typedArray, int... indices) {
		int n3 = -1;
		TypedValue typedValue;
		// The loop stops at the first size of 0 or more; e.g. index 1 unset (-1), then index 2 at
		// 24px, returns 24.
		for (int i = 0; i < indices.length && n3 < 0; ++i) {
			int n = indices[i];
			typedValue = new TypedValue();
			// an attribute reference is resolved against the current theme
			if (typedArray.getValue(n, typedValue) && typedValue.type == 2) {
				TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
				n3 = themeArray.getDimensionPixelSize(0, -1);
				themeArray.recycle();
				continue;
			}
			n3 = typedArray.getDimensionPixelSize(n, -1);
		}
		return n3;
	}

	@Override
	public final void setTextAppearance(Context context, int n) {
		super.setTextAppearance(context, n);
		if (ThemeResolver.resolveBoolean(context, 2130970014, true)) {
			TypedArray typedArray = context.getTheme().obtainStyledAttributes(n, ButtonActionFactory.TEXT_APPEARANCE_ATTRS);
			int lineHeight = resolvePixelSize(this.getContext(), typedArray, 1, 2);
			typedArray.recycle();
			// A -1 result means neither attribute gave a size, so the current line height stays as
			// it was.
			if (lineHeight >= 0) {
				this.setLineHeight(lineHeight);
			}
		}
	}
}
