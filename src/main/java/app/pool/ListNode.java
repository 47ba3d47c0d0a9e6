/*
 * Circular list node for a key and its values; a new node links only to itself.
 */
package app.pool;

import java.util.ArrayList;

public final class ListNode {
    public ListNode prev = this;
    public ListNode next = this;
    public final Object key;
    public ArrayList values;

    public ListNode(Key key) {
        this.key = key;
    }
}
