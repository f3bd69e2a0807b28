/*
 * Contract for sending one command message of type T, returning nothing.
 */
package com.lc.ibps.cloud.mq.producer.api;

/**
 * 命令消息生产者。
 *
 */
public interface ICommandQueueProducer<T> {

	void push(T message);
}
