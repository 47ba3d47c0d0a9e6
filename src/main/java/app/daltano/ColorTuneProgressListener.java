/*
 * Callback that receives the slider's new integer step value.
 */
package app.daltano;

public interface ColorTuneProgressListener {
    void onProgressChanged(int progress);
}
