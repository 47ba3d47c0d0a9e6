/*
 * Pairs an f_2 name with a raw Class value; both fields are final and set only by the constructor.
 */
package ck;

import vk.f_2;

import mk.a_2;

public final class ClassArgument extends AbstractArgument implements a_2 {

    public final Class classValue;

    public ClassArgument(f_2 name, Class classValue) {
        super(name);
        this.classValue = classValue;
    }
}
