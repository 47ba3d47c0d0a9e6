/*
 * Stand-in for the vendor member android.view.ViewGroup.MarginLayoutParams#semSetMarginsRelative
 * of the phone's firmware. build/SemFramework.java adds it to ViewGroup.MarginLayoutParams.
 */
package android.view;

public final class ViewGroupSem {

    private ViewGroupSem() {
    }

    public static final class MarginLayoutParams {

        private MarginLayoutParams() {
        }

        /** Sets the margins with start and end in place of left and right (they follow the layout direction). */
        public static void semSetMarginsRelative(ViewGroup.MarginLayoutParams self, int start, int top, int end,
                int bottom) {
            self.setMarginsRelative(start, top, end, bottom);
        }
    }
}
