/*
 * Renders Java values as JavaScript source literals for H5View to splice into scripts, recursing
 * into arrays, iterables and maps. Null and any unlisted type, including Short, Byte and
 * Character, become the literal ''.
 */
package com.prinonor.app.web;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.Map;

public class JsUtil {

    public static String convertJavaObj2Js(Object e) {
        if (e == null) return "''";
        // Integers and longs print in decimal; floats and doubles use Java's text, so 1.0f gives
        // "1.0".
        if (e instanceof Integer || e instanceof Long) {
            return String.valueOf(e);
        } else if (e instanceof String) {
            // 转义字符串，避免注入脚本
            String escaped = ((String) e).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            return "'" + escaped + "'";
        } else if (e instanceof Float) {
            return String.valueOf(e);
        } else if (e instanceof Double) {
            return String.valueOf(e);
        } else if (e instanceof Boolean) {
            return String.valueOf(e);
        } else if (e instanceof Date) {
            // A Date becomes a constructor call on its epoch milliseconds, e.g. new Date(0).
            return "new Date(" + ((Date) e).getTime() + ")";
        } else if (e.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Reflection covers primitive arrays too: int[]{1, 2} gives "[1,2]".
            for (int i = 0; i < Array.getLength(e); i++) {
                if (i != 0) sb.append(",");
                sb.append(convertJavaObj2Js(Array.get(e, i)));
            }
            sb.append("]");
            return sb.toString();
        } else if (e instanceof Iterable) {
            StringBuilder sb = new StringBuilder();
            Iterable<Object> sets = (Iterable<Object>) e;
            boolean first = true;
            sb.append("[");

            for (Object ele : sets) {
                if (!first) sb.append(",");
                else first = false;
                sb.append(convertJavaObj2Js(ele));
            }

            sb.append("]");
            return sb.toString();

        } else if (e instanceof Map) {
            Map map = (Map) e;
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            boolean first = true;
            for (Object key : map.keySet()) {
                // Non-String keys throw; {a=1} gives "{'a':1}", in the map's own key order.
                if (!(key instanceof String)) {
                    throw new RuntimeException("key type of map Must be String");
                }
                if (!first) {
                    sb.append(",");
                } else {
                    first = false;
                }
                sb.append(convertJavaObj2Js(key));
                sb.append(":");
                sb.append(convertJavaObj2Js(map.get(key)));
            }
            sb.append("}");
            return sb.toString();
        }
        return "''";
    }
}
