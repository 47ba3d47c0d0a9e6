/*
 * Runnable posted to the controller's handler. Mode 0 tells inputListener that the input type is
 * now the built-in entry at key 0; any other mode sends the current input list to the presenter.
 */
package app.audio;

public final class AudioInputTask implements Runnable {
    public final int mode;
    public final AudioInputController controller;
    
    public AudioInputTask(AudioInputController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                controller.inputListener.onInputTypeChanged(controller.getInput(0));
                return;
            default:
                controller.notifyInputsChanged();
                return;
        }
    }
}
