/*
 * Builds a list of FilterInfo2 entries from the filters held in FilterStorage. The constructor
 * loads the list once, and refresh clears and reloads it. Both load paths are synchronized on the
 * instance, so one reload never interleaves with another. buildCommand converts each source filter
 * by copying its metadata and parsing five parameter strings.
 */
package app.camera.filter;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.FilterManager;

import java.util.ArrayList;

public final class FilterList {
    public final ArrayList filters;

    public FilterList() {
        this.filters = new ArrayList();
        loadFilters();
    }

    /**
     * The filter's parameter string array must have at least five entries, or the indexing throws
     * ArrayIndexOutOfBoundsException. The title comes from the resource mapped to the command id,
     * and its summary resource is passed in the icon position.
     */
    public static FilterInfo2 buildCommand(CommandId id, FilterManager.Filter filter) {
        BaseItem resource = CommandResourceMap.getResource(id);
        FilterInfo2 command = new FilterInfo2(id, resource.getTitleRes(), resource.getSummaryRes());
        String[] filterParams = filter.getFilterParamStringArray();
        command.dbId = filter.getDbId();
        command.title = filter.getTitle();
        command.packageName = filter.getPackageName();
        command.vendorName = filter.getVendorName();
        command.filterName = filter.getFilterName();
        command.category = filter.getCategory();
        command.params[0] = new FilterParam(filterParams[0]);
        command.params[1] = new FilterParam(filterParams[1]);
        command.params[2] = new FilterParam(filterParams[2]);
        command.params[3] = new FilterParam(filterParams[3]);
        command.params[4] = new FilterParam(filterParams[4]);
        // Categories 3 to 5 carry their own thumbnail and a prefixed library name
        if (filter.getCategory() == 3 || filter.getCategory() == 4 || filter.getCategory() == 5) {
            // decodeByteArray returns null when the bytes cannot be decoded as an image, which
            // leaves thumbnail null.
            command.thumbnail = BitmapFactory.decodeByteArray(filter.getFilterThumbnail(), 0, filter.getFilterThumbnail().length);
        }
        if (filter.getCategory() == 3 || filter.getCategory() == 4 || filter.getCategory() == 5) {
            // For example, library name "abc" in category 4 becomes "[MYFILTER]abc", while other
            // categories keep "abc" unchanged.
            command.libName = "[MYFILTER]" + filter.getLibName();
        } else {
            command.libName = filter.getLibName();
        }
        return command;
    }

    public final synchronized void loadFilters() {
        // A snapshot of the loaded filters, taken under FilterStorage's lock as its readers do
        // (getFilterList declared nowhere); none loaded yet reads as an empty list.
        ArrayList srcFilters;
        synchronized (FilterStorage.LOCK) {
            srcFilters = FilterStorage.filters == null ? new ArrayList() : new ArrayList(FilterStorage.filters);
        }
        for (int i = 0; i < srcFilters.size(); i++) {
            this.filters.add(buildCommand(((FilterManager.Filter) srcFilters.get(i)).getCommandId(), (FilterManager.Filter) srcFilters.get(i)));
        }
    }

    public final synchronized void refresh() {
        Log.v("FilterListData", "refreshResource");
        // The clear must come first: loadFilters only appends, so each refresh would otherwise
        // duplicate every entry.
        this.filters.clear();
        loadFilters();
    }
}
