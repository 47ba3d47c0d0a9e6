package app.animation;

import android.view.ViewGroup;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import com.sec.android.app.camera.interfaces.Resolution;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.TextSelectionHelper;

import functions.BiMapper;
import functions.FloatConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import comparison.ComparisonUtils;

/** Compares two items in the way selected by kind. */
public final class OrderComparator implements Comparator {
    public final int kind;
    public final Object data;

    /**
     * This constructor always uses kind 0, and presenterState is not stored.
     */
    public OrderComparator(PresenterState presenterState, HashMap map) {
        kind = 0;
        this.data = map;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object data = this.data;
        switch (kind) {
            case 0:
                {
                    // Keys are ordered by the height of the first resolution in their list. A
                    // missing or empty list counts as height 0, so that key sorts first. For
                    // example, heights 1080 and 720 give 360, which places the first key after the
                    // second.
                    HashMap map = (HashMap) data;
                    String key1 = (String) first;
                    String key2 = (String) second;
                    ArrayList list = (ArrayList) map.get(key1);
                    int h1 = list != null && !list.isEmpty() ? ((Resolution) list.get(0)).getHeight() : 0;
                    ArrayList otherList = (ArrayList) map.get(key2);
                    return h1 - (otherList != null && !otherList.isEmpty() ? ((Resolution) otherList.get(0)).getHeight() : 0);
                }
            case 1:
                return SelectionRegistrarImpl.a((BiMapper) data, first, second);
            case 2:
                return TextSelectionHelper.b((androidx.compose.remote.creation.dsl.m) data, first, second);
            case 3:
                {
                    ViewGroup group = (MaterialButtonToggleGroup) data;
                    MaterialButton button = (MaterialButton) first;
                    MaterialButton otherButton = (MaterialButton) second;
                    // The l flag is compared first, then pressed state, with false ordered before
                    // true in both. Child index breaks ties, which keeps the order total for
                    // distinct children.
                    int result = Boolean.valueOf(button.l).compareTo(Boolean.valueOf(otherButton.l));
                    if (result == 0) {
                        result = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(otherButton.isPressed()));
                        if (result == 0) {
                            result = Integer.compare(group.indexOfChild(button), group.indexOfChild(otherButton));
                        }
                    }
                    return result;
                }
            default:
                {
                    FloatConsumer[] consumers = (FloatConsumer[]) data;
                    int result = 0;
                    // Consumers are tried in order and the first nonzero comparison decides the
                    // result. An empty array, or all-equal keys, returns 0.
                    for (FloatConsumer consumer : consumers) {
                        int c = ComparisonUtils.compareValues((Comparable) consumer.invoke(first), (Comparable) consumer.invoke(second));
                        if (c != 0) {
                            result = c;
                            break;
                        }
                    }
                    return result;
                }
        }
    }

    public OrderComparator(Object data, int kind) {
        this.kind = kind;
        this.data = data;
    }
}
