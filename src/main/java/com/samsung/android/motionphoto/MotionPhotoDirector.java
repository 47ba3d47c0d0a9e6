/*
 * Builds media-processing graphs for motion photo composing, making, frame-rate conversion and
 * VDIS, and wraps each graph in a SumClient bound to a ServiceProxy. Each builder requires a
 * non-null Context and sets flags such as the graph name on the MPOption. It then creates
 * descriptor nodes, links them with MFDescriptorGraph.Builder.addNode and builds the graph from
 * that option. Maker and VDIS creation go through a MotionPhotoOptionSupplier. When the option
 * carries a SHARABLE_OBJECT id, MotionPhotoShareManager is asked for the instance for that id, and
 * surrogate instances receive the new option. Feature checks from MotionPhotoFeature and system
 * properties decide which optional stages join a graph.
 */
package com.samsung.android.motionphoto;

import android.content.Context;
import android.os.SemSystemProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.channel.BufferChannelDescriptor;
import com.samsung.vcore.sum.core.controller.SumClient;
import com.samsung.vcore.sum.core.descriptor.CodecDescriptor;
import com.samsung.vcore.sum.core.descriptor.DecorateDescriptor;
import com.samsung.vcore.sum.core.descriptor.DecorateStreamPluginDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptorBuilder;
import com.samsung.vcore.sum.core.descriptor.MediaMuxerDescriptor;
import com.samsung.vcore.sum.core.descriptor.MediaParserDescriptor;
import com.samsung.vcore.sum.core.descriptor.StapleDescriptor;
import com.samsung.vcore.sum.core.descriptor.StaplePluginDescriptor;
import com.samsung.vcore.sum.core.descriptor.StreamPluginDescriptor;
import com.samsung.vcore.sum.core.evaluate.Evaluator;
import com.samsung.vcore.sum.core.graph.MFDescriptorGraph;
import com.samsung.vcore.sum.core.service.ServiceProxy;
import com.samsung.vcore.sum.core.types.MediaType;

import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Holds only an optional Context, so one director can serve several factory calls. Every
 * graph-building path calls Objects.requireNonNull(context), so a director made with of() can only
 * serve the share-id lookups.
 */
public class MotionPhotoDirector {

    private static final String TAG = Def.tagOf(MotionPhotoDirector.class);

    /**
     * The local service is used only by the frame-rate conversion graph; every other graph binds
     * to the remote service in MPPackageName.
     */
    private static final String MPLocalServiceName = "com.samsung.android.motionphoto.service.MPLocalService";
    private static final String MPRemoteServiceName = "com.samsung.android.motionphoto.app.service.MPRemoteService";
    private static final String MPPackageName = "com.samsung.android.motionphoto.app";

    /**
     * Filter ids are passed to setFilterId and plugin names to setPluginClassName; the descriptor
     * builders take them as plain strings.
     */
    private static final String MPVideoSourceFilterName = "com.samsung.android.motionphoto.filter.MPVideoSourceFilter";
    private static final String MPAudioSourceFilterName = "com.samsung.android.motionphoto.filter.MPAudioSourceFilter";
    private static final String MPVDISMetaSourceFilterName = "com.samsung.android.motionphoto.filter.MPVDISMetaSourceFilter";
    private static final String MPMediaMuxerFilterName = "com.samsung.android.motionphoto.filter.MPMediaMuxerFilter";
    private static final String MPAutoPlayFilterName = "com.samsung.android.motionphoto.filter.MPAutoPlayFilter";
    private static final String MPAutoPlayMuxerFilterName = "com.samsung.android.motionphoto.filter.MPAutoPlayMuxerFilter";
    private static final String MPWatermarkFilterName = "com.samsung.android.motionphoto.filter.WatermarkFilter";
    private static final String StaticVideoCheckerFilterName = "com.samsung.android.motionphoto.filter.StaticVideoCheckerFilter";
    private static final String StaticVideoCheckDecorFilterName = "com.samsung.android.motionphoto.filter.StaticVideoCheckDecorFilter";

    private static final String MPAiSSRFilterName = "com.samsung.android.motionphoto.filter.AiSSRFilter";

    private static final String MPDBPluginName = "com.samsung.android.motionphoto.plugin.MPDBPlugin";
    private static final String MPVDISPluginName = "com.samsung.android.motionphoto.plugin.MPVDISPlugin";
    private static final String MPFilesHelperPluginName = "com.samsung.android.motionphoto.plugin.MPFilesHelperPlugin";

    private static final String MPAiFRCPluginName = "com.samsung.android.motionphoto.plugin.AiFRCPlugin";

    /**
     * Used both as a descriptor tag and as the "config-id" extra, so the auto-play filter, encoder
     * and muxer in the maker graph share one identifier.
     */
    private static final String AutoPlayId = "auto-play";

    /**
     * Evaluates to about 0.909 (100 / 110). The maker's VDIS encoder uses it as setScale and the
     * VDIS graph's encoder as setCropRectRatio.
     */
    private static final float VDISCropRectScale = 100f / 110f;
    /**
     * Alignment passed to setAlign on the VDIS-side encoders, alongside the crop scale.
     */
    private static final int VDISAlign = 8;
    /**
     * Passed to the VDIS graph's media parser as its "i-frame-interval" extra.
     */
    private static final float IFrameInterval = 0.5f;

