/*
 * Hosts the white balance menu layout: inflates its binding, keeps one dialer for kelvin and one
 * for tint, and wraps the category list adapter. WhiteBalanceMenuPresenter drives it, and
 * activeDialerIndex, set by the presenter, decides which dialer setDialerValue and setLevelImage
 * touch. initialize must run before adapter-backed calls do anything, since callback stays null
 * until then.
 */
package app.whitebalance;

import android.graphics.Rect;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.databinding.WhiteBalanceBinding;
import app.camera4.BaseEntry;
import app.dralatia.DralaTiaIconBinder;
import app.settings.MultiCallback;
import app.camera2.VoiceAssistantManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import menu.MenuLayout;

public final class WhiteBalanceMenuView extends MenuLayout {

    public static final int DEFAULT_TYPE = 0;
    public boolean initialized = false;
    /**
     * Both dialers exist from construction; the presenter binds whichever item is selected.
     */
    public final NoTitleDialer kelvinDialer = new NoTitleDialer(getContext());
    public final NoTitleDialer tintDialer = new NoTitleDialer(getContext());
    /**
     * 1 selects the tint dialer; any other value selects the kelvin dialer.
     */
    public int activeDialerIndex = 0;
    /**
     * The category list's adapter, null before initialize; each method here that uses it checks
     * for null.
     */
    public TintPanelAdapter callback;
    public final WhiteBalanceBinding binding;
    public Rect previewRect;

    @Override
    public void clear() {
        TintPanelAdapter tintPanelAdapter = this.callback;
        if (tintPanelAdapter != null) {
            tintPanelAdapter.clearListener();
        }
    }

    @Override
    public void initialize() {
        // The presenter field must hold a WhiteBalanceMenuPresenter.
        WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = (WhiteBalanceMenuPresenter) this.presenter;
        whiteBalanceMenuPresenter.categoryView = this.binding.categoryView;
        ArrayList items = whiteBalanceMenuPresenter.items;
        // Items are refilled only when empty, so entries the presenter built at construction are
        // reused.
        if (items.isEmpty()) {
            whiteBalanceMenuPresenter.populateItems();
        }
        this.binding.categoryView.setAdapter(new TintPanelAdapter(Objects.requireNonNull((Camera) whiteBalanceMenuPresenter.cameraContext), items));
        this.binding.categoryView.initialize();
        this.binding.categoryView.setItemClickListener(new MultiCallback(this, 20));
        this.callback = this.binding.categoryView.getAdapter();
        // Gates onIndexChanged, which touches the panel.
        this.initialized = true;
    }

    public void setAutoModeSelection(boolean z) {
        this.binding.panel.getLeftButton().setSelected(z);
    }

    public void setSelectItem(int i) {
        TintPanelAdapter tintPanelAdapter = this.callback;
        if (tintPanelAdapter != null) {
            tintPanelAdapter.setSelectedPosition(i);
        }
    }

    public void setDialerValue(int i) {
        NoTitleDialer noTitleDialer;
        if (this.activeDialerIndex != 1) {
            noTitleDialer = this.kelvinDialer;
        } else {
            noTitleDialer = this.tintDialer;
        }
        noTitleDialer.setValue(i);
    }

    public WhiteBalanceMenuView(Camera camera) {
        super(camera);
        int bindingFlags = WhiteBalanceBinding.flags;
        // Inflated with attach true, so the layout becomes this view's child.
        this.binding = (WhiteBalanceBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.menu_whitebalance, this, true);
        // Guideline percentages come from feature floats: topGuideline takes BOTTOM_GUIDE_LINE and
        // quickSettingGuideline takes TOP_GUIDE_LINE.
        this.binding.previewGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.quickSettingGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
    }

    @Override
    public void onIndexChanged(int i) {
        if (this.initialized) {
            // The same index sets the panel orientation and the left button's rotation in degrees.
            this.binding.panel.setOrientation(i);
            this.binding.panel.getLeftButton().setRotation((float) i);
        }
    }

    public void setAnnounceForAccessibility(BaseEntry baseEntry) {
        // A selected left button is announced as auto plus the item title; otherwise as custom,
        // title and selected.
        if (this.binding.panel.getLeftButton().isSelected()) {
            VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.Abb_AUTO) + " " + getResources().getString(baseEntry.getTitleRes()));
            return;
        }
        VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(R.string.COLOR_TUNE_CUSTOM) + " " + getResources().getString(baseEntry.getTitleRes()) + " " + getResources().getString(R.string.tts_selected));
    }

    public final void showAndFocus() {
        this.binding.panel.showAnimated(true);
        this.binding.panel.semRequestAccessibilityFocus();
    }

    public final void setLevelImage(int i, boolean z) {
        // Skipped when the active dialer has no level image view; DralaTiaIconBinder receives the
        // flag and the image id.
        Optional.ofNullable((this.activeDialerIndex != 1 ? this.kelvinDialer : this.tintDialer).getDisplayLevelImage()).ifPresent(new DralaTiaIconBinder(z, i, 1));
    }
}
