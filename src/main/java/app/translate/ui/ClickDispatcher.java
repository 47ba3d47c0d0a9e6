package app.translate.ui;

import app.menu.InsetsChangeListener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.appbar.model.AppBarModel;
import com.google.android.material.appbar.model.ButtonModel;
import com.google.android.material.appbar.model.view.SuggestAppBarView;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.OnDeviceLanguage;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ui.LanguageSelectFragment;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodeItemAdapter;
import com.sec.android.app.camera.setting.WidgetCustomActivity;
import com.sec.android.app.camera.setting.WidgetCustomInsetsListener;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetAdapter;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetItem;

import app.snackbar.ClickGate;
import app.snackbar.SnackbarAnimator;

/**
 * Kind picks the handler, and data and target must hold the types that handler casts them to. A
 * mismatch throws ClassCastException on click, not at construction.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final Object data;
    public final int kind;
    public final Object target;

    /**
     * Fixes kind 1, so the fragment and language always reach g.
     */
    public ClickDispatcher(LanguageSelectFragment languageSelectFragment, OnDeviceLanguage onDeviceLanguage) {
        kind = 1;
        target = languageSelectFragment;
        data = onDeviceLanguage;
    }

    public ClickDispatcher(int kind, Object data, Object target) {
        this.kind = kind;
        this.data = data;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentKind = kind;
        Object targetValue = target;
        Object dataValue = data;
        switch (currentKind) {
            case 0:
                LanguageSelectFragment.f((LinearLayout) dataValue, (LanguageSelectFragment) targetValue, view);
                break;
            case 1:
                LanguageSelectFragment.g((LanguageSelectFragment) targetValue, (OnDeviceLanguage) dataValue, view);
                break;
            case 2:
                DividerButtonLayout dividerButtonLayout = (DividerButtonLayout) dataValue;
                MenuItemImpl menuItemImpl = (MenuItemImpl) targetValue;
                int ignored = DividerButtonLayout.i;
                // Without a listener the click does nothing.
                InsetsChangeListener insetsChangeListener = dividerButtonLayout.h;
                if (insetsChangeListener != null) {
                    // The listener is cast to WidgetCustomInsetsListener, so any other
                    // InsetsChangeListener here throws.
                    WidgetCustomActivity.dispatchActionButton(((WidgetCustomInsetsListener) insetsChangeListener).activity, menuItemImpl);
                    break;
                }
                break;
            case 3:
                QrCodeItemAdapter.bindItemClick((QrCodeItemAdapter) dataValue, (QrCodeItemAdapter.ViewHolder) targetValue, view);
                break;
            case 4:
                ProPresetAdapter.onItemClick((ProPresetAdapter) dataValue, (ProPresetItem) targetValue, view);
                break;
            case 5:
                ClickGate clickGate = (SnackbarAnimator) dataValue;
                ((View.OnClickListener) targetValue).onClick(view);
                clickGate.animate(1);
                break;
            case 6:
                SuggestAppBarView.a((ButtonModel) dataValue, (SuggestAppBarView) targetValue, view);
                break;
            // Kind 7 and any value outside 0 to 6 land here.
            default:
                SuggestAppBarView.b((AppBarModel.OnClickListener) dataValue, (SuggestAppBarView) targetValue, view);
                break;
        }
    }
}
