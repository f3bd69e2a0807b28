/*
 * Uses ApplicationContextRunner over Kafka auto-configuration and KafkaProducerConfig to check
 * which producer beans exist under each property switch. It also checks which KafkaTemplate the
 * message producer receives. Each run builds and closes its own context, so property values never
 * leak between cases.
 */
package com.lc.ibps.cloud.mq.producer.kafka.config;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.kafka.KafkaAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.kafka.core.DefaultKafkaProducerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Kafka生产配置的开关测试。
 *
 */
class KafkaProducerConfigTest {

	private final ApplicationContextRunner runner = new ApplicationContextRunner()
			.withConfiguration(AutoConfigurations.of(KafkaAutoConfiguration.class, KafkaProducerConfig.class));

	@Test
	void switchesDecideWhichProducersExist() {
		// With no properties set, each of the three producers is registered exactly once.
		runner.run(context -> assertThat(context).hasSingleBean(IMessageQueueProducer.class)
				.hasSingleBean(ICommandQueueProducer.class).hasSingleBean(ILogstashQueueProducer.class));
		// Setting a producer's own switch to false removes only that producer; the other two
		// remain registered.
		runner.withPropertyValues("com.lc.mq.logstash.producer.enabled=false")
				.run(context -> assertThat(context).doesNotHaveBean(ILogstashQueueProducer.class)
						.hasSingleBean(ICommandQueueProducer.class).hasSingleBean(IMessageQueueProducer.class));
		runner.withPropertyValues("com.lc.mq.command.producer.enabled=false")
				.run(context -> assertThat(context).doesNotHaveBean(ICommandQueueProducer.class)
						.hasSingleBean(ILogstashQueueProducer.class).hasSingleBean(IMessageQueueProducer.class));
		// The top-level switch removes the configuration class itself, and the message producer
		// goes with it.
		runner.withPropertyValues("com.lc.mq.enabled=false")
				.run(context -> assertThat(context).doesNotHaveBean(KafkaProducerConfig.class)
						.doesNotHaveBean(IMessageQueueProducer.class));
	}

	@Test
	void applicationTemplateReplacesTheConfiguredOne() {
		// A bean named kafkaTemplate supplied by the application, even one with an Integer key
		// type and an empty producer configuration, is expected to be the very instance held in
		// the message producer's kafkaTemplate field, which is read by reflection.
		runner.withBean("kafkaTemplate", KafkaTemplate.class,
				() -> new KafkaTemplate<Integer, Object>(new DefaultKafkaProducerFactory<Integer, Object>(
						Collections.<String, Object>emptyMap()))).run(context -> assertThat(
				ReflectionTestUtils.getField(context.getBean("messageQueueKProducer"), "kafkaTemplate"))
						.isSameAs(context.getBean("kafkaTemplate")));
	}
}
