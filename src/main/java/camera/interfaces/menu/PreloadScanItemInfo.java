/*
 * A ScanItemInfo that always counts as a preload filter and is never enabled or a filter item,
 * whatever its flags hold.
 */
package camera.interfaces.menu;

import app.camera.filter.FilterInfo2;

public final class PreloadScanItemInfo extends ScanItemInfo {
	public PreloadScanItemInfo(FilterInfo2 filterInfo2) {
		super(filterInfo2);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final boolean isFilterItem() {
		return false;
	}

	@Override
	public final boolean isPreloadFilter() {
		return true;
	}
}
