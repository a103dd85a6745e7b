/*
 * Bundles a rule key with two untyped maps, one of values and one of defaults.
 */
package com.baidu.kspush.log;

import java.util.Map;

final class RuleSet {
	public String key;
	public Map values;
	public Map defaults;


	RuleSet(String key, Map values, Map defaults) {
		this.key = key;
		this.values = values;
		this.defaults = defaults;
	}
}
