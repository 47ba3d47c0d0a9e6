/*
 * Appends each accepted value to the shared list, and kind picks how. Kinds 0 and 1 store a scan
 * file's original path. Kinds 2, 4, 6 and 7 store the value itself after a cast. Kinds 9 and 11
 * pass an Integer and the list to a presenter helper. Every other kind passes the value as a
 * String to a gallery helper.
 */
package app.callback;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelPresenter;
import com.sec.android.app.camera.util.GalleryIntentHelper;

import camera.interfaces.menu.ScanItemInfo;
import scanner.fileinfo.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ListAddConsumer implements Consumer {

    public final ArrayList list;
    public final int kind;

    public ListAddConsumer(ArrayList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object value) {
        // Each cast runs before the list is touched, so a value of the wrong type for the kind
        // throws ClassCastException and leaves the list unchanged.
        switch (kind) {
            case 0:
            case 1: {
                String path = ((ScanFileInfo) ((ScanFile) value)).getOriginalPath();
                list.add(path);
            }
            break;
            case 2: {
                list.add((ScanFile) value);
            }
            break;
            case 4: {
                list.add((ScanItemInfo) value);
            }
            break;
            case 6: {
                list.add((AnimatorSet) value);
            }
            break;
            case 7: {
                list.add((ValueAnimator) value);
            }
            break;
            case 9: {
                // The helper gets the list itself together with the Integer, so that helper
                // decides what goes into the list.
                FocusControlPanelPresenter.addFocusItem(list, (Integer) value);
            }
            break;
            case 11: {
                WhiteBalanceTintPanelPresenter.addProItem(list, (Integer) value);
            }
            break;
            // Kinds 3, 5, 8, 10, 12 and any other unlisted value, including negatives, reach this
            // branch.
            default: {
                GalleryIntentHelper.addBucketHash(list, (String) value);
            }
            break;
        }
    }
}
