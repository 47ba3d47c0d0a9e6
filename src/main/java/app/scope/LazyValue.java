/*
 * Deferred builder of descriptor lists for a ClassContext, run through invoke. Kind 0 yields a
 * two-element list of a static lookup and a static list, both built from the owner's class source.
 * Any other kind yields a single static property when the owner has a companion, and otherwise the
 * shared empty list.
 */
package app.scope;

import collection.CollectionIndexUtils;
import collection.EmptyListHolder;
import factory.DescriptorFactory;
import functions.NoArgFunction;
import source.ClassSource;

public final class LazyValue implements NoArgFunction {
    public final int kind;  // selects which list is built
    public final app.scope.ClassContext owner;

    public LazyValue(app.scope.ClassContext owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return this.createValue();
    }

    private Object createValue() {
        // Each invoke builds a new list; nothing is cached here.
        switch (this.kind) {
            case 0: {
                ClassSource src = this.owner.classSource;
                return CollectionIndexUtils.listOf(
                    DescriptorFactory.createStaticLookup(src),
                    DescriptorFactory.createStaticList(src));
            }
            default:
                return this.owner.hasCompanion
                    ? CollectionIndexUtils.listOfSingle(
                        DescriptorFactory
                            .createStaticProperty(this.owner.classSource))
                    : EmptyListHolder.INSTANCE;
        }
    }
}
