package app.action2;

/**
 * One parameter of an assistant (Bixby) action answer: its name and its value, null when the
 * action gave none.
 */
public final class ParamHolder {
    public final String name;
    public final String value;

    public ParamHolder(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
