/*
 * Runs the three producers end to end from the command line, where args[0] is the routing and
 * args[1] is the text. It starts a one-broker embedded Kafka and boots a Spring context pointed at
 * it with JSON values. It then pushes the same message to the message and command producers, plus
 * a log map to the logstash producer. Finally it prints the topic and value of the records that
 * arrive. With fewer than two arguments, the exception is thrown inside the try, so the context
 * and broker are still closed.
 */
package com.lc.ibps.cloud.mq.producer.kafka.example;

import com.lc.ibps.cloud.mq.core.model.DefaultMessage;
import com.lc.ibps.cloud.mq.producer.api.ICommandQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.ILogstashQueueProducer;
import com.lc.ibps.cloud.mq.producer.api.IMessageQueueProducer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.boot.Banner;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * 生产者示例：参数为路由与文本。spring-kafka-test 的嵌入式 Kafka 代替调用方的 Kafka 集群。
 *
 */
public class ProducerExample {

	@SpringBootConfiguration
	@EnableAutoConfiguration
	static class App {
	}

	public static void main(String[] args) {
		EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1);
		// afterPropertiesSet starts the broker, and its address must exist before the context is
		// built.
		broker.afterPropertiesSet();
		ConfigurableApplicationContext context = new SpringApplicationBuilder(App.class).bannerMode(Banner.Mode.OFF)
				.properties("spring.kafka.bootstrap-servers=" + broker.getBrokersAsString(),
						"spring.kafka.producer.value-serializer=org.springframework.kafka.support.serializer.JsonSerializer")
				.run();
		try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<String, String>(
				KafkaTestUtils.consumerProps("example", "false", broker), new StringDeserializer(),
				new StringDeserializer()).createConsumer()) {
			DefaultMessage<String> message = new DefaultMessage<String>(args[0], args[1]);
			context.getBean("messageQueueKProducer", IMessageQueueProducer.class).push(message);
			context.getBean("commandQueueKProducer", ICommandQueueProducer.class).push(message);
			Map<String, Object> log = new HashMap<String, Object>();
			log.put("queue", "logs");
			log.put("text", args[1]);
			context.getBean("logstashQueueKProducer", ILogstashQueueProducer.class).push(log);

			consumer.subscribe(Pattern.compile(".*"));
			// The pattern subscription covers every topic, and with the earliest-offset default
			// from KafkaTestUtils it also sees records sent before subscribing. getRecords waits
			// up to 10000 ms for at least 3 records.
			for (ConsumerRecord<String, String> record : KafkaTestUtils.getRecords(consumer, 10000, 3)) {
				System.out.println(record.topic() + " " + record.value());
			}
		} finally {
			// The context is closed before the broker stops, so its producers shut down while the
			// broker is still reachable.
			context.close();
			broker.destroy();
		}
	}
}
