/*
 * Maps one object to another through a single Function class whose kind, fixed at construction,
 * picks one of thirty conversions: formats, model items, request and response parcels, plugin
 * types, binders and registries, and a few plain getters. Each branch casts the argument to the
 * type it needs, so an instance must only receive inputs of the type that matches its kind, or
 * apply throws ClassCastException. Since kind never changes after construction, one instance
 * performs the same mapping on every call.
 */
package com.samsung.vcore.sum.core.filter;

import android.content.Intent;
import android.os.Parcelable;

import androidx.core.util.Pair;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.filter.collection.ParallelSharedFilter;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.functional.Capability;
import com.samsung.vcore.sum.core.functional.DescriptorLoader;
import com.samsung.vcore.sum.core.functional.ModelSelector;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.plugin.GlobalPluginRegistry;
import com.samsung.vcore.sum.core.plugin.ImgpPlugin;
import com.samsung.vcore.sum.core.plugin.Plugin;
import com.samsung.vcore.sum.core.plugin.PluginBinder;
import com.samsung.vcore.sum.core.plugin.PluginBinderFactory;
import com.samsung.vcore.sum.core.plugin.PluginRegistry;
import com.samsung.vcore.sum.core.service.LocalService;
import com.samsung.vcore.sum.core.types.nn.NNFW;
import com.samsung.vcore.sum.solution.uniimgp.UniImgpBuilder;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class FunctionDispatcher implements Function {
    /**
     * Selects the branch in apply; values 0 to 28 each have their own case, and any other value,
     * negative ones included, reaches the plugin binder lookup.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((MutableMediaFormat) obj).dup();
            case 1:
                return NNFilter.mapModelItem((ModelSelector.Item) obj);
            case 2:
                // Uses the standard array formatting, so {1, 2} becomes "[1, 2]" and a null array
                // gives "null".
                return Arrays.toString((int[]) obj);
            case 3:
                return ParallelSharedFilter.mapBuffer((MediaBuffer) obj);
            case 4:
                return Request.convertList((List) obj);
            case 5:
                return Request.wrapList((List) obj);
            case 6:
                return Request.convertParcelable((Parcelable) obj);
            case 7:
                return Request.wrapParcelable((Parcelable) obj);
            case 8:
                return Request.collectList((List) obj);
            case 9:
                return Response.convertParcelable((Parcelable) obj);
            case 10:
                return ImgpPlugin.Type.safeValueOf((String) obj);
            case 11:
                // The supplier's result is cast to Long, so a supplier that yields any other type
                // throws ClassCastException here, while a null result passes through.
                return (Long) ((Supplier) obj).get();
            case 12:
                return PluginBinder.mapLoader((DescriptorLoader) obj);
            case 13:
                return PluginBinder.mapCapability((Capability) obj);
            case 14:
                return PluginBinderFactory.mapType((Type) obj);
            case 15:
                return PluginBinderFactory.resolveType((Type) obj);
            case 16:
                return PluginBinderFactory.mapPlugin((Plugin) obj);
            case 17:
                return PluginBinderFactory.resolvePlugin((Plugin) obj);
            case 18:
                return PluginBinderFactory.bindPlugin((Plugin) obj);
            case 19:
                return PluginBinderFactory.wrapPlugin((Plugin) obj);
            case 20:
                return PluginRegistry.mapRegistry((PluginRegistry) obj);
            case 21:
                return PluginRegistry.resolveRegistry((PluginRegistry) obj);
            case 22:
                return ((Plugin) obj).stream();
            case 23:
                return ((DescriptorLoader) obj).load();
            case 24:
                return LocalService.convertParcelable((Parcelable) obj);
            case 25:
                return ((Package) obj).getName();
            case 26:
                // getAction returns null for an intent that has no action, and that null becomes
                // the mapped value.
                return ((Intent) obj).getAction();
            case 27:
                // Only the entry's value is kept and its key is dropped; the value must be an
                // NNFW.
                return (NNFW) ((Map.Entry) obj).getValue();
            case 28:
                return UniImgpBuilder.mapPair((Pair) obj);
            default:
                return GlobalPluginRegistry.getPluginBinder((ImgpPlugin.Type) obj);
        }
    }
}
