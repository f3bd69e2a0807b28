/*
 * Publishes log records, held as maps, to Kafka: push reads the topic from the map's queue entry
 * and sends the whole map as the record value through the KafkaTemplate, which the setter must
 * supply first.
 */
package com.lc.ibps.cloud.mq.producer.kafka;

import com.lc.ibps.base.core.util.MapUtil;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * kafka 日志消息生产者。
 *
 */
public class KafkaLogstashQueueProducer implements ILogstashQueueProducer {
	private static final Logger logger = LoggerFactory.getLogger(KafkaLogstashQueueProducer.class);
	
	private KafkaTemplate<Integer, Map<String, Object>> kafkaTemplate;

	@Autowired
	public void setKafkaTemplate(KafkaTemplate<Integer, Map<String, Object>> kafkaTemplate) {
		this.kafkaTemplate = kafkaTemplate;
	}

	@Override
	public void push(Map<String, Object> message) {
		// Unlike the other producers there is no default topic, so the map must carry a queue
		// entry.
		String topic = MapUtil.getString(message, "queue");
		if (logger.isDebugEnabled()) {
			logger.debug("send message {} to kafka {}.", message, topic);
		}

		kafkaTemplate.send(topic, message);
	}
}
