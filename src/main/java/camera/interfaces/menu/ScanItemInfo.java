/*
 * Wraps a FilterInfo2 that may be null and reads its fields by passing AtomicRefSetter or
 * AtomicIntSetter to Optional.ifPresent, so each getter returns its seed when there is no item.
 * The is- methods build on those getters, mainly the category from getLevel and the command from
 * getCommandId, plus the focused and preload flags.
 */
package camera.interfaces.menu;

import app.camera.filter.FilterInfo2;

import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class ScanItemInfo {
	public final FilterInfo2 scanItem;
	public boolean focused;
	public boolean filterLoaded;
	public boolean preload;

	public ScanItemInfo(FilterInfo2 filterInfo2) {
		this.scanItem = filterInfo2;
	}

	/**
	 * Seeded with CommandId.EMPTY, so a null item yields EMPTY; type 6 selects commandId.
	 */
	public final CommandId getCommandId() {
		AtomicReference<Object> atomicReference = new AtomicReference<Object>(CommandId.EMPTY);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 6));
		return (CommandId) atomicReference.get();
	}

	/**
	 * Returns the item's packageName (type 4), or null without an item.
	 */
	public final String getDescription() {
		AtomicReference<Object> atomicReference = new AtomicReference<Object>(null);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 4));
		return (String) atomicReference.get();
	}

	public final String getTitle() {
		AtomicReference<Object> atomicReference = new AtomicReference<Object>(null);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 1));
		return (String) atomicReference.get();
	}

	/**
	 * Returns vendorName (type 5), or null without an item.
	 */
	public final String getKey() {
		AtomicReference<Object> atomicReference = new AtomicReference<Object>(null);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 5));
		return (String) atomicReference.get();
	}

	/**
	 * Returns dbId, or -1 without an item.
	 */
	public final int getIndex() {
		AtomicInteger atomicInteger = new AtomicInteger(-1);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicIntSetter(atomicInteger, 0));
		return atomicInteger.get();
	}

	/**
	 * Returns category, or -1 without an item; the preload and shooting-mode checks branch on it.
	 */
	public final int getLevel() {
		AtomicInteger atomicInteger = new AtomicInteger(-1);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicIntSetter(atomicInteger, 1));
		return atomicInteger.get();
	}

	public final String getName() {
		AtomicReference<Object> atomicReference = new AtomicReference<Object>(null);
		Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 0));
		return (String) atomicReference.get();
	}

	/**
	 * PreloadScanItemInfo overrides this to return false.
	 */
	public boolean isEnabled() {
		return this.focused;
	}

	public boolean isFilterItem() {
		// A null item gives EMPTY here, so it is never a filter item.
		if (!this.preload && this.getCommandId() == CommandId.FILTER) {
			return true;
		}
		return false;
	}

	/**
	 * Level 0 or 1 is a preload filter and any other known level is not. Only level -1 falls back
	 * to PlugInFilterStorage with packageName and libName, and it also requires the FILTER command.
	 */
	public boolean isPreloadFilter() {
		int n = this.getLevel();
		boolean bl = true;
		String string2 = null;
		if (n != -1) {
			if (n != 0 && n != 1) {
				return false;
			}
		} else {
			// string2 holds packageName and the reference holds libName. With no item both are
			// null and the command is EMPTY, so the command check makes the result false.
			string2 = this.getDescription();
			AtomicReference<Object> atomicReference = new AtomicReference<Object>(null);
			Optional.ofNullable(this.scanItem).ifPresent(new AtomicRefSetter(atomicReference, 3));
			if (!PlugInFilterStorage.isPreloadFilter(string2, (String) atomicReference.get()) || this.getCommandId() != CommandId.FILTER) {
				bl = false;
			}
		}
		return bl;
	}

	public final boolean isShootingModeItem() {
		// Levels 3 to 5 count; a null item's -1 does not.
		if (this.getLevel() == 3 || this.getLevel() == 4 || this.getLevel() == 5) {
			return true;
		}
		return false;
	}

	/**
	 * True only for PreloadScanItemInfo instances.
	 */
	public boolean isSubclassOf() {
		return this instanceof PreloadScanItemInfo;
	}
}
