/*
 * Routes key-down and key-up events to one of several camera layer views. Kind chooses how target
 * is cast and which visibility or state rule decides whether the key is consumed, signalled by
 * returning true. Both handlers follow the same rule for each kind. The popup layer reacts to
 * three keycodes and a QR code tip. The dim screen and scan animation layers swallow keys while
 * visible. The shooting mode layer delegates to its own key handler. Every other kind treats
 * target as a menu layer that forwards the key to its current menu view.
 */
package app.popup;

import android.view.KeyEvent;
import android.view.ViewGroup;

import input.KeyEventHandler;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import app.camera.settings.TipType;

import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/** Key handler for a layer view; {@code kind} selects which view type {@code target} is. */
public final class KeyListenerAdapter implements KeyEventHandler {
    /**
     * Cases 0, 1, 3 and 4 expect popup, dim screen, scan animation and shooting mode layers. Kind
     * 2 and every other value fall to the menu branch, so target must then be a MenuLayerView.
     */
    public final int kind;
    public final ViewGroup target;

    public KeyListenerAdapter(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.target = viewGroup;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        boolean z = true;
        ViewGroup viewGroup = this.target;
        boolean z2 = false;
        switch (i2) {
            case 0:
                PopupLayerView popupLayerView = (PopupLayerView) viewGroup;
                // Only the back, camera and media-record keys (KeyEvent codes 4, 27 and 130) are
                // considered; any other key passes through unconsumed.
                if (!(i == 4 || i == 27)) {
                    if (i != 130) {
                        return false;
                    }
                }
                TipType tipType = TipType.QR_CODE;
                int i3 = PopupLayerView.MAX_POPUP_COUNT;
                // A visible QR code tip consumes key down without change, leaving it for the
                // matching key up to remove. Otherwise every popup is hidden, but the key still
                // goes on to other handlers.
                if (popupLayerView.isPopupVisible(tipType)) {
                    return z;
                }
                popupLayerView.hideAllPopups();
                return false;
            case 1:
                DimScreenLayerView dimScreenLayerView = (DimScreenLayerView) viewGroup;
                // A visibility of 0 is View.VISIBLE, so a visible dim screen absorbs every key.
                if (dimScreenLayerView.getVisibility() == 0) {
                    return z;
                }
                return false;
            case 3:
                ScanAnimationView scanAnimationView = (ScanAnimationView) viewGroup;
                // Keys are consumed only while the animation is visible and elreLiaMode is off.
                if (scanAnimationView.elreLiaMode || scanAnimationView.getVisibility() != 0) {
                    return false;
                }
                return z;
            case 4:
                return ((ShootingModeLayerView) viewGroup).keyHandler.onKeyDown(i, keyEvent);
            default:
                MenuLayerView menuLayerView = (MenuLayerView) viewGroup;
                if (menuLayerView.currentMenu != MenuId.EMPTY) {
                    // AtomicBoolean acts as a mutable holder that the lambda can write to. A
                    // current menu with no registered view leaves it false, so the key is not
                    // consumed.
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    Optional.ofNullable(menuLayerView.menuViews.get(menuLayerView.currentMenu)).ifPresent(menuView -> atomicBoolean.set(menuView.onKeyDown(i, keyEvent)));
                    z2 = atomicBoolean.get();
                }
                return z2;
        }
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        boolean z = true;
        ViewGroup viewGroup = this.target;
        boolean z2 = false;
        switch (i2) {
            case 0:
                PopupLayerView popupLayerView = (PopupLayerView) viewGroup;
                // This filters the same three keys as key down.
                if (i != 4 && i != 27 && i != 130) {
                    return false;
                }
                // The list holds only the QR code tip. Key up therefore removes that tip and
                // consumes the key if the tip is visible, and otherwise returns false.
                for (TipType tipType : Arrays.asList(new TipType[]{TipType.QR_CODE})) {
                    int i3 = PopupLayerView.MAX_POPUP_COUNT;
                    if (popupLayerView.isPopupVisible(tipType)) {
                        popupLayerView.removePopup(tipType);
                        return z;
                    }
                }
                return false;
            case 1:
                DimScreenLayerView dimScreenLayerView = (DimScreenLayerView) viewGroup;
                // The dim screen absorbs key up exactly as it does key down, whenever it is
                // visible.
                if (dimScreenLayerView.getVisibility() == 0) {
                    return z;
                }
                return false;
            case 3:
                ScanAnimationView scanAnimationView = (ScanAnimationView) viewGroup;
                // The scan animation applies the same rule to key up as to key down.
                if (scanAnimationView.elreLiaMode || scanAnimationView.getVisibility() != 0) {
                    return false;
                }
                return z;
            case 4:
                return ((ShootingModeLayerView) viewGroup).keyHandler.onKeyUp(i, keyEvent);
            default:
                MenuLayerView menuLayerView = (MenuLayerView) viewGroup;
                // Same rule as key down, with the menu's onKeyUp.
                if (menuLayerView.currentMenu != MenuId.EMPTY) {
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    Optional.ofNullable(menuLayerView.menuViews.get(menuLayerView.currentMenu)).ifPresent(menuView -> atomicBoolean.set(menuView.onKeyUp(i, keyEvent)));
                    z2 = atomicBoolean.get();
                }
                return z2;
        }
    }
}