    /**
     * Null when the director was made with of(); the graph builders reject that with a
     * NullPointerException before building anything.
     */
    private final Context context;

    private MotionPhotoDirector(@Nullable Context context) {
        this.context = context;
    }

    /**
     * Only newMotionPhotoMaker(String) and newMotionPhotoVDIS(String) are usable on this instance,
     * because they never touch the context.
     */
    public static MotionPhotoDirector of() {
        return new MotionPhotoDirector(null);
    }

    public static MotionPhotoDirector of(@NonNull Context context) {
        return new MotionPhotoDirector(context);
    }

    /**
     * Packs the loose option values into an MPOption and delegates to the typed overload.
     */
    public MotionPhotoComposer newMotionPhotoComposer(@Nullable Object... options) {
        return newMotionPhotoComposer(new MPOption(options));
    }

    /**
     * Builds a one-node graph whose only node runs the COMPOSE_INFO operator of the DB plugin,
     * served by the remote service.
     */
    public MotionPhotoComposer newMotionPhotoComposer(@NonNull MPOption option) {

        SLog.i(TAG, "newMotionPhotoComposer: " + option);

        // Checked before the option is touched, so a context-less director fails without renaming
        // the caller's option.
        Objects.requireNonNull(context);
        // The graph is built from this option below, so the name must be set before build(option).
        option.setGraphName("COMPOSER");

        final MFDescriptor composeInfoPlugin =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("COMPOSE_INFO")
                        .build(StaplePluginDescriptor.class);

        final MFDescriptorGraph graph = new MFDescriptorGraph.Builder()
                .addNode(composeInfoPlugin)
                .build(option);

        final ServiceProxy proxy = ServiceProxy.of(context, MPPackageName, MPRemoteServiceName).get();

        // The composer reaches the graph only through this SumClient, which pairs the service
        // proxy with the built graph.
        return new StapleMotionPhotoComposer(new SumClient(proxy, graph));
    }

    /**
     * Packs the loose option values into an MPOption and delegates to the typed overload.
     */
    public MotionPhotoFRC newMotionPhotoFRC(@Nullable Object... options) {
        return newMotionPhotoFRC(new MPOption(options));
    }

    /**
     * Builds the capture-side maker graph. Audio runs from the audio source, optionally through
     * shutter sound removal, into an AAC encoder. Video runs from the video source through
     * whichever of VDIS, static-video check, FRC and watermark are enabled into an H.264 encoder.
     * Both streams meet in one decorated muxer, followed by UPDATE_INFO and COMPOSE_INFO. An
     * optional second video path produces the auto-play file.
     */
    private StapleMotionPhotoMaker buildMaker(MPOption option) {
        Objects.requireNonNull(context);

        option.setGraphName("MAKER");

        // Applied to the option before the graph is built from it; buildVDIS uses runOneByOne at
        // the same point instead.
        option.runOneWay();

        // FRC, watermark and shutter sound removal are checked against the option, while VDIS,
        // auto-play and auto mode are checked without it.
        final boolean isSupportedFRC = MotionPhotoFeature.isFRCSupported(option);
        final boolean isSupportedVDIS = MotionPhotoFeature.isVDISSupported();
        final boolean isSupportedAutoPlayVideo = MotionPhotoFeature.isAutoPlayVideoSupported();
        final boolean isSupportedWatermark = MotionPhotoFeature.isWatermarkSupported(option);
        final boolean isSupportedAutoMode = MotionPhotoFeature.isAutoModeSupported();
        final boolean isSupportedShutterSoundRemoval = MotionPhotoFeature.isShutterSoundRemovalSupported(option);

        SLog.i(TAG, "supported MP feature: vdis=" + isSupportedVDIS +
                ", frc=" + isSupportedFRC + ", watermark=" + isSupportedWatermark +
                ", auto-mode=" + isSupportedAutoMode + ", shutter-sound-removal=" + isSupportedShutterSoundRemoval);

        // Attached as the successor of the video-source decorator, so ADD_INFO runs as part of
        // that node instead of through its own graph edge.
        final MFDescriptor mp =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("ADD_INFO")
                        .build(StaplePluginDescriptor.class);

        final DecorateDescriptor videoSrc =
                MFDescriptor.newBuilder()
                        .setFilterId(MPVideoSourceFilterName)
                        .setSuccessorDescriptor(mp)
                        .build(DecorateDescriptor.class);

        final MFDescriptor audioSrc =
                MFDescriptor.newBuilder()
                        .setFilterId(MPAudioSourceFilterName)
                        .build(StapleDescriptor.class);

        // Encodes RAW_AUDIO at the bitrate carried by the option; it feeds the shared muxer at
        // 209.
        final CodecDescriptor aacEnc =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.RAW_AUDIO)
                        .setBitrate(option.getAudioBitrate())
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        // Both variants share media type, message id, bitrate and run-instant. The VDIS variant
        // adds setScale(100/110) and setAlign(8), so the encoder applies a scale only when the
        // VDIS plugin sits in front of it.
        final CodecDescriptor h264Enc =
                (isSupportedVDIS
                        ?
                        MFDescriptor.newBuilder()
                                .setMediaType(MediaType.RAW_VIDEO)
                                .setMessageToReceive(712)
                                .setBitrate(option.getVideoBitrate())
                                .setScale(VDISCropRectScale)
                                .setAlign(VDISAlign)
                                .setRunInstant(true)
                                .build(CodecDescriptor.class)
                        :
                        MFDescriptor.newBuilder()
                                .setMediaType(MediaType.RAW_VIDEO)
                                .setMessageToReceive(712)
                                .setBitrate(option.getVideoBitrate())
                                .setRunInstant(true)
                                .build(CodecDescriptor.class));

