package com.baidu.matt.APPMonitor;

import com.baidu.matt.utils.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the check rules of the monitor's config. A rule is {"name", "path" (dotted, "." for the
 * value itself), "check" ("notNull", "equals" or "regex"), "value", "rules" (rules of the value
 * found)}; a data case (config type 2) is {"caseId", "url", "params" (query keys it needs),
 * "skip" (rules whose failure skips the case), "rules"}.
 */
class RuleParser {

    static class Condition {
        final String type;
        final String expected;

        Condition(String type, String expected) {
            this.type = type;
            this.expected = expected;
        }

        boolean matches(Object value) {
            if ("equals".equals(type)) {
                return value != null && String.valueOf(value).equals(expected);
            } else if ("regex".equals(type)) {
                return value != null && String.valueOf(value).matches(expected);
            }
            return value != null && value != JSONObject.NULL;
        }
    }

    static class RuleNode {
        String name;
        String path = ".";
        Condition condition;
        List<RuleNode> children;
    }

    static class RuleEntry {
        String ruleId;
        String pattern;
        List<String> requiredWords;
        List<RuleNode> nodes;
        List<RuleNode> fallbackNodes = new ArrayList<RuleNode>();
    }

    static class DataCase extends RuleEntry {
        static DataCase parse(JSONObject json) throws JSONException {
            DataCase dataCase = new DataCase();
            dataCase.ruleId = json.optString("caseId", "noId");
            dataCase.pattern = json.getString("url");
            JSONArray params = json.optJSONArray("params");
            if (params != null) {
                dataCase.requiredWords = new ArrayList<String>();
                for (int i = 0; i < params.length(); i++) {
                    dataCase.requiredWords.add(params.getString(i));
                }
            }
            if (json.has("skip")) {
                dataCase.nodes = parseNodes(json.getJSONArray("skip"));
            }
            dataCase.fallbackNodes = parseNodes(json.getJSONArray("rules"));
            return dataCase;
        }
    }

    /**
     * A node of the value itself whose children are the given rules.
     */
    static RuleNode parse(JSONArray rules) throws JSONException {
        RuleNode root = new RuleNode();
        root.children = parseNodes(rules);
        return root;
    }

    private static List<RuleNode> parseNodes(JSONArray rules) throws JSONException {
        List<RuleNode> nodes = new ArrayList<RuleNode>(rules.length());
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            RuleNode node = new RuleNode();
            node.name = rule.optString("name", rule.optString("path", "."));
            node.path = rule.optString("path", ".");
            if (rule.has("check")) {
                node.condition = new Condition(rule.getString("check"), rule.optString("value", null));
            }
            if (rule.has("rules")) {
                node.children = parseNodes(rule.getJSONArray("rules"));
            }
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * The value at a dotted path: JSON object keys, map keys or field names; null when a step is
     * missing.
     */
    static Object extract(Object value, String path) {
        for (String key : path.split("\\.")) {
            if (value == null || key.length() == 0) {
                continue;
            }
            if (value instanceof JSONObject) {
                value = ((JSONObject) value).opt(key);
            } else if (value instanceof Map) {
                value = ((Map<?, ?>) value).get(key);
            } else {
                value = ReflectUtils.getFieldValue(value, key);
            }
        }
        return value;
    }
}
