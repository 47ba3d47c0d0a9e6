/*
 * Compares two values in one of three ways, chosen by kind and using target as the context. Kinds
 * 0 and 1 hand the pair to a static helper together with target. Any other kind treats target as
 * an array of selector functions and compares the values by their selected keys.
 */
package comparators;

import functions.Action1;
import functions.ComposableSlot;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import com.bumptech.glide.c_2;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection.TextSelectionHelper;

import java.util.Comparator;

public final class DispatchComparator
    implements Comparator {
  // Selects which comparison this instance performs
  public final int kind;
  /**
   * Holds the helper's context for kinds 0 and 1, and an Action1 array for any other kind; the
   * wrong type for the kind fails with ClassCastException inside compare.
   */
  public final Object target;

  public DispatchComparator(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    switch (this.kind) {
      case 0:
        return TextSelectionHelper.compareItems((ButtonActionFactory) this.target, o1, o2);
      case 1:
        return SelectionRegistrarImpl.a((ComposableSlot) this.target, o1, o2);
      default: {
        // Compares by each selector in turn until one tells the values apart
        Action1[] selectors = (Action1[]) this.target;
        // Stays 0 when the array is empty or every selector ties, so such values compare as equal.
        int it = 0;
        for (Action1 selector : selectors) {
          // Each selector must return a Comparable for both values, or the cast throws.
          int result = c_2.e((Comparable) selector.invoke(o1), (Comparable) selector.invoke(o2));
          if (result != 0) {
            it = result;
            break;
          }
        }

        return it;
      }
    }
  }
}
