package com.samsung.vcore.sum.core.filter;

import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.annotation.Nullable;
import com.samsung.vcore.sum.core.channel.BufferChannel;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.message.MessageProducer;

import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * This is the base class for <strong>MediaInputStreamFilter</strong> and <strong>MediaOutputStreamFilter</strong>.
 * Basic channel configuration and querying is provided in this class.
 */
public abstract class MediaInOutStreamFilterBase extends MediaFilterBase implements MediaInputStreamFilter, MediaOutputStreamFilter {
    private MFDescriptor mfDescriptor;
    /**
     * Stays null until setMessageProducer is called, so subclasses must not assume it is set.
     */
    protected MessageProducer messageProducer;
    private int inputChannelCount;
    private int outputChannelCount;
    private Function<Enum<?>, BufferChannel> inputChannelQuery;
    private Function<Enum<?>, BufferChannel> outputChannelQuery;

    /**
     * Constructor.
     *
     * @param mfDescriptor The characteristics of this media filter.
     */
    public MediaInOutStreamFilterBase(@NonNull MFDescriptor mfDescriptor) {
        this.mfDescriptor = mfDescriptor;
    }

    /**
     * Query the instance of an output channel.
     *
     * @param type The type of the output channel.
     * @param query The function for querying the channel by its type.
     * @return The instance of the output channel if the query is successful.
     */
    public static BufferChannel queryOutputChannel(Enum type, Function query) {
        return applyOutputChannelQuery(type, query);
    }

    /**
     * Query the instance of an input channel.
     *
     * @param type The type of the input channel.
     * @param query The function for querying the channel by its type.
     * @return The instance of the input channel if the query is successful.
     */
    public static BufferChannel queryInputChannel(Enum type, Function query) {
        return applyInputChannelQuery(type, query);
    }

    /**
     * Invoke the process of query an input channel.
     *
     * @param type The type of the input channel.
     * @param query The function for querying the channel by its type.
     * @return The instance of the input channel if the query is successful.
     */
    private static BufferChannel applyInputChannelQuery(Enum type, Function query) {
        // The result is cast, so the query must return a BufferChannel or null; a null query
        // throws NullPointerException.
        return (BufferChannel) query.apply(type);
    }

    /**
     * Invoke the process of query an output channel.
     *
     * @param type The type of the output channel.
     * @param query The function for querying the channel by its type.
     * @return The instance of the output channel if the query is successful.
     */
    private static BufferChannel applyOutputChannelQuery(Enum type, Function query) {
        // The query must return a BufferChannel or null because the result is cast; a null query
        // throws NullPointerException.
        return (BufferChannel) query.apply(type);
    }

    @Override
    public void configInputChannel(@NonNull Function<Enum<?>, BufferChannel> query,
                                   int channelCount) {
        // A later call replaces both the query and the count; the count is stored as given and is
        // not checked against the query.
        this.inputChannelQuery = query;
        this.inputChannelCount = channelCount;
    }

    @Override
    public void configOutputChannel(@NonNull Function<Enum<?>, BufferChannel> query,
                                    int channelCount) {
        this.outputChannelQuery = query;
        this.outputChannelCount = channelCount;
    }

    @Override
    public MFDescriptor getDescriptor() {
        return this.mfDescriptor;
    }

    @Override
    public BufferChannel getInputChannel(@Nullable Enum<?> type) {
        // When no input query has been configured this returns null instead of calling a query, so
        // callers must handle null before configInputChannel has run.
        return (BufferChannel) Optional.ofNullable(this.inputChannelQuery).map(new ChannelQuery(type,
                2)).orElse(null);
    }

    @Override
    public int getInputChannelCount() {
        return this.inputChannelCount;
    }

    @Override
    public BufferChannel getOutputChannel(@Nullable Enum<?> type) {
        // When no output query has been configured this returns null rather than calling a query.
        return (BufferChannel) Optional.ofNullable(this.outputChannelQuery).map(new ChannelQuery(type,
                3)).orElse(null);
    }

    @Override
    public int getOutputChannelCount() {
        return this.outputChannelCount;
    }

    @Override
    public boolean isInputChannelConfigured() {
        // Only the query decides this; the stored channel count is not consulted.
        return this.inputChannelQuery != null;
    }

    @Override
    public boolean isOutputChannelConfigured() {
        return this.outputChannelQuery != null;
    }

    @Override
    public void setMessageProducer(@NonNull MessageProducer messageProducer) {
        this.messageProducer = messageProducer;
    }

    @Override
    public Stream<MediaFilter> stream() {
        // A single filter yields a one-element stream holding only itself.
        return Stream.of(this);
    }
}
