/*
 * Consumer that stores one FilterInfo2 field into a shared AtomicReference, chosen by type: 0
 * filterName, 1 title, 2 thumbnail, 3 libName, 4 packageName, 5 vendorName, anything else
 * commandId. The argument must be a FilterInfo2 or the cast throws ClassCastException, and when
 * passed to Optional.ifPresent a null item leaves the seed in place.
 */
package camera.interfaces.menu;

import app.camera.filter.FilterInfo2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class AtomicRefSetter implements Consumer {
	public final int type;
	public final AtomicReference target;

	public AtomicRefSetter(AtomicReference atomicReference, int n) {
		this.type = n;
		this.target = atomicReference;
	}

	@Override
	public final void accept(Object object) {
		switch (this.type) {
			case 0: {
				object = ((FilterInfo2) object).filterName;
				this.target.set(object);
				break;
			}
			case 1: {
				object = ((FilterInfo2) object).title;
				this.target.set(object);
				break;
			}
			case 2: {
				object = ((FilterInfo2) object).thumbnail;
				this.target.set(object);
				break;
			}
			case 3: {
				object = ((FilterInfo2) object).libName;
				this.target.set(object);
				break;
			}
			case 4: {
				object = ((FilterInfo2) object).packageName;
				this.target.set(object);
				break;
			}
			case 5: {
				object = ((FilterInfo2) object).vendorName;
				this.target.set(object);
				break;
			}
			// ScanItemInfo.getCommandId passes 6, which lands here.
			default: {
				object = ((FilterInfo2) object).commandId;
				this.target.set(object);
			}
		}
	}
}
