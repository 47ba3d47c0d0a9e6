/*
 * Animator listener that applies each animated color to a ScanMenuItem: type 0 tints the icon
 * image and any other type sets the text color. The animator must produce Integer values, since
 * each value is cast to Integer and wrapped in a single-color ColorStateList.
 */
package camera.interfaces.menu;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.sec.android.app.camera.data.ScanMenuItem;

public final class MenuItemColorListener implements ValueAnimator.AnimatorUpdateListener {
	public final int type;
	public final ScanMenuItem menuItem;

	public MenuItemColorListener(ScanMenuItem scanMenuItem, int n) {
		this.type = n;
		this.menuItem = scanMenuItem;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int n = this.type;
		ScanMenuItem cardView = this.menuItem;
		switch (n) {
			default: {
				cardView.menuText.setTextColor(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
				break;
			}
			case 0: {
				cardView.menuIcon.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
			}
		}
	}
}