        // Wrapped by the MPMediaMuxerFilter decorator below, which is the node the edges actually
        // target.
        final MediaMuxerDescriptor motionPhotoMuxer =
                MFDescriptor.newBuilder()
                        .setFileFormat(0)
                        .setMediaTypesToNotifyEvent(MediaType.COMPRESSED_VIDEO)
                        .build(MediaMuxerDescriptor.class);

        final DecorateDescriptor mediaMuxer =
                MFDescriptor.newBuilder()
                        .setFilterId(MPMediaMuxerFilterName)
                        .setSuccessorDescriptor(motionPhotoMuxer)
                        .build(DecorateDescriptor.class);

        // UPDATE_INFO and the following COMPOSE_INFO run in that order after the muxer, as chained
        // at 341.
        final MFDescriptor updateInfo =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("UPDATE_INFO")
                        .build(StaplePluginDescriptor.class);

        final MFDescriptor saveFile =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("COMPOSE_INFO")
                        .build(StaplePluginDescriptor.class);

        MFDescriptorGraph.Builder builder = new MFDescriptorGraph.Builder();

        // With removal enabled the chain is audioSrc -> aiSSR -> aacEnc, and the aiSSR-to-encoder
        // edge gets a BufferChannelDescriptor(0, 1). Without it the audio source feeds the encoder
        // directly.
        if (isSupportedShutterSoundRemoval) {

            final MFDescriptor aiSSR =
                    MFDescriptor.newBuilder()
                            .setFilterId(MPAiSSRFilterName)
                            .build(StapleDescriptor.class);

            builder.addNode(audioSrc, aiSSR);
            builder.addNode(aiSSR, aacEnc, new BufferChannelDescriptor(0, 1));
        } else {
            builder.addNode(audioSrc, aacEnc);
        }

        // The edge carries an Evaluator matching RAW_AUDIO, the type the encoder was configured
        // with; the video encoder's edge at 341 matches RAW_VIDEO the same way.
        builder.addNode(aacEnc, mediaMuxer, Evaluator.eq(MediaType.RAW_AUDIO));

        // Stays null when unsupported; every addNode that uses it is inside an
        // isSupportedWatermark branch.
        final MFDescriptor watermark;

        // The "key-type" extra is "generation" here, while the auto-play watermark at 387 uses
        // "capture-id".
        if (isSupportedWatermark) {
            watermark = MFDescriptor.newBuilder()
                    .setTag("video")
                    .setExtra("key-type", "generation")
                    .setFilterId(MPWatermarkFilterName)
                    .build(StapleDescriptor.class);
        } else {
            watermark = null;
        }

        // Null unless VDIS is supported; only the VDIS branches below reference it.
        final MFDescriptor vdis;

        if (isSupportedVDIS) {
            vdis = MFDescriptor.newBuilder()
                    .setPluginClassName(MPVDISPluginName)
                    .setOperatorName("RUN_VDIS")
                    .setMediaTypes(MediaType.RAW_VIDEO)
                    .build(StreamPluginDescriptor.class);
        } else {
            vdis = null;
        }

        // Null unless FRC is supported; only the FRC branches below reference it.
        final MFDescriptor frc;

        if (isSupportedFRC) {
            frc = MFDescriptor.newBuilder()
                    .setPluginClassName(MPAiFRCPluginName)
                    .setOperatorName("GENERATE")
                    .build(StaplePluginDescriptor.class);
        } else {
            frc = null;
        }

        // Wrapped by the StaticVideoCheckDecorFilter decorator, which is the node linked into the
        // chain, and only when auto mode is supported.
        final MFDescriptor staticVideoChecker =
                MFDescriptor.newBuilder()
                        .setFilterId(StaticVideoCheckerFilterName)
                        .build(StapleDescriptor.class);

        final MFDescriptor staticVideoCheckerDecor =
                MFDescriptor.newBuilder()
                        .setFilterId(StaticVideoCheckDecorFilterName)
                        .setSuccessorDescriptor(staticVideoChecker)
                        .build(DecorateDescriptor.class);

