/*
 * Resolves data-binding ids and layout tags for this module. Layout tags are looked up in a shared
 * registry, and binding ids in a shared name table. One dependency mapper, from the base adapters
 * library, is reported. Both binder factories check the view tag and then return null.
 */
package com.sec.android.app.camera.cropper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.cropper.RegistryHolder;
import app.cropper.SparseKeyNames;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to a tag value. It is built with capacity 0 and this class adds nothing to
     * it, so a lookup of an absent id gives 0 and the tag checks below do not throw.
     */
    public static final SparseIntArray tagIds = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int id) {
        // Looks the id up in the shared key-name table and casts the result to String.
        return (String) SparseKeyNames.keyNames.get(id);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // A null tag, or a tag not in the registry, gives 0; a tag registered as 7 returns 7.
        if (tag != null && (layoutId = (Integer) RegistryHolder.registry.get(tag)) != null) {
            return layoutId.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int tagValue;
        SparseIntArray sparseIntArray = tagIds;
        tagValue = sparseIntArray.get(layoutId);
        // Only a layout with a positive tag value needs a tagged view; in every case the method
        // then returns null.
        if (tagValue > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        int tagValue;
        // A null or empty array skips the check, and only the first view's tag is tested.
        if (views != null && views.length != 0) {
            SparseIntArray sparseIntArray = tagIds;
            tagValue = sparseIntArray.get(layoutId);
            if (tagValue > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
