/*
 * Reduces two Integers to one, which suits use as a stream reducer. Kind 0 returns
 * CalculationUtils.gcd of their int values; any other kind returns CalculationUtils.lcm.
 */
package com.samsung.android.camera.core2.util;

import java.util.function.BinaryOperator;

public final class GcdLcmOperator implements BinaryOperator {
	public final int kind;

	public GcdLcmOperator(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object obj, Object other) {
		switch (this.kind) {
			case 0: {
				Integer number = (Integer)obj;
				return CalculationUtils.gcd(number.intValue(), ((Integer)other).intValue());
			}
		}
		Integer value = (Integer)obj;
		return CalculationUtils.lcm(value.intValue(), ((Integer)other).intValue());
	}
}
