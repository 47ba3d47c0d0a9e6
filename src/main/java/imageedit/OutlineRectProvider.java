/*
 * Clips a view to a fixed rectangle anchored at its top-left corner, using the width and height
 * given at construction.
 */
package imageedit;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OutlineRectProvider extends ViewOutlineProvider {

    public final int height;
    public final int width;

    public OutlineRectProvider(int pagerWidth, int pagerHeight) {
        this.width = pagerWidth;
        this.height = pagerHeight;

    }

    /**
     * The outline ignores the view's actual size, so a new provider is needed whenever the wanted
     * clip changes.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        // 사각형 아웃라인 설정 (생성 시 전달된 크기의 직사각형)
        outline.setRect(0, 0, (int) this.width, (int) this.height);
    }
}
