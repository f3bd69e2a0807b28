/*
 * Sends through the three producer beans against an embedded single-partition Kafka broker and
 * reads each topic back as text. The broker's address replaces spring.kafka.bootstrap-servers, and
 * the value serializer is set to JSON, so assertions can match field names inside the record
 * value. Each test pushes first and then reads. Every topic that is read is written exactly once
 * per run, because read expects a single record.
 */
package com.lc.ibps.cloud.mq.producer.kafka;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * 三个生产者经嵌入式 Kafka 的发送测试。
 *
 */
@SpringBootTest(classes = KafkaProducersTest.App.class, properties = {
		"spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}",
		"spring.kafka.producer.value-serializer=org.springframework.kafka.support.serializer.JsonSerializer" })
@EmbeddedKafka(partitions = 1, topics = { "orders", "ibps.routing.key.message", "ibps.routing.key.command.fanout", "logs" })
class KafkaProducersTest {

	@SpringBootConfiguration
	@EnableAutoConfiguration
	static class App {
	}

	@Autowired
	private EmbeddedKafkaBroker broker;
	@Autowired
	private IMessageQueueProducer<DefaultMessage<?>> messageQueueKProducer;
	@Autowired
	private ICommandQueueProducer<DefaultMessage<?>> commandQueueKProducer;
	@Autowired
	private ILogstashQueueProducer logstashQueueKProducer;

	// Builds a fresh consumer whose group id is the topic name, with auto-commit off.
	// KafkaTestUtils consumer props start at the earliest offset, so a record pushed before
	// subscribing is still found. getSingleRecord fails unless that topic yields exactly one
	// record.
	private String read(String topic) {
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<String, String>(
				KafkaTestUtils.consumerProps(topic, "false", broker), new StringDeserializer(),
				new StringDeserializer()).createConsumer()) {
			broker.consumeFromAnEmbeddedTopic(consumer, topic);
			return KafkaTestUtils.getSingleRecord(consumer, topic).value();
		}
	}

	@Test
	void messageGoesToItsRoutingOrTheDefaultTopic() {
		messageQueueKProducer.push(new DefaultMessage<String>("orders", "hello"));
		assertThat(read("orders")).contains("\"routing\":\"orders\"", "\"data\":\"hello\"");

		// A routing of only a space is expected to be treated as blank, so the record lands on
		// ibps.routing.key.message rather than on a topic named by the routing.
		messageQueueKProducer.push(new DefaultMessage<String>(" ", "blank"));
		assertThat(read("ibps.routing.key.message")).contains("\"data\":\"blank\"");
	}

	@Test
	void commandWithoutRoutingGoesToTheFanoutTopic() {
		// A null routing is expected to land on the command fanout topic.
		commandQueueKProducer.push(new DefaultMessage<String>(null, "reload"));
		assertThat(read("ibps.routing.key.command.fanout")).contains("\"data\":\"reload\"");
	}

	@Test
	void logstashSendsTheWholeMapToItsQueue() throws Exception {
		Map<String, Object> message = new HashMap<String, Object>();
		message.put("queue", "logs");
		message.put("text", "started");
		logstashQueueKProducer.push(message);
		// Parsing the JSON back and comparing it with the original map shows that every entry is
		// sent as the payload, including the queue key that names the topic.
		assertThat(new ObjectMapper().readValue(read("logs"), Map.class)).isEqualTo(message);
	}
}
