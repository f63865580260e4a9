package com.obraren.base.orderjson;

import org.json.JSONObject;

/**
 * 按插入顺序保存键的 JSONObject（Android 的 JSONObject 以 LinkedHashMap 保存键值）
 */
public class OrderJSONObject extends JSONObject {
}
