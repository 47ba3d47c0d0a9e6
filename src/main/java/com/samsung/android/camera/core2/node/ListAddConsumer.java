/*
 * Works on one ArrayList fixed at construction, with the integer type choosing what happens to
 * each accepted value. Most branches append to the list, either the value itself or something
 * taken from it, such as a path, a hash or solution indexes. Type 8 instead reads the first list
 * element and passes its rect to a listener. The radio template branches hand the whole list to an
 * encode or decode helper. Because the list is shared, every addition made through any consumer
 * built on it shows up for all holders of the list.
 */
package com.samsung.android.camera.core2.node;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.widget.ImageView;

import app.accessibility.delegate.FilterState;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import app.keyframes.IndexedEntry;
import app.scanfile.ScanFileInfo;

import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.samsung.android.sdk.routines.v3.template.RadioTemplate;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * List Consumer
 * Works on a fixed list; most types add the accepted value to it. (Type 12, the other more-list's
 * adapter list, stands in its one builder, morelist.MoreListPresenter.)
 */
public final class ListAddConsumer implements Consumer {

    public final ArrayList list;
    public final int type;

    public ListAddConsumer(ArrayList list, int type) {
        this.list = list;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object param) {
        switch (type) {
            // Types 0 to 2 are gone: nothing built them, and each only added what members
            // declared nowhere give (SEFInterface.SefParam, BitrateLevel's SettingItem,
            // DeviceUtils.toResolutionItem).
            case 3:
                list.add((ValueAnimator) param);
                break;
            case 4:
                list.add((FilterState) param);
                break;
            case 5:
                ProcessStep step = (ProcessStep) param;
                // Only filter steps contribute; their solution indexes are passed one by one to a
                // consumer built on the same list.
                if (step.isFilter()) {
                    final int[] indexes = step.getSolutionIndexes();
                    Arrays.stream(indexes).forEach(new com.google.common.primitives.b(list, 2));
                }
                break;
            case 6:
                list.add(((ScanFileInfo) param).getOriginalPath());
                break;
            case 7:
                list.add(((ScanFileInfo) param).getOriginalPath());
                break;
            case 8:
                // Reads element 0, so the list must already hold a HandGestureInfo before this
                // type is used; on an empty list get throws IndexOutOfBoundsException.
                Rect rect = ((HandGestureInfo) list.get(0)).rect;
                ((CallbackManager.HandGestureDetectionListener) param).onPalmDetected(rect);
                break;
            case 9:
                list.add((ScanFileInfo) param);
                break;
            case 11:
                List entry = (List) param;
                for (int idx = 0; idx < entry.size(); ++idx) {
                    list.add(((IndexedEntry) entry.get(idx)).index);
                }
                break;
            case 13:
                ImageView background = (ImageView) param;
                // Only fully opaque backgrounds are kept: an alpha of 255 adds the view, while 254
                // or less skips it.
                if (background.getBackground().getAlpha() == 255) {
                    list.add(background);
                }
                break;
            case 15:
                String name = (String) param;
                // Case is folded with Locale.US before hashing, so "Wide" and "WIDE" add the same
                // Integer.
                list.add(Integer.valueOf(name.toLowerCase(Locale.US).hashCode()));
                break;
            case 16:
                RadioTemplate.decodeRadioItem(list, (String) param);
                break;
            // Any type not matched by a case above encodes a RadioItem into the list.
            default:
                RadioTemplate.encodeRadioItem(list, (RadioTemplate.RadioItem) param);
                break;
        }
    }
}
