/*
 * Scroll listener for the beauty dialers that hands each dialer event to the menu's presenter. A
 * position change fires a slider haptic through the camera activity, a scroll phase change goes to
 * the presenter's touch handling, and a tick updates the presenter's slider progress. With variant
 * 0, which createDialer uses for the main dialer, a tick also writes its value as the label of the
 * first enabled beauty list entry. Every other variant behaves the same, except that it skips that
 * label step.
 */
package app.galbefen;

import app.accessibility.delegate.ModeEntry;
import app.camera.settings.HapticPattern;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.sec.android.app.camera.Camera;

import beautylist.BeautyListAdapter;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

public final class BeautyEventListenerImpl implements ScrollListener {
    public final int variant;
    public final GalbeFenView galbeFenView;

    public BeautyEventListenerImpl(GalbeFenView galbeFenView, int variant) {
        this.variant = variant;
        this.galbeFenView = galbeFenView;
    }

    @Override
    public final void onPositionChanged(int position) {
        switch (this.variant) {
            case 0:
                ((Camera) ((GalbeFenPresenter) this.galbeFenView.presenter).activity).dispatchEvent(HapticPattern.SLIDER);
                return;
            default:
                ((Camera) ((GalbeFenPresenter) this.galbeFenView.presenter).activity).dispatchEvent(HapticPattern.SLIDER);
                return;
        }
    }

    @Override
    public final void onStateChanged(ScrollPhase scrollPhase) {
        switch (this.variant) {
            case 0:
                ((GalbeFenPresenter) this.galbeFenView.presenter).handleTouchEvent(scrollPhase);
                return;
            default:
                ((GalbeFenPresenter) this.galbeFenView.presenter).handleTouchEvent(scrollPhase);
                return;
        }
    }

    @Override
    public final void onTick(int tick) {
        switch (this.variant) {
            case 0:
                GalbeFenView galbeFenView = this.galbeFenView;
                ((GalbeFenPresenter) galbeFenView.presenter).onSliderProgressChanged(tick);
                // Optional.ofNullable skips the label step when the list has no adapter yet,
                // instead of throwing.
                Optional.ofNullable(galbeFenView.binding.beautyList.adapter).ifPresent(target -> labelFirstEnabledEntry(target, tick));
                return;
            default:
                ((GalbeFenPresenter) this.galbeFenView.presenter).onSliderProgressChanged(tick);
                return;
        }
    }

    /**
     * Writes the tick as the label of the list's first enabled entry (this stood as
     * app/animation/ValueDispatcher kind 26, built only here).
     */
    private static void labelFirstEnabledEntry(Object target, int value) {
        BeautyListAdapter adapter = (BeautyListAdapter) target;
        int defaultValue = ManualBeautyListView.DEFAULT_VALUE;
        String text = String.valueOf(value);
        ArrayList items = adapter.items;
        Iterator iterator = items.iterator();
        int index;
        // This is a linear search for the first entry whose enabled flag is set. The index stays
        // -1 when the list is empty or no entry is enabled.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            ModeEntry entry = (ModeEntry) iterator.next();
            if (entry.enabled) {
                // indexOf finds the entry again through equals, which gives its position in the
                // list.
                index = items.indexOf(entry);
                break;
            }
        }
        ArrayList items2 = adapter.items;
        // No enabled entry leaves index at -1
        if (index >= 0 && (ModeEntry) items2.get(index) != null) {
            ((ModeEntry) items2.get(index)).label = text;
            // Only this position is notified, with the new text as the change payload. For
            // example, tick -2 sets the label to "-2" and refreshes that one row.
            adapter.notifyItemChanged(index, text);
        }
    }
}
