/*
 * Stand-in for com.samsung.vcore.sum.core.graph.Graph of the vendor's bundled media library (vcore
 * SUM): a graph of media filters and the options that it runs with (its name, how requests run
 * through it, the encoders' bitrates ...).
 */
package com.samsung.vcore.sum.core.graph;

import com.samsung.vcore.sum.core.types.OptionBase;

public interface Graph {

    Option getOption();

    class Option extends OptionBase {
        public static final int GRAPH_NAME = 1;
        /** Requests are sent and not waited for. */
        public static final int RUN_ONE_WAY = 2;
        /** Inputs are run one after the other, each to its end. */
        public static final int RUN_ONE_BY_ONE = 3;
        /** Each filter's inputs and outputs travel as one packed list. */
        public static final int PACKED_IO_BUFFERS = 4;
        public static final int VIDEO_BITRATE = 5;
        public static final int AUDIO_BITRATE = 6;

        public Option setGraphName(String name) {
            set(GRAPH_NAME, name);
            return this;
        }

        public Option runOneWay() {
            set(RUN_ONE_WAY);
            return this;
        }

        public Option runOneByOne() {
            set(RUN_ONE_BY_ONE);
            return this;
        }

        public Option packedIOBuffers() {
            set(PACKED_IO_BUFFERS);
            return this;
        }

        /** The video encoders' bitrate; 0 leaves it to the encoder. */
        public int getVideoBitrate() {
            return get(VIDEO_BITRATE, 0);
        }

        public int getAudioBitrate() {
            return get(AUDIO_BITRATE, 0);
        }
    }
}
