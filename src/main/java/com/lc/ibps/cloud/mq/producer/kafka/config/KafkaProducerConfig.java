/*
 * Builds the Kafka sending stack when com.lc.mq.enabled is true or unset: Spring Boot's producer
 * properties feed a producer factory, the factory backs a KafkaTemplate, and the three producer
 * beans receive that template through their autowired setters. The logstash and command producers
 * can each be switched off with their own enabled property, but the message producer has no such
 * switch.
 */
package com.lc.ibps.cloud.mq.producer.kafka.config;

import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;
import com.lc.ibps.cloud.mq.producer.kafka.KafkaCommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.kafka.KafkaLogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.kafka.KafkaMessageQueueProducer;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.kafka.annotation.EnableKafka;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.core.ProducerFactory;

/**
 * Kafka生产配置。
 * 
 */
@Configuration
@EnableKafka
@ConditionalOnProperty(prefix="com.lc.mq",name="enabled", havingValue="true",matchIfMissing = true)
public class KafkaProducerConfig {

	private KafkaProperties kafkaProperties;

	@Autowired
	public void setKafkaProperties(KafkaProperties kafkaProperties) {
		this.kafkaProperties = kafkaProperties;
	}

	@Bean
	public Map<String, Object> producerConfigs() {
		// Wraps the Boot-derived producer settings in a new HashMap, which is handed to the
		// factory.
		return new HashMap<String, Object>(this.kafkaProperties.buildProducerProperties());
	}

	@Bean
	public ProducerFactory<Integer, String> producerFactory() {
		return new DefaultKafkaProducerFactory<Integer, String>(producerConfigs());
	}

	@Bean
	@Scope("prototype")
	@ConditionalOnMissingBean(name = "kafkaTemplate")
	public KafkaTemplate kafkaTemplate() {
		return new KafkaTemplate<Integer, String>(producerFactory());
	}
	
	@Bean(value="messageQueueKProducer")
	public IMessageQueueProducer<DefaultMessage<?>> kafkaMessageQueueProducer() {
		// The producer is created with new, but Spring still runs its autowired setter because the
		// object is returned as a bean.
		return new KafkaMessageQueueProducer();
	}
	
	@Bean(value="logstashQueueKProducer")
	@ConditionalOnProperty(prefix="com.lc.mq.logstash.producer",name="enabled", havingValue="true",matchIfMissing = true)
	public ILogstashQueueProducer kafkaLogstashQueueProducer() {
		return new KafkaLogstashQueueProducer();
	}
	
	@Bean(value="commandQueueKProducer")
	@ConditionalOnProperty(prefix="com.lc.mq.command.producer",name="enabled", havingValue="true",matchIfMissing = true)
	public ICommandQueueProducer<DefaultMessage<?>> kafkaCommandQueueProducer() {
		return new KafkaCommandQueueProducer();
	}
}
