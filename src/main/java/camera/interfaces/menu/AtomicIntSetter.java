/*
 * Consumer that copies one int of a FilterInfo2 into a shared AtomicInteger: type 0 takes dbId,
 * any other type takes category. It is passed to Optional.ifPresent, so a null item keeps the
 * seed.
 */
package camera.interfaces.menu;

import app.camera.filter.FilterInfo2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class AtomicIntSetter implements Consumer {
	public final int type;
	public final AtomicInteger target;

	public AtomicIntSetter(AtomicInteger atomicInteger, int n) {
		this.type = n;
		this.target = atomicInteger;
	}

	@Override
	public final void accept(Object object) {
		switch (this.type) {
			default: {
				this.target.set(((FilterInfo2) object).category);
				break;
			}
			case 0: {
				this.target.set(((FilterInfo2) object).dbId);
			}
		}
	}
}
