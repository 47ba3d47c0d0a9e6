/*
 * Yields the targets that a PopupLayerManager's state holds. A single DeliveryTask gives its
 * target. A FilterMenuContext's list gives the target of every DeliveryTask node in it, and a null
 * list yields nothing.
 */
package coroutine

import internals.LinkedNode

class NodeDispatchLambda(
    private val key: PopupLayerManager
) : suspend SequenceScope<PopupLayerManager>.() -> Unit {

    public override suspend fun SequenceScope<PopupLayerManager>.invoke() {
        val result = PopupLayerManager.stateUpdater.get(key)
        when (result) {
            is DeliveryTask -> yield(result.target)
            is FilterMenuContext -> {
                val state = result.list ?: return
                var delivery = LinkedNode.nextUpdater.get(state) as LinkedNode
                // The list is circular with the state as head, so the walk stops when it comes
                // back to it.
                while (delivery != state) {
                    if (delivery is DeliveryTask) {
                        yield(delivery.target)
                    }
                    delivery = delivery.next()
                }
            }
        }
    }
}