        // Four cases on VDIS and FRC, each with sub-cases for auto mode and watermark. Every case
        // ends with one edge into h264Enc using the extra argument 6. Example with VDIS on, FRC
        // off, auto mode off and watermark on: the chain is videoSrc -> vdis -> watermark ->
        // h264Enc.
        if (isSupportedVDIS && isSupportedFRC) {
            if (isSupportedAutoMode) {
                //videoSrc -> (vdis -> staticVideoCheckerDecor) -> frc
                builder.addNode(videoSrc, vdis)
                        .addNode(vdis, staticVideoCheckerDecor)
                        .addNode(staticVideoCheckerDecor, frc);
            } else {
                //(videoSrc -> vdis) -> frc
                builder.addNode(videoSrc, vdis)
                        .addNode(vdis, frc);
            }

            // The watermark, when present, always sits after FRC and right before the encoder.
            if (isSupportedWatermark) {
                //(videoSrc -> (vdis -> staticVideoCheckerDecor) -> frc) -> watermark -> h264-enc
                builder.addNode(frc, watermark)
                        .addNode(watermark, h264Enc, 6);
            } else {
                // Without a watermark, FRC output goes straight to the encoder.
                builder.addNode(frc, h264Enc, 6);
            }

        } else if (isSupportedVDIS) {
            //videoSrc -> (vdis -> staticVideoCheckerDecor)
            if (isSupportedAutoMode) {
                // With auto mode the static-video check decorator follows VDIS.
                builder.addNode(videoSrc, vdis)
                        .addNode(vdis, staticVideoCheckerDecor);
            } else {
                // Without auto mode the chain is just videoSrc -> vdis.
                builder.addNode(videoSrc, vdis);
            }

            if (isSupportedWatermark) {
                //((videoSrc -> (vdis -> staticVideoCheckerDecor)) -> watermark) -> h264-enc
                if (isSupportedAutoMode) {
                    // Links the decorator into the watermark path so watermarking follows the
                    // static-video check.
                    builder.addNode(vdis, staticVideoCheckerDecor)
                            .addNode(staticVideoCheckerDecor, watermark)
                            .addNode(watermark, h264Enc, 6);
                } else {
                    // Without auto mode, VDIS output goes to the watermark and then to the
                    // encoder.
                    builder.addNode(vdis, watermark)
                            .addNode(watermark, h264Enc, 6);
                }
            } else {
                //(videoSrc -> vdis) -> h264-enc
                builder.addNode(vdis, h264Enc, 6);
            }
        } else if (isSupportedFRC) {

            // The static-video check, when used, sits between the source and FRC.
            if (isSupportedAutoMode) {
                //videoSrc -> staticVideoCheckerDecor -> frc
                builder.addNode(videoSrc, staticVideoCheckerDecor);
                // FRC takes its input from the decorator, not from the video source.
                builder.addNode(staticVideoCheckerDecor, frc);
            } else {
                //videoSrc -> frc
                builder.addNode(videoSrc, frc);
            }

            if (isSupportedWatermark) {
                //(videoSrc -> staticVideoCheckerDecor -> frc) -> watermark -> h264-enc
                builder.addNode(frc, watermark)
                        .addNode(watermark, h264Enc, 6);
            } else {
                //(videoSrc -> staticVideoCheckerDecor -> frc) -> h264-enc
                builder.addNode(frc, h264Enc, 6);
            }
        } else {

            // Holds the last node of the source chain, either the decorator or the raw source, so
            // the watermark or encoder edge can attach to the right node.
            final MFDescriptor video;

            if (isSupportedAutoMode) {
                //videoSrc -> staticVideoCheckerDecor
                builder.addNode(videoSrc, staticVideoCheckerDecor);
                // With auto mode, later edges start from the decorator.
                video = staticVideoCheckerDecor;
            } else {
                // Without auto mode, later edges start from the raw source.
                video = videoSrc;
            }

            if (isSupportedWatermark) {
                //(videoSrc -> staticVideoCheckerDecor) -> watermark -> h264-enc
                builder.addNode(video, watermark)
                        .addNode(watermark, h264Enc, 6);
            } else {
                // videoSrc -> h264-enc
                builder.addNode(video, h264Enc, 6);
            }
        }

        // Shared tail for every video case: encoder output joins the audio in the decorated muxer,
        // then UPDATE_INFO, then COMPOSE_INFO.
        builder.addNode(h264Enc, mediaMuxer, Evaluator.eq(MediaType.RAW_VIDEO))
                .addNode(mediaMuxer, updateInfo)
                .addNode(updateInfo, saveFile);

