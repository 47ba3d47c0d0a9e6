package androidx.core.content.res;

import app.animation.ValueDispatcher;


import android.view.View;
import android.view.WindowInsets;

import animators.SaveAsPdfDialog;


import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.widget.dialer.Dialer;






import app.dispatch3.ScanManager;








/**
 * Runnable that carries an action selector, a target and one int; run() casts the target to the
 * class that belongs to the selector, so both must be chosen together.
 */
public final class a_2 implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * type must match the class of target as used in run(); a mismatch throws ClassCastException
     * when run; a type without a case does nothing (the default branch, IntelligentManager's
     * composition-guide error, stands in IntelligentManager.onCompositionGuideError).
     */
    public a_2(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    // Delivers the stored int value to the stored target; the type selects the action.
    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) this.target;
                int page = this.value;
                elreLiaImageEditActivity.initPage(page);
                return;
            case 3:
                SaveAsPdfDialog saveAsPdfDialog = (SaveAsPdfDialog) this.target;
                int bottomOffset = this.value;
                View view = saveAsPdfDialog.anchorView;
                // A detached anchor shows nothing, since the popup is positioned relative to the
                // anchor's window.
                if (view.isAttachedToWindow()) {
                    WindowInsets rootWindowInsets = view.getRootWindowInsets();
                    // Lifts the popup above the navigation bar; null insets count as 0. Example: a
                    // 48 px bar and an offset of 16 give y = 64. Gravity 81 is BOTTOM |
                    // CENTER_HORIZONTAL.
                    int y = (rootWindowInsets == null ? 0 : rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom) + bottomOffset;
                    saveAsPdfDialog.popupWindow.showAtLocation(view, 81, 0, y);
                    return;
                }
                return;
            case 19:
                ScanManager scanManager = (ScanManager) this.target;
                int scanValue = this.value;
                scanManager.callbacks.forEach(new ValueDispatcher(scanValue, 9));
                return;
            case 27:
                ((Dialer) this.target).setValue(this.value);
                return;
        }
    }
}
