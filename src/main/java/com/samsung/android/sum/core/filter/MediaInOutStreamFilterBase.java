/*
 * Abstract filter that stores a descriptor plus separate lookup functions and counts for input and
 * output buffer channels, resolving a channel by applying the lookup to an enum key. Until
 * configInputChannel or configOutputChannel is called, the matching lookup is null, the getter
 * returns null, the configured check is false and the count stays 0. The message producer is kept
 * for subclasses to use.
 */
package com.samsung.android.sum.core.filter;

import com.samsung.vcore.sum.core.channel.BufferChannel;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.message.MessageProducer;

import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

public abstract class MediaInOutStreamFilterBase extends MediaFilterBase implements MediaInputStreamFilter, MediaOutputStreamFilter {
    /**
     * Null until configInputChannel runs; isInputChannelConfigured reports exactly this null
     * check.
     */
    private Function<Enum<?>, BufferChannel> inputChannelQuery;

    /**
     * Stored as given and never checked against what the lookup can actually resolve.
     */
    private int inputChannelCount;

    private Function<Enum<?>, BufferChannel> outputChannelQuery;

    private int outputChannelCount;

    private MFDescriptor mfDescriptor;

    /**
     * Protected so subclasses can send messages; stays null until setMessageProducer is called.
     */
    protected MessageProducer messageProducer;

    public MediaInOutStreamFilterBase(MFDescriptor descriptor) {
        super();
        this.mfDescriptor = descriptor;
    }

    /**
     * Applies the raw lookup to the key and casts the result, so a lookup returning a
     * non-BufferChannel throws ClassCastException here.
     */
    public static BufferChannel queryInputChannel(Enum key, Function query) {
        return applyInputQuery(key, query);
    }

    public static BufferChannel queryOutputChannel(Enum key, Function query) {
        return applyOutputQuery(key, query);
    }

    private static BufferChannel applyInputQuery(Enum key, Function query) {
        return (BufferChannel) query.apply(key);
    }

    private static BufferChannel applyOutputQuery(Enum key, Function query) {
        return (BufferChannel) query.apply(key);
    }

    @Override
    public MFDescriptor getDescriptor() {
        return mfDescriptor;
    }

    @Override
    public void configInputChannel(Function<Enum<?>, BufferChannel> inputChannelQuery, int inputChannelCount) {
        this.inputChannelQuery = inputChannelQuery;
        this.inputChannelCount = inputChannelCount;
    }

    @Override
    public BufferChannel getInputChannel(Enum<?> key) {
        // Without a lookup, null comes back instead of an exception; a lookup that returns null
        // also gives null, because map turns it into an empty Optional.
        return Optional.ofNullable(inputChannelQuery)
                .map(query -> queryInputChannel(key, query))
                .orElse(null);
    }

    @Override
    public int getInputChannelCount() {
        return inputChannelCount;
    }

    @Override
    public void configOutputChannel(Function<Enum<?>, BufferChannel> outputChannelQuery, int outputChannelCount) {
        this.outputChannelQuery = outputChannelQuery;
        this.outputChannelCount = outputChannelCount;
    }


    @Override
    public BufferChannel getOutputChannel(Enum<?> key) {
        // Same null handling as the input side, using the output lookup.
        return Optional.ofNullable(outputChannelQuery)
                .map(query -> queryOutputChannel(key, query))
                .orElse(null);
    }

    @Override
    public int getOutputChannelCount() {
        return outputChannelCount;
    }

    @Override
    public boolean isInputChannelConfigured() {
        return inputChannelQuery != null;
    }

    @Override
    public boolean isOutputChannelConfigured() {
        return outputChannelQuery != null;
    }

    @Override
    public Stream<MediaFilter> stream() {
        // A single filter streams as just itself.
        return Stream.of(this);
    }

    @Override
    public void setMessageProducer(MessageProducer messageProducer) {
        this.messageProducer = messageProducer;
    }
}
