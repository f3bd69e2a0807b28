/*
 * Immutable Message whose routing and payload are set once by the constructor, unchecked, so null
 * values pass through unchanged.
 */
package com.lc.ibps.cloud.mq.core.model;

/**
 * 默认消息。
 *
 */
public class DefaultMessage<T> implements Message<T> {

	private final String routing;
	private final T data;

	public DefaultMessage(String routing, T data) {
		this.routing = routing;
		this.data = data;
	}

	@Override
	public String getRouting() {
		return routing;
	}

	@Override
	public T getData() {
		return data;
	}
}
