/*
 * Contract for a message: a routing string plus a typed payload.
 */
package com.lc.ibps.cloud.mq.core.model;

/**
 * 消息：路由与内容。
 *
 */
public interface Message<T> {

	String getRouting();

	T getData();
}
