/*
 * Holds one MessageProducer while also being a MessageProducer, so it can stand in for one.
 */
package com.samsung.vcore.sum.core.functional

import com.samsung.vcore.sum.core.message.MessageProducer

abstract class MessageProducerHolder :
    PlaceHolderBase<MessageProducer>(), MessageProducer
