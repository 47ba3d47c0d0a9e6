/*
 * Pushes one of the owner's pro-video exposure values into a numbered slider on the presenter
 * passed to accept. The kind fixed at construction decides which index and label pair is read
 * through holder.owner and which slider receives it.
 */
package camera.pro;

import app.dralatia.DralaTiaCallback;
import app.dralatia.DralaTiaContainerPresenter;

import java.util.function.Consumer;

public final class ProVideoInfoConsumer implements Consumer {
    /**
     * Selects the slider. Kind 0 sends kelvinIndex to slider 5, 1 sends shutterIndex to slider 1,
     * and 2 sends votedFNumberIndex to slider 3. Any other value, for example 3 or -1, sends
     * clampedIsoIndex to slider 2.
     */
    public final int kind;
    public final ProParamChangeListener holder;

    public ProVideoInfoConsumer(final ProParamChangeListener holder, final int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void accept(final Object o) {
        // Owner values are read on each accept, so the slider gets the current ones. The callback
        // must be a DralaTiaContainerPresenter or the setSliderValue cast throws
        // ClassCastException.
        final DralaTiaCallback dralaTiaCallback = (DralaTiaCallback)o;
        final int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    final ProParamChangeListener holder = this.holder;
                    // The ISO branch is the only one that reads a clamped index. The other
                    // branches pass the owner's stored index unchanged, each paired with its
                    // matching label field.
                    final int clampedIsoIndex = holder.owner.clampedIsoIndex;
                    final String votedIsoLabel = holder.owner.votedIsoLabel;
                    ((DralaTiaContainerPresenter)dralaTiaCallback).setSliderValue(2, clampedIsoIndex, votedIsoLabel);
                }
                else {
                    final ProParamChangeListener holder2 = this.holder;
                    final int votedFNumberIndex = holder2.owner.votedFNumberIndex;
                    final String votedFNumberLabel = holder2.owner.votedFNumberLabel;
                    ((DralaTiaContainerPresenter)dralaTiaCallback).setSliderValue(3, votedFNumberIndex, votedFNumberLabel);
                }
            }
            else {
                final ProParamChangeListener holder3 = this.holder;
                final int shutterIndex = holder3.owner.shutterIndex;
                final String votedShutterLabel = holder3.owner.votedShutterLabel;
                ((DralaTiaContainerPresenter)dralaTiaCallback).setSliderValue(1, shutterIndex, votedShutterLabel);
            }
        }
        else {
            final ProParamChangeListener holder4 = this.holder;
            final int kelvinIndex = holder4.owner.kelvinIndex;
            final String votedKelvinLabel = holder4.owner.votedKelvinLabel;
            ((DralaTiaContainerPresenter)dralaTiaCallback).setSliderValue(5, kelvinIndex, votedKelvinLabel);
        }
    }
}
