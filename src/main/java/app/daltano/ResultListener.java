/*
 * Receives a result, casts it to w.l and passes it to one of the slider track's handlers through
 * o, then sets that handler's b_2 repeat count to 0. Mode 0 uses defaultHandler. Any other mode
 * uses touchHandler and, if the track has no handler yet, installs it and invalidates the track so
 * it redraws.
 */
package app.daltano;

import w.b0_2;
import w.d0_2;

public final class ResultListener implements d0_2 {
    public final ColorTuneSliderTrack owner;
    public final int mode;

    public ResultListener(ColorTuneSliderTrack owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        w.l resource = (w.l) result;
        switch (this.mode) {
            case 0: {
                b0_2 handler = this.owner.defaultHandler;
                handler.o(resource);
                handler.b_2.setRepeatCount(0);
                break;
            }

            default: {
                ColorTuneSliderTrack _this = this.owner;
                b0_2 handler = _this.touchHandler;
                handler.o(resource);
                handler.b_2.setRepeatCount(0);

                if (_this.handler == null) {
                    _this.setHandler(handler);
                    _this.invalidate();
                }
                break;
            }
        }
    }
}
