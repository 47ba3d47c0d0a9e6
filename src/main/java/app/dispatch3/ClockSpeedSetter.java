/*
 * Sets an image process queue's released field to the inverse of slowDown, so slowDown true stores
 * false; the quality argument is cast but not otherwise read.
 */
package app.dispatch3;

import app.camera.settings.QualityMode;

import imageprocess.ImageProcessQueue;

import java.util.function.BiConsumer;

public final class ClockSpeedSetter implements BiConsumer {
    public final boolean slowDown;

    public ClockSpeedSetter(boolean slowDown) {
        this.slowDown = slowDown;
    }

    @Override
    public final void accept(Object qualityObj, Object queueObj) {
        QualityMode q = (QualityMode) qualityObj;
        ImageProcessQueue queue = (ImageProcessQueue) queueObj;
        boolean enable = !this.slowDown;
        // The call below runs only when the stored value actually changes.
        if (queue.released != enable) {
            androidx.room.coroutines.b.logVerboseFlag(
                    "setClockSpeedUp : ", queue.tag, enable);
        }
        queue.released = enable;
    }
}
