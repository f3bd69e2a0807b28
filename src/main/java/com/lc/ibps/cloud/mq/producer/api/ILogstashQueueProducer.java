/*
 * Contract for sending one log entry given as a String-keyed map.
 */
package com.lc.ibps.cloud.mq.producer.api;

import java.util.Map;

/**
 * 日志消息生产者。
 *
 */
public interface ILogstashQueueProducer {

	void push(Map<String, Object> message);
}
