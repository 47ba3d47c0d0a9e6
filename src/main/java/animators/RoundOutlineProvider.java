/*
 * Gives a view an outline with rounded corners over its full bounds. The radius is read from
 * resources each time: style 0 uses the remove background radius, and any other style uses the
 * filter background radius.
 */
package animators;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int outlineStyle;
    public final ElreLiaImageEditActivity activity;

    public RoundOutlineProvider(ElreLiaImageEditActivity elreLiaImageEditActivity, int outlineStyle) {
        super();
        this.outlineStyle = outlineStyle;
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.outlineStyle) {
            case 0: {
                // The radius is read through the activity's resources on each outline request, so
                // it follows the current configuration.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.activity.getResources().getDimension(R.dimen.scan_remove_background_radius));
                return;
            }
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.activity.getResources().getDimension(R.dimen.scan_filter_background_radius));
    }
}