        // Adds a second video branch out of videoSrc. It runs through MPAutoPlayFilter, whose
        // successor is ADD_AUTO_PLAY_PATH, then an optional watermark, a separate encoder tagged
        // auto-play and a separately decorated muxer. This branch has no VDIS or FRC stage.
        if (isSupportedAutoPlayVideo) {
            final MFDescriptor addAutoPlayPath =
                    MFDescriptor.newBuilder()
                            .setPluginClassName(MPDBPluginName)
                            .setOperatorName("ADD_AUTO_PLAY_PATH")
                            .build(StaplePluginDescriptor.class);

            // The "use-raw-video-buffer" extra is set only here; the "config-id" value matches the
            // encoder and muxer below.
            final DecorateDescriptor autoPlayBuilder =
                    MFDescriptor.newBuilder()
                            .setFilterId(MPAutoPlayFilterName)
                            .setSuccessorDescriptor(addAutoPlayPath)
                            .setExtra("use-raw-video-buffer", true)
                            .setExtra("config-id", AutoPlayId)
                            .build(DecorateDescriptor.class);

            // Unlike the main encoder, this one sets no message id, scale or align.
            final CodecDescriptor h264EncForAutoPlay =
                    MFDescriptor.newBuilder()
                            .setMediaType(MediaType.RAW_VIDEO)
                            .setBitrate(option.getVideoBitrate())
                            .setTag(AutoPlayId)
                            .setExtra("config-id", AutoPlayId)
                            .setRunInstant(true)
                            .build(CodecDescriptor.class);

            // Accepts COMPRESSED_VIDEO and META and sets "use-out-extra-file", unlike the main
            // muxer, which only sets event notification.
            final MediaMuxerDescriptor autoPlayMuxer =
                    MFDescriptor.newBuilder()
                            .setFileFormat(0)
                            .setTag(AutoPlayId)
                            .setMediaTypes(MediaType.COMPRESSED_VIDEO, MediaType.META)
                            .setExtra("config-id", AutoPlayId)
                            .setExtra("use-out-extra-file", true)
                            .setMediaTypesToNotifyEvent(MediaType.COMPRESSED_VIDEO)
                            .build(MediaMuxerDescriptor.class);

            final DecorateDescriptor autoPlayMuxerBuilder =
                    MFDescriptor.newBuilder()
                            .setFilterId(MPAutoPlayMuxerFilterName)
                            .setExtra("config-id", AutoPlayId)
                            .setSuccessorDescriptor(autoPlayMuxer)
                            .build(DecorateDescriptor.class);

            // Both variants end with the same encoder-to-muxer-decorator edge; the watermark is
            // inserted only between the filter and the encoder.
            if (isSupportedWatermark) {
                final MFDescriptor autoPlayWatermark =
                        MFDescriptor.newBuilder()
                                .setTag(AutoPlayId)
                                .setExtra("key-type", "capture-id")
                                .setFilterId(MPWatermarkFilterName)
                                .build(StapleDescriptor.class);

                // The encoder edge reuses the extra argument 6 used by the main video path.
                builder.addNode(videoSrc, autoPlayBuilder)
                        .addNode(autoPlayBuilder, autoPlayWatermark)
                        .addNode(autoPlayWatermark, h264EncForAutoPlay, 6)
                        .addNode(h264EncForAutoPlay, autoPlayMuxerBuilder);
            } else {
                //videoSrc -> autoPlayBuilder -> h264EncForAutoPlay -> autoPlayMuxerBuilder
                builder.addNode(videoSrc, autoPlayBuilder)
                        .addNode(autoPlayBuilder, h264EncForAutoPlay, 6)
                        .addNode(h264EncForAutoPlay, autoPlayMuxerBuilder);
            }

        }

        // Built from the option carrying the "MAKER" graph name and the runOneWay flag set above.
        final MFDescriptorGraph graph = builder.build(option);

