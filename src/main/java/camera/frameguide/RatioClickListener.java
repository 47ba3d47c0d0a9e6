package camera.frameguide;

import app.animation.ActionDispatcher;

import android.view.View;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.layer.menu.frameguide.FrameGuideRatioList;

import androidx.core.content.res.a_2;

import menu.MenuLayout;

import app.camera.settings2.CameraSettings;

/**
 * Handles a tap on a ratio label. It turns the guide on, stores the tapped ratio id under the
 * first or second frame-guide setting depending on which guide index is active, and then posts a
 * follow-up task on the list with the tapped row's adapter position.
 */
public final class RatioClickListener implements View.OnClickListener {
    public final RatioAdapter adapter;
    public final int index;
    public final int position;

    public RatioClickListener(RatioAdapter ratioAdapter, int i, int i2) {
        this.adapter = ratioAdapter;
        // Despite its name, this field receives the ratio id from onBindViewHolder, while index
        // receives the adapter position.
        this.position = i;
        this.index = i2;
    }

    @Override
    public final void onClick(View view) {
        ActionDispatcher actionDispatcher = this.adapter.callback;
        MenuLayout menuLayout = (FrameGuideMenu) actionDispatcher.owner;
        View view2 = (FrameGuideRatioList) actionDispatcher.arg;
        FrameGuideMenuPresenter frameGuideMenuPresenter = (FrameGuideMenuPresenter) menuLayout.presenter;
        frameGuideMenuPresenter.enableGuide();
        ((CameraSettings) frameGuideMenuPresenter.cameraSettings).setSettingValue(frameGuideMenuPresenter.guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO, this.position);
        view2.post(new a_2(view2, this.index, 23));
    }
}
