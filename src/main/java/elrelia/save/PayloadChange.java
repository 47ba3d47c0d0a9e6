/*
 * Payload naming which PageAdapter step to rerun, and on which adapter.
 */
package elrelia.save;

public final class PayloadChange {
    public final int type;
    public final PageAdapter adapter;

    public PayloadChange(PageAdapter pageAdapter2, int i) {
        this.type = i;
        this.adapter = pageAdapter2;
    }
}
