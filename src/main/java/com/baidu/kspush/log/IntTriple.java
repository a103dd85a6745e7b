/*
 * Groups three nullable Integer values, each set from the constructor argument of the same name.
 */
package com.baidu.kspush.log;

final class IntTriple {
	Integer first;
	Integer second;
	Integer third;

	IntTriple(Integer first, Integer second, Integer third) {
		this.second = second;
		this.third = third;
		this.first = first;
	}
}
