/*
 * Keeps a final reference to one IntelligentManager, set once at construction.
 */
package app.evnefen;

/**
 * IntelligentManager 참조를 보관하는 홀더.
 */
public final class OwnerHolder {
    public final IntelligentManager owner;

    public OwnerHolder(IntelligentManager owner) {
        this.owner = owner;
    }
}
