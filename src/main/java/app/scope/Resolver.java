/*
 * Declares a lookup of one property by name, and a lookup of all contributed descriptors filtered
 * by modifier flags and a name filter.
 */
package app.scope;

import java.util.Collection;

import descriptor.PropertyDescriptor;
import functions.Action1;
import lookup.LookupLocation;
import text.token.Identifier;

/**
 * Minimal resolver supertype.
 */
public interface Resolver {

    PropertyDescriptor getContributedProperty(
        Identifier name,
        LookupLocation locationForDataFlowApproximation);
    Collection getContributedDescriptors(
        ModifierFlags flags,
        Action1 nameFilter);
}
