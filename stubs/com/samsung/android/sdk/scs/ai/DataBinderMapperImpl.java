package com.samsung.android.sdk.scs.ai;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data-binding mapper that the vendor's SCS AI SDK module generates (the SDK is
 * firmware-side and served by no registry). The app's mapper lists it among its dependencies; no
 * layout of that SDK is in this tree, so it binds none, and it names its own BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] BR_NAMES = {"_all", "attachViewModel", "popupExpandableEnabled", "presenter",
            "recordSnapshotSupported", "reduceTransparency"};

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }
}
