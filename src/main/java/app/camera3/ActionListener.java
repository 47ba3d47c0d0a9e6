package app.camera3;

/**
 * An attribute of an assistant (Bixby) answer: the NLG parameter and its value (EXIST and YES,
 * VALID and NO ...), as NlgError's table gives them per NlgId.
 */
public final class ActionListener {
    public final NlgParam primary;
    public final NlgParam secondary;

    public ActionListener(NlgParam primary, NlgParam secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
