/*
 * Pairs an f_2 name with an Enum constant; the constructor sets both final fields.
 */
package ck;

import vk.f_2;

import mk.a_2;

public final class EnumArgument extends AbstractArgument implements a_2 {

    public final Enum enumValue;

    public EnumArgument(f_2 name, Enum enumValue) {
        super(name);
        this.enumValue = enumValue;
    }
}
