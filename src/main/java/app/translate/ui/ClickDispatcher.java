/*
 * Click listener that stores a kind code and two untyped objects and dispatches on kind when
 * clicked. Only kind 4 has an action.
 */
package app.translate.ui;


import android.view.View;


import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetAdapter;
import com.sec.android.app.camera.shootingmode.pro.preset.ProPresetItem;


public final class ClickDispatcher implements View.OnClickListener {

    public final Object data;
    public final int kind;
    public final Object target;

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
            case 4:
                // Expects data to be the ProPresetAdapter and target to be the ProPresetItem,
                // passing the clicked view through. Any other types throw ClassCastException.
                ProPresetAdapter.onItemClick((ProPresetAdapter) dataValue, (ProPresetItem) targetValue, view);
                break;
            // Any other kind makes the click a no-op.
            default:
                break;
        }
    }
}