        final ServiceProxy proxy = ServiceProxy.of(context, MPPackageName, MPRemoteServiceName).get();
        // Returns a new graph and proxy on each call; any sharing is handled by
        // newMotionPhotoMaker through MotionPhotoShareManager.
        return new StapleMotionPhotoMaker(new SumClient(proxy, graph));
    }

    /**
     * Builds a transcoding graph. The parser splits compressed video and audio. Audio is decoded
     * and re-encoded at 256000 bps. Video is decoded, passed through the AiFRC GENERATE operator
     * and re-encoded at 10000000 bps. Both streams end in one muxer. This graph sets no graph name
     * and uses the local service.
     */
    public MotionPhotoFRC newMotionPhotoFRC(@NonNull MPOption option) {
        SLog.i(TAG, "newMotionPhotoFRC: " + option);

        Objects.requireNonNull(context);

        // Decodes the parser's COMPRESSED_AUDIO output; its edge to the encoder uses a
        // BufferChannelDescriptor(0, Integer.MAX_VALUE).
        final CodecDescriptor aacDec =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.COMPRESSED_AUDIO)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        final CodecDescriptor aacEnc =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.RAW_AUDIO)
                        .setBitrate(256000)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        final CodecDescriptor h264Dec =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.COMPRESSED_VIDEO)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        final CodecDescriptor h264Enc =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.RAW_VIDEO)
                        .setBitrate(10000000)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        // A single parser feeds both the audio and video decoders, each selected by an Evaluator
        // on the compressed media type.
        final MediaParserDescriptor mediaParser =
                MFDescriptor.newBuilder()
                        .setMediaTypes(MediaType.COMPRESSED_VIDEO, MediaType.COMPRESSED_AUDIO)
                        .build(MediaParserDescriptor.class);

        final MediaMuxerDescriptor mediaMuxer =
                MFDescriptor.newBuilder()
                        .setFileFormat(0)
                        .setMediaTypesToNotifyEvent(MediaType.COMPRESSED_VIDEO)
                        .build(MediaMuxerDescriptor.class);

        final MFDescriptor generate =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPAiFRCPluginName)
                        .setOperatorName("GENERATE")
                        .build(StaplePluginDescriptor.class);

        // Set on the option before build(option), as buildVDIS also does.
        option.packedIOBuffers();

        // The decoder-to-GENERATE edge uses 5 and the GENERATE-to-encoder edge uses 6; both
        // encoders reach the one muxer through RAW_AUDIO and RAW_VIDEO evaluators.
        final MFDescriptorGraph graph = new MFDescriptorGraph.Builder()
                .addNode(mediaParser, aacDec, Evaluator.eq(MediaType.COMPRESSED_AUDIO))
                .addNode(aacDec, aacEnc, new BufferChannelDescriptor(0, Integer.MAX_VALUE))
                .addNode(aacEnc,  mediaMuxer, Evaluator.eq(MediaType.RAW_AUDIO))
                .addNode(mediaParser, h264Dec, Evaluator.eq(MediaType.COMPRESSED_VIDEO))
                .addNode(h264Dec, generate, 5)
                .addNode(generate, h264Enc, 6)
                .addNode(h264Enc, mediaMuxer, Evaluator.eq(MediaType.RAW_VIDEO)).build(option);

        // Binds to the local service name, unlike every other builder here.
        final ServiceProxy proxy = ServiceProxy.of(context, MPPackageName, MPLocalServiceName).get();

        return new MotionPhotoFRC(new SumClient(proxy, graph));
    }

    /**
     * Packs the loose option values into an MPOption and delegates to the typed overload.
     */
    public MotionPhotoMaker newMotionPhotoMaker(@Nullable Object... options) {
        return newMotionPhotoMaker(new MPOption(options));
    }

    /**
     * Sets REQUIRED_MIN_POOLING_DURATION to 0 on the caller's own option object before the normal
     * maker path, so the change is visible to the caller afterwards.
     */
    public MotionPhotoMaker newMotionPhotoMakerForAttachMode(@NonNull MPOption option) {
        option.set(MPOption.REQUIRED_MIN_POOLING_DURATION, 0L);
        return newMotionPhotoMaker(option);
    }

    /**
     * Without SHARABLE_OBJECT each call builds a new maker through the supplier. With it,
     * MotionPhotoShareManager returns the maker for that id and calls createMakerFromSupplier only
     * when it needs a new one. A surrogate maker then receives the new option through
     * updateOption.
     */
    public MotionPhotoMaker newMotionPhotoMaker(@NonNull MPOption option) {
        SLog.i(TAG, "newMotionPhotoMaker: " + option);

        // The third argument is 0 here and 1 in newMotionPhotoVDIS.
        final MotionPhotoOptionSupplier supplier = new MotionPhotoOptionSupplier(this, option, 0);

        if (option.contains(MPOption.SHARABLE_OBJECT)) {
            // A non-String value under SHARABLE_OBJECT fails here with ClassCastException.
            final String shareId = (String) option.get(MPOption.SHARABLE_OBJECT);
            final MotionPhotoMaker maker = MotionPhotoShareManager.getInstance().computeMakerIfAbsent(shareId, key -> createMakerFromSupplier(supplier, key));
            if (maker instanceof SurrogateMotionPhotoMaker) {
                ((SurrogateMotionPhotoMaker) maker).updateOption(option);
            }
            return maker;
        } else {
            // The cast relies on the supplier built with 0 returning a MotionPhotoMaker.
            return (MotionPhotoMaker) supplier.get();
        }
    }

    /**
     * Packs the loose option values into an MPOption and delegates to the typed overload.
     */
    public MotionPhotoVDIS newMotionPhotoVDIS(@Nullable Object... options) {
        return newMotionPhotoVDIS(new MPOption(options));
    }

    /**
     * Builds the stabilisation graph. EXTRACT_VIDEO takes a compressed image and feeds the parser.
     * Parsed audio goes straight into the muxer. Parsed video is decoded, then passed through the
     * VDIS plugin, whose successor is GET_VDISMETA, and optionally through FRC. It is then
     * re-encoded with a 100/110 crop and align 8 and muxed. COMPOSE_MOTIONPHOTO follows, then
     * DELETE_VDISMETA. An optional auto-play branch muxes the parser's video again without
     * re-encoding.
     */
    private StapleMotionPhotoVDIS buildVDIS(MPOption option) {

        Objects.requireNonNull(context);

        option.setGraphName("VDIS");

        // The maker graph calls runOneWay at this point instead.
        option.runOneByOne();

        // Fills option key 12 with StapleMotionPhotoVDIS.MAX_VDIS_TIMEOUT_MILLIS only when the
        // caller left it unset; a caller's value is kept.
        if (!option.contains(12)) {
            option.set(12, StapleMotionPhotoVDIS.MAX_VDIS_TIMEOUT_MILLIS);
        }

        // The parser prioritises COMPRESSED_VIDEO and lists both audio and video as
        // "direct-mux-track".
        final MediaParserDescriptor mp =
                MFDescriptor.newBuilder()
                        .setMediaTypes(MediaType.COMPRESSED_VIDEO, MediaType.COMPRESSED_AUDIO)
                        .setPriority(MediaType.COMPRESSED_VIDEO)
                        .setExtra("i-frame-interval", IFrameInterval)
                        .setExtra("direct-mux-track", new String[]{"audio", "video"})
                        .build(MediaParserDescriptor.class);

        final CodecDescriptor h264Dec =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.COMPRESSED_VIDEO)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        // The "notify-media-format" extra is a String[] of frame-rate, width and height, built by
        // Stream.toArray with newStringArray as the array generator.
        final CodecDescriptor h264Enc =
                MFDescriptor.newBuilder()
                        .setMediaType(MediaType.RAW_VIDEO)
                        .setCropRectRatio(VDISCropRectScale)
                        .setExtra("notify-media-format",
                                Stream.of("frame-rate", "width", "height").toArray(MotionPhotoDirector::newStringArray))
                        .setAlign(VDISAlign)
                        .setRunInstant(true)
                        .build(CodecDescriptor.class);

        // The muxer's "direct-mux-track" extra is "audio", and its media types are
        // COMPRESSED_AUDIO, which comes straight from the parser at 593, and RAW_VIDEO, matched on
        // the encoder edge at 614.
        final MediaMuxerDescriptor motionPhotoMuxer =
                MFDescriptor.newBuilder()
                        .setFileFormat(0)
                        .setMediaTypesToNotifyEvent(MediaType.COMPRESSED_VIDEO)
                        .setMediaTypes(MediaType.COMPRESSED_AUDIO, MediaType.RAW_VIDEO)
                        .setExtra("direct-mux-track", "audio")
                        .build(MediaMuxerDescriptor.class);

        final MFDescriptor getMetaDB =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("GET_VDISMETA")
                        .build(StaplePluginDescriptor.class);

        // A decorated stream plugin, so GET_VDISMETA runs as its successor rather than through a
        // separate graph edge.
        final MFDescriptor vdis =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPVDISPluginName)
                        .setOperatorName("RUN_VDIS")
                        .setMediaTypes(MediaType.RAW_VIDEO)
                        .setSuccessorDescriptor(getMetaDB)
                        .build(DecorateStreamPluginDescriptor.class);

        final MFDescriptor extractVideo =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPFilesHelperPluginName)
                        .setOperatorName("EXTRACT_VIDEO")
                        .setMediaTypes(MediaType.COMPRESSED_IMAGE)
                        .build(StaplePluginDescriptor.class);

        // "save-as-copy" comes from option key 104 and defaults to false. setWaitToReceiveAll is
        // set on this node, which is fed by the main muxer and, when auto-play is on, by the
        // auto-play muxer too.
        final MFDescriptor composeMotionPhoto =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPFilesHelperPluginName)
                        .setOperatorName("COMPOSE_MOTIONPHOTO")
                        .setMediaTypes(MediaType.COMPRESSED_IMAGE)
                        .setExtra("save-as-copy", option.get(104, false))
                        .setWaitToReceiveAll(true)
                        .build(StaplePluginDescriptor.class);

        // Runs last, after COMPOSE_MOTIONPHOTO, as added at 641.
        final MFDescriptor deleteVDISMeta =
                MFDescriptor.newBuilder()
                        .setPluginClassName(MPDBPluginName)
                        .setOperatorName("DELETE_VDISMETA")
                        .build(StaplePluginDescriptor.class);

        // Set before the graph is built from this option, as in newMotionPhotoFRC.
        option.packedIOBuffers();

        // Clamps the property into 16..32 with a default of 32. Example: 40 gives min(32, 40) = 32
        // and then max(16, 32) = 32; 4 gives min(32, 4) = 4 and then max(16, 4) = 16.
        final int capacity = Integer.max(16, Integer.min(32, SemSystemProperties.getInt("secmm.motionphoto.vdis-capacity", 32)));

        // The decoder-to-VDIS edge gets BufferChannelDescriptor(8, capacity); both edges into the
        // encoder below use (6, capacity).
        final MFDescriptorGraph.Builder builder =
                new MFDescriptorGraph.Builder()
                        .addNode(extractVideo, mp)
                        .addNode(mp, motionPhotoMuxer, Evaluator.eq(MediaType.COMPRESSED_AUDIO))
                        .addNode(mp, h264Dec, Evaluator.eq(MediaType.COMPRESSED_VIDEO))
                        .addNode(h264Dec, vdis, new BufferChannelDescriptor(8, capacity));

        // The system property takes precedence, and the option's isInterpolatePreviewDrop value is
        // used only when the property is unset.
        final boolean interpolatePreviewDrop =
                SemSystemProperties.getBoolean("secmm.motionphoto.interpolate-preview-drop", option.isInterpolatePreviewDrop());

        if (!interpolatePreviewDrop) {
            //vdis -> h264-enc
            builder.addNode(vdis, h264Enc, new BufferChannelDescriptor(6, capacity));
        } else {
            // With interpolation, an AiFRC GENERATE stage is inserted between VDIS and the
            // encoder.
            final MFDescriptor frc = MFDescriptor.newBuilder()
                    .setPluginClassName(MPAiFRCPluginName)
                    .setOperatorName("GENERATE")
                    .build(StaplePluginDescriptor.class);
            //vdis -> frc -> h264-enc
            builder.addNode(vdis, frc)
                    .addNode(frc, h264Enc, new BufferChannelDescriptor(6, capacity));
        }

        // The encoder joins the muxer through a RAW_VIDEO evaluator, then the muxer feeds
        // COMPOSE_MOTIONPHOTO.
        builder.addNode(h264Enc, motionPhotoMuxer, Evaluator.eq(MediaType.RAW_VIDEO))
                .addNode(motionPhotoMuxer, composeMotionPhoto);

        // Auto-play is on unless the system property is set to false.
        final boolean autoPlayVideo =
                SemSystemProperties.getBoolean("secmm.motionphoto.auto-play-video", true);

        if (autoPlayVideo) {
            // A plain staple filter here, with no successor, unlike the decorated auto-play filter
            // in the maker graph.
            final MFDescriptor autoPlayBuilder =
                    MFDescriptor.newBuilder()
                            .setFilterId(MPAutoPlayFilterName)
                            .build(StapleDescriptor.class);

            // The "direct-mux-track" extra is "video", so this branch takes the parser's
            // compressed video without a decoder or encoder.
            final MediaMuxerDescriptor autoPlayMuxer =
                    MFDescriptor.newBuilder()
                            .setTag(AutoPlayId)
                            .setFileFormat(0)
                            .setMediaType(MediaType.COMPRESSED_VIDEO)
                            .setExtra("use-out-extra-file", true)
                            .setMediaTypesToNotifyEvent(MediaType.COMPRESSED_VIDEO)
                            .setExtra("direct-mux-track", "video")
                            .build(MediaMuxerDescriptor.class);

            // The parser's COMPRESSED_VIDEO also feeds this branch, whose muxer is a second input
            // to COMPOSE_MOTIONPHOTO.
            builder.addNode(mp, autoPlayBuilder, Evaluator.eq(MediaType.COMPRESSED_VIDEO))
                    .addNode(autoPlayBuilder, autoPlayMuxer)
                    .addNode(autoPlayMuxer, composeMotionPhoto);
        }

        // Adds DELETE_VDISMETA after COMPOSE_MOTIONPHOTO, then builds from the option holding
        // "VDIS", runOneByOne, the key-12 timeout and packed buffers.
        final MFDescriptorGraph graph = builder.addNode(composeMotionPhoto, deleteVDISMeta).build(option);
        final ServiceProxy proxy = ServiceProxy.of(context, MPPackageName, MPRemoteServiceName).get();

        return new StapleMotionPhotoVDIS(new SumClient(proxy, graph));
    }

    /**
     * Works like newMotionPhotoMaker(MPOption), using supplier type 1, computeVDISIfAbsent and
     * SurrogateMotionPhotoVDIS.
     */
    public MotionPhotoVDIS newMotionPhotoVDIS(@NonNull MPOption option) {
        SLog.i(TAG, "newMotionPhotoVDIS: " + option);

        final MotionPhotoOptionSupplier supplier = new MotionPhotoOptionSupplier(this, option, 1);

        // A non-String value under SHARABLE_OBJECT fails with ClassCastException on the next line.
        if (option.contains(MPOption.SHARABLE_OBJECT)) {
            final String shareId = (String) option.get(MPOption.SHARABLE_OBJECT);
            final MotionPhotoVDIS vdis = MotionPhotoShareManager.getInstance().computeVDISIfAbsent(shareId, key -> createVDISFromSupplier(supplier, key));
            if (vdis instanceof SurrogateMotionPhotoVDIS) {
                ((SurrogateMotionPhotoVDIS) vdis).updateOption(option);
            }
            return vdis;
        } else {
            // The cast relies on the supplier built with 1 returning a MotionPhotoVDIS.
            return (MotionPhotoVDIS) supplier.get();
        }
    }

    /**
     * Only looks up a maker registered under shareId; it builds no graph and never checks the
     * context.
     */
    public MotionPhotoMaker newMotionPhotoMaker(@NonNull String shareId) {
        SLog.i(TAG, "newMotionPhotoMaker: " + shareId);

        return MotionPhotoShareManager.getInstance().getMaker(shareId);
    }

    /**
     * Only looks up a VDIS registered under shareId; it builds no graph and never checks the
     * context.
     */
    public MotionPhotoVDIS newMotionPhotoVDIS(@NonNull String shareId) {
        SLog.i(TAG, "newMotionPhotoVDIS: " + shareId);

        return MotionPhotoShareManager.getInstance().getVDIS(shareId);
    }

    /**
     * Takes a raw Supplier, so the cast is checked only at run time and throws ClassCastException
     * if the result is not a StapleMotionPhotoVDIS.
     */
    private static StapleMotionPhotoVDIS castVDISFromSupplier(Supplier supplier, String shareId) {
        return (StapleMotionPhotoVDIS) supplier.get();
    }

    /**
     * Same as the VDIS variant: a supplier result of any other type throws ClassCastException
     * here.
     */
    private static StapleMotionPhotoMaker castMakerFromSupplier(Supplier supplier, String shareId) {
        return (StapleMotionPhotoMaker) supplier.get();
    }

    /**
     * Used as the creation callback for computeMakerIfAbsent in newMotionPhotoMaker.
     */
    public static StapleMotionPhotoMaker createMakerFromSupplier(MotionPhotoOptionSupplier supplier, String shareId) {
        return castMakerFromSupplier(supplier, shareId);
    }

    /**
     * Used as the creation callback for computeVDISIfAbsent in newMotionPhotoVDIS.
     */
    public static StapleMotionPhotoVDIS createVDISFromSupplier(MotionPhotoOptionSupplier supplier, String shareId) {
        return castVDISFromSupplier(supplier, shareId);
    }

    private static String[] allocateStringArray(int length) {
        return new String[length];
    }

    /**
     * Serves as the IntFunction generator for Stream.toArray in buildVDIS, giving a String[]
     * instead of Object[].
     */
    public static String[] newStringArray(int length) {
        return allocateStringArray(length);
    }

    /**
     * Public static entry to the private buildMaker; each call mutates the option and builds a new
     * graph and proxy.
     */
    public static StapleMotionPhotoMaker newMakerForOption(MotionPhotoDirector director, MPOption option) {
        return director.buildMaker(option);
    }

    /**
     * Public static entry to the private buildVDIS; each call mutates the option and builds a new
     * graph and proxy.
     */
    public static StapleMotionPhotoVDIS newVDISForOption(MotionPhotoDirector director, MPOption option) {
        return director.buildVDIS(option);
    }
}
