/*
 * Reads a map value as a String by delegating to Hutool's MapUtil.getStr.
 */
package com.lc.ibps.base.core.util;

import java.util.Map;

/**
 * Map 工具类。
 *
 */
public class MapUtil {

	public static String getString(Map<?, ?> map, Object key) {
		return cn.hutool.core.map.MapUtil.getStr(map, key);
	}
}
