package britelio;

/**
 * The presenter adds itself to BriteLioController.mListeners in start.
 */
public interface BriteLioEventListener {
    void onLensModeChanged(LensMode lensMode);

    void hideBriteLio();

}
