/*
 * Builds a SparseArray of shooting-mode resources from a comma-separated string: each token goes
 * through a mapper and four filters, and the tokens that pass go to a consumer given this
 * instance. The flags then add the more entry or drop the SHOOTING_MODE_WELNETIX_VISION entry.
 */
package camera.interfaces.menu;

import android.util.SparseArray;

import app.camera.filter.CommandResourceMap;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;
import com.sec.android.app.camera.setting.aboutpage.ResultDispatchConsumer;
import com.sec.android.app.camera.shootingmode.pro.ProFunctionMapper;

import java.util.regex.Pattern;

public final class ShootingModeList {
	public final SparseArray commandIndex;

	public ShootingModeList(String string2, boolean bl, boolean bl2) {
		this.commandIndex = new SparseArray();
		this.commandIndex.clear();
		Pattern.compile(",").splitAsStream(string2).map(new ProFunctionMapper(6)).filter(new IndexedPredicate(20)).filter(new IndexedPredicate(21)).filter(new IndexedPredicate(22)).filter(new IndexedPredicate(23)).forEach(new ResultDispatchConsumer(this, 18));
		if (bl) {
			// put replaces anything already stored under key 99.
			this.commandIndex.put(99, (Object) CommandResourceMap.getResource(CommandId.SHOOTING_MODE_MORE));
		}
		if (!bl2) {
			// indexOfValue compares references and returns the first match, so at most one entry
			// goes; -1 means none.
			int n = this.commandIndex.indexOfValue(CommandResourceMap.getResource(CommandId.SHOOTING_MODE_WELNETIX_VISION));
			if (n >= 0) {
				this.commandIndex.removeAt(n);
			}
		}
	}
}
