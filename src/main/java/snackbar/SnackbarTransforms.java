/*
 * Makes a SnackbarContentLayout laid out at a target size look as if it had the current size. The
 * layout is shifted by half the size difference. Its message and action views are shifted back and
 * scaled so they keep their place. The background, foreground and rounded outline are sized to the
 * current dimensions.
 */
package snackbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.sec.android.app.camera.R;

import java.util.Iterator;

import ti.r_2;

public abstract class SnackbarTransforms {
    public static void applyContentScale(View view, int currentWidth, int currentHeight, int targetWidth, int targetHeight) {
        float cornerRadius = view.getContext().getResources().getDimensionPixelSize(R.dimen.sesl_design_snackbar_suggest_background_radius);
        // The view must be a SnackbarContentLayout; the cast fails with ClassCastException before
        // the zero check is reached.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) view;
        // A zero target dimension returns early, which avoids division by zero in the scale
        // factors below.
        if (targetWidth == 0 || targetHeight == 0) {
            return;
        }
        // Example: a current size of 200x80 inside a 400x100 target gives a translation of (100,
        // 10), a scale of (0.5, 0.8) and a pivot of (200, 50).
        float translationX = (targetWidth - currentWidth) / 2.0f;
        float translationY = (targetHeight - currentHeight) / 2.0f;
        contentLayout.setTranslationX(translationX);
        contentLayout.setTranslationY(translationY);
        float scaleX = currentWidth / (float) targetWidth;
        float scaleY = currentHeight / (float) targetHeight;
        float pivotX = targetWidth / 2.0f;
        float pivotY = targetHeight / 2.0f;
        // Children are moved back and scaled around the target centre so they keep their place while the layout shifts
        Iterator<TextView> localIterator = r_2.c1(new TextView[]{contentLayout.getMessageView(),
                contentLayout.getActionView()}).iterator();
        while (localIterator.hasNext()) {
            View childView = localIterator.next();
            childView.setTranslationX(-translationX);
            childView.setTranslationY(-translationY);
            // Pivots are set in each child's own coordinates, so the shared target centre is
            // offset by the child's left and top.
            childView.setPivotX(pivotX - childView.getLeft());
            childView.setPivotY(pivotY - childView.getTop());
            childView.setScaleX(scaleX);
            childView.setScaleY(scaleY);
        }
        // The background is resized only when contentLayout.a() returns true or contentLayout.o is
        // false. The foreground below is resized whenever it exists.
        if (contentLayout.a() || !contentLayout.o) {
            Drawable background = contentLayout.getBackground();
            if (background != null) {
                background.setBounds(0, 0, currentWidth, currentHeight);
                background.invalidateSelf();
            }
        }
        Drawable foreground = contentLayout.getForeground();
        if (foreground != null) {
            foreground.setBounds(0, 0, currentWidth, currentHeight);
            foreground.invalidateSelf();
        }
        contentLayout.setOutlineProvider(new RoundRectOutlineProvider(currentWidth, currentHeight, cornerRadius));
        contentLayout.setClipToOutline(true);
        view.invalidate();
    }
}
