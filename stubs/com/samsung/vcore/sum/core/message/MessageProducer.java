/*
 * Stand-in for com.samsung.vcore.sum.core.message.MessageProducer of the vendor's bundled media
 * library (vcore SUM): makes the messages a filter sends (the forms its place holder forwards).
 */
package com.samsung.vcore.sum.core.message;

import android.util.Pair;

import java.util.Map;

public interface MessageProducer {

    Message newMessage(int code);

    Message newMessage(int code, Map<String, Object> data);

    Message newMessage(int code, Object data);

    Message newMessage(int code, String key, Object data);

    Message newMessage(int code, Pair<String, Object>... keyValues);
}
