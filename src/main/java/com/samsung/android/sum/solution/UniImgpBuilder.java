/*
 * Collects processing steps as (ImgpType, plugin type) pairs plus one shared Option through
 * chained setters, then build walks the steps in insertion order. For each step with concrete
 * types it looks up a plugin binder in GlobalPluginRegistry by the plugin type's name, copies it
 * when cloneable, prepares it with the shared option and wraps the binder and its operator in a
 * UniImgpImpl. Option setters must come before build, because the option is read as each step is
 * processed.
 */
package com.samsung.android.sum.solution;

import androidx.core.util.Pair;

import com.samsung.android.sum.core.SLog;
import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.plugin.GlobalPluginRegistry;
import com.samsung.android.sum.core.plugin.ImgpPlugin;
import com.samsung.android.sum.core.plugin.ImgpPluginBinder;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.android.sum.core.types.ImgpType;

import java.util.ArrayList;
import java.util.List;

public class UniImgpBuilder {

    private static final String TAG = SLog.tagOf(UniImgpBuilder.class);

    /**
     * Kept in insertion order; a duplicate step is not merged and is processed again.
     */
    private final List<Pair<ImgpType, ImgpPlugin.Type>> imgpList = new ArrayList<>();

    private MediaFormat inputFormat;
    private MediaFormat outputFormat;

    /**
     * Every step receives this same object, so all steps are configured with one set of values.
     */
    private UniImgp.Option option = new UniImgp.Option();
    boolean asFlatten = false;

    private UniImgp createUniImgp(ImgpPlugin.Type pluginType, ImgpType imgpType, UniImgp.Option option) {
        ImgpPluginBinder pluginBinder = getImgpPlugin(pluginType);
        // A cloneable binder is copied before setup, so createNativeContextIfNeeded acts on the
        // copy; otherwise the registry's own binder is set up directly.
        if (pluginBinder.isCloneable()) {
            pluginBinder = (ImgpPluginBinder) pluginBinder.clone();
        }
        pluginBinder.createNativeContextIfNeeded(imgpType, option);
        Operator operator = pluginBinder.getOperator(imgpType);
        return new UniImgpImpl(
                pluginBinder, operator
        );
    }

    private ImgpPluginBinder getImgpPlugin(ImgpPlugin.Type pluginType) {
        String pluginTypeName = pluginType.name();
        // The registry is keyed by the enum constant's name, for example "SIMG_CODEC" for
        // ImgpPlugin.Type.SIMG_CODEC.
        return (ImgpPluginBinder) GlobalPluginRegistry.getPluginBinder(pluginTypeName);

    }

    private void processPair(Pair<ImgpType, ImgpPlugin.Type> pair) {
        ImgpType imgpType = pair.first;
        ImgpPlugin.Type pluginType = pair.second;

        // A step left at ANY on either side is skipped, so addImgp(type) alone, which defaults the
        // plugin to ANY, creates nothing.
        if (imgpType == ImgpType.ANY) return;
        if (pluginType == ImgpPlugin.Type.ANY) return;

        createUniImgp(pluginType, imgpType, this.option);
    }


    public UniImgpBuilder() {
    }

    public UniImgpBuilder addImgp(ImgpType type) {
        return addImgp(type, ImgpPlugin.Type.ANY);
    }

    /**
     * Adds the pair as given; no check on either type happens until build.
     */
    public UniImgpBuilder addImgp(ImgpType type, ImgpPlugin.Type pluginType) {
        this.imgpList.add(new Pair<>(type, pluginType));
        return this;
    }

    public UniImgpBuilder setInputFormat(MediaFormat format) {
        this.inputFormat = format;
        return this;
    }

    public UniImgpBuilder setOutputFormat(MediaFormat format) {
        this.outputFormat = format;
        return this;
    }

    public UniImgpBuilder setScaleFilter(@UniImgp.ScaleFilterType int type) {
        this.option.set(UniImgp.OPTION_SCALE_FILTER_TYPE, type);
        return this;
    }

    public UniImgpBuilder asFlatten() {
        this.asFlatten = true;
        return this;
    }

    public UniImgpBuilder asBitmap(boolean v) {
        this.option.set(UniImgp.OPTION_CODEC_USE_BITMAP, v);
        return this;
    }

    public UniImgpBuilder setCodecKeepMeta(boolean v) {
        this.option.set(UniImgp.OPTION_CODEC_KEEP_META, v);
        return this;
    }

    public UniImgpBuilder setPreferredColorFormat(ColorFormat cf) {
        this.option.set(UniImgp.OPTION_PREFERRED_COLOR_FORMAT, cf);
        return this;
    }

    public UniImgpBuilder useHDR(boolean v) {
        this.option.set(UniImgp.OPTION_CODEC_HDR, v);
        return this;
    }

    /**
     * Replaces the whole option object, so values set earlier through setScaleFilter, asBitmap and
     * the like are dropped unless the new object holds them.
     */
    public UniImgpBuilder setOption(UniImgp.Option option) {
        this.option = option;
        return this;
    }

    public UniImgp build() {
        SLog.i(TAG, "create UniImgp...E");

        // processPair runs on each step in the order it was added.
        this.imgpList.forEach(pair -> {
            this.processPair(pair);
        });

        SLog.i(TAG, "create UniImgp...X");
        return null;
    }
}
