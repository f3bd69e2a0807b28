/*
 * Publishes general messages to Kafka in the same way as the command producer and differs only in
 * its default topic: push uses the message's non-blank routing value as the topic, otherwise a
 * fixed message name, and sends through the KafkaTemplate injected by the setter.
 */
package com.lc.ibps.cloud.mq.producer.kafka;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.cloud.mq.core.model.Message;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;

/**
 * kafka 生产者。
 *
 */
public class KafkaMessageQueueProducer<T extends Message<?>> implements IMessageQueueProducer<T> {
	private static final Logger logger = LoggerFactory.getLogger(KafkaMessageQueueProducer.class);
	
	
	private KafkaTemplate<Integer, T> kafkaTemplate;
	
	@Autowired
	public void setKafkaTemplate(KafkaTemplate<Integer, T> kafkaTemplate) {
		this.kafkaTemplate = kafkaTemplate;
	}
	
	@Override
	public void push(T message) {
		String routing = "ibps.routing.key.message";
		// getRouting is called directly, so a null message fails here before anything is sent.
		if (StrUtil.isNotBlank(message.getRouting())) {
			routing = message.getRouting();
		}

		if (logger.isDebugEnabled()) {
			logger.debug("send message {} to kafka {}.", message, routing);
		}

		kafkaTemplate.send(routing, message);
	}

}
