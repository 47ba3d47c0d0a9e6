/*
 * Handles clicks for two kinds of views, with the type given at construction choosing the
 * behaviour. Type 0 is the effect-button handler. When the button is visible, it opens the bokeh
 * effect list on the host BokehGuideView, fades the button out and then hides it through an
 * EffectCloseTask. It also activates the dialer and asks the host's lastInputType, cast to
 * PortraitView, to hide the effect panel. Any other type only asks that same PortraitView to open
 * the effect list; NightUiConsumer installs type 1 on the night shutter.
 */
package app.camera.portrait;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import app.lut.menu.ActionConsumer;

import com.sec.android.app.camera.R;

import java.util.Optional;

public final class EffectButtonClickListener implements View.OnClickListener {
    public final BokehGuideView host;
    public final int type;

    public EffectButtonClickListener(BokehGuideView bokehGuideView, int i) {
        this.type = i;
        this.host = bokehGuideView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.type != 0) {
            ((PortraitView) this.host.lastInputType).openEffectList();
        } else if (this.host.getEffectButton().getVisibility() == 0) {
            BokehGuideView bokehGuideView = this.host;
            if (bokehGuideView.supportsEffectList()) {
                bokehGuideView.getBokehEffectList().show();
                // Posting queues the accessibility focus request, so it runs after this click
                // handler returns rather than inside it.
                bokehGuideView.post(bokehGuideView.getBokehEffectList()::semRequestAccessibilityFocus);
                bokehGuideView.getBokehEffectTitle().setVisibility(0);
                View selectBackground = bokehGuideView.getSelectBackground();
                int integer = bokehGuideView.getResources().getInteger(R.integer.animation_offset_bokeh_list_select_bg_show);
                // Any animation still attached to the select background is handed to
                // ActionConsumer(15) and then cleared, so a new fade-in is never layered on an old
                // one.
                Optional.ofNullable(selectBackground.getAnimation()).ifPresent(new ActionConsumer(15));
                selectBackground.clearAnimation();
                // Only a background that was not visible gets the fade-in; one that is already
                // visible stays as it is, with no animation.
                if (selectBackground.getVisibility() != 0) {
                    selectBackground.setVisibility(0);
                    int integer2 = bokehGuideView.getResources().getInteger(R.integer.animation_duration_short);
                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(integer2);
                    alphaAnimation.setInterpolator(linearInterpolator);
                    // The start offset comes from its own resource and delays the fade relative to
                    // the list being shown.
                    alphaAnimation.setStartOffset(integer);
                    selectBackground.startAnimation(alphaAnimation);
                }
            }
            // EffectCloseTask type 1 sets the button INVISIBLE (4) once its alpha reaches 0 at the
            // end of the short fade.
            bokehGuideView.getEffectButton().animate().alpha(0.0f).setDuration(bokehGuideView.getResources().getInteger(R.integer.animation_duration_short)).withEndAction(new EffectCloseTask(bokehGuideView, 1));
            // This runs whether or not the effect list is supported.
            bokehGuideView.getDialerWrapper().setActive(true);
            ((PortraitView) bokehGuideView.lastInputType).hideEffectPanel();
        }
    }
}
