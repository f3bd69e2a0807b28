/*
 * Contract for sending one message of type T, returning nothing.
 */
package com.lc.ibps.cloud.mq.producer.api;

/**
 * 消息生产者。
 *
 */
public interface IMessageQueueProducer<T> {

	void push(T message);
}
