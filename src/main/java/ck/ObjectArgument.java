/*
 * Pairs an f_2 name with an arbitrary Object value; the constructor sets both final fields.
 */
package ck;

import vk.f_2;

import mk.a_2;

public final class ObjectArgument extends AbstractArgument implements a_2 {

    public final Object value;

    public ObjectArgument(f_2 name, Object value) {
        super(name);
        this.value = value;
    }
}
