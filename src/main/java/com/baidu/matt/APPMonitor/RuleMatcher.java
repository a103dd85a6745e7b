/*
 * Applies parsed rule trees to values. match picks the first data case in MonitorConfig whose URL
 * pattern and required words fit, then walks its nodes over a response. MethodHookManager also
 * calls matchRule directly. A MatchResult is recorded when a rule's condition does not hold,
 * carrying the value, the condition type and the rule name. Lists, JSONArrays and Java arrays are
 * expanded so that rules apply to each element.
 */
package com.baidu.matt.APPMonitor;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RuleMatcher {
	public static class MatchResult {
		public String value; // 值
		public String type; // 类型
		public String name; // 名称
		/**
		 * Set only by match, to the id of the case that produced the result.
		 */
		public String ruleId;
	}

	private final MonitorConfig config;

	public RuleMatcher(MonitorConfig config) {
		this.config = config;
	}

	// ---------- 待采集api接口参数匹配 ----------
	// uri 规则 深度匹配规则
	public List<MatchResult> match(String uri, Object response, String fullUrl) {
		// One list is reused and cleared for each case, so the result holds only what the case
		// that ended the loop found, or nothing.
		List<MatchResult> matchResults = new ArrayList<MatchResult>(5);
		if (config == null || config.dataCases == null)
			return matchResults;

		for (RuleParser.RuleEntry item : config.dataCases) {
			matchResults.clear();
			if (!matchesParam(uri, item.pattern))
				continue;
			// Every required word must appear as a parameter key in either uri or fullUrl.
			if (item.requiredWords != null) {
				boolean found = true;
				for (String val : item.requiredWords) {
					if (!matchesParamPrefix(uri, val) && !matchesParamPrefix(fullUrl, val)) {
						found = false;
						break;
					}
				}
				if (!found)
					continue;
			}
			// If the case's nodes yield any result, the case is dropped and the next one is tried;
			// only a case whose nodes all hold goes on to its fallbackNodes.
			if (item.nodes != null) {
				matchNodes(item.nodes, response, matchResults);
				if (matchResults.size() > 0) {
					matchResults.clear();
					continue;
				}
			}
			matchNodes(item.fallbackNodes, response, matchResults);
			if (matchResults.size() > 0) {
				for (MatchResult mr : matchResults) {
					mr.ruleId = item.ruleId;
				}
				// The first case whose fallbackNodes yield results ends the search.
				break;
			}
		}
		return matchResults;
	}

	public static void matchRule(final RuleParser.RuleNode rule, Object value, List<MatchResult> matchResults) {
		// The path "." means the value itself; any other path extracts a sub-value first.
		if (!rule.path.equals(".")) {
			value = RuleParser.extract(value, rule.path);
		}
		if (rule.condition == null || rule.condition.matches(value)) {
			// Children are checked only when the condition holds and the value is non-null, so a
			// failed condition stops the descent at that node.
			if (rule.children != null && rule.children.size() > 0 && value != null) {
				matchNodes(rule.children, value, matchResults);
			}
		} else {
			MatchResult result = new MatchResult();
			result.value = MonitorDispatcher.toLogString(value);
			result.type = rule.condition.type;
			result.name = rule.name;
			matchResults.add(result);
		}
	}

	private static void matchNodes(List<RuleParser.RuleNode> nodes, Object response, List<MatchResult> matchResults) {
		// Nested collections are flattened recursively and every node runs on each leaf: [[a,b],c]
		// with two nodes gives six matchRule calls.
		if (response instanceof List<?>) {
			for (Object el : (List<?>) response) {
				matchNodes(nodes, el, matchResults);
			}
		} else if (response instanceof JSONArray) {
			JSONArray rarray = (JSONArray) response;
			for (int i = 0; i < rarray.length(); ++i) {
				matchNodes(nodes, rarray.opt(i), matchResults);
			}
		} else if (response != null && response.getClass().isArray()) {
			for (int i = 0, l = Array.getLength(response); i < l; ++i) {
				matchNodes(nodes, Array.get(response, i), matchResults);
			}
		} else {
			for (RuleParser.RuleNode entry : nodes) {
				matchRule(entry, response, matchResults);
			}
		}
	}

	static boolean matchesParam(final String url, final String pattern) {
		if (url == null || pattern == null)
			return false;
		int i = url.indexOf(pattern);
		if (i <= 0)
			return false;
		int ei = i + pattern.length();
		if (ei >= url.length())
			return true;
		if (pattern.endsWith("?") || pattern.endsWith("/"))
			return true;
		char c = url.charAt(ei);
		return c == '?' || c == '&' || c == '/';
	}

	/**
	 * The key fits at the start or right after & or ?. Only the first occurrence is checked, so
	 * "xb=1&b=2" with key "b=" gives false.
	 */
	static boolean matchesParamPrefix(final String url, final String key) {
		if (url == null)
			return false;
		int i = url.indexOf(key);
		if (i < 0)
			return false;
		else if (i == 0)
			return true;
		char c = url.charAt(i - 1);
		return c == '&' || c == '?';
	}
}
