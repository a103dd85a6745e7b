/*
 * Two-level concurrent map: an outer ConcurrentHashMap maps a group key to an inner
 * ConcurrentHashMap of key2 to value pairs. put creates the inner map on demand. Readers look up
 * the group first. getMap, getValues and keySet return live maps or views, not copies, so later
 * changes show through them.
 */
package com.baidu.commonx.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 双key的map，第一groupKey, 第二key
 * 
 */
public class DoubleKeyMap<K1, K2, V> {

	private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();

	/**
	 * put key1 key2 value，其中key1 key2 value都不能为null
	 */
	public void put(K1 key1, K2 key2, V value) {
		if (key1 == null || key2 == null || value == null)
			return;

		// containsKey and get are separate calls, so the group can vanish in between; the null
		// branch below then rebuilds it.
		if (map.containsKey(key1)) {
			ConcurrentHashMap<K2, V> m = map.get(key1);
			if (m != null) {
				m.put(key2, value);
			} else {
				m = new ConcurrentHashMap<K2, V>();
				m.put(key2, value);
				// putIfAbsent settles a race with another thread creating the same group: if that
				// thread won, the value goes into its map and the one built here is dropped.
				ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, m);
				if (prev != null)
					prev.put(key2, value);
			}

		} else {
			ConcurrentHashMap<K2, V> m = new ConcurrentHashMap<K2, V>();
			m.put(key2, value);
			ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, m);
			if (prev != null)
				prev.put(key2, value);
		}
	}

	/**
	 * 获取所有的key1集合
	 */
	public Set<K1> keySet() {
		return map.keySet();
	}

	/**
	 * 根据key1获取对应key2 value的map
	 */
	public ConcurrentHashMap<K2, V> getMap(K1 key1) {
		return map.get(key1);
	}

	/**
	 * 根据key1 key2查找对应的value
	 */
	public V get(K1 key1, K2 key2) {
		ConcurrentHashMap<K2, V> m = map.get(key1);
		return m == null ? null : m.get(key2);
	}

	/**
	 * 根据key1查找对应key2 所有的value值
	 */
	public Collection<V> getValues(K1 key1) {
		ConcurrentHashMap<K2, V> m = map.get(key1);
		return m == null ? null : m.values();
	}

	/**
	 * 获取所有的value值
	 */
	public Collection<V> getAllValues() {
		// Copies every group's values into a new ArrayList, so the result is a snapshot; with no
		// groups it is empty.
		Collection<V> collection = null;
		Set<K1> groupKeys = map.keySet();
		if (groupKeys != null) {
			collection = new ArrayList<V>();
			for (K1 key : groupKeys) {
				ConcurrentHashMap<K2, V> m = map.get(key);
				Collection<V> c = m == null ? null : m.values();
				if (c != null)
					collection.addAll(c);
			}
		}
		return collection;
	}

	/**
	 * 是否包含指定的key1 key2
	 */
	public boolean containsEntry(K1 key1, K2 key2) {
		ConcurrentHashMap<K2, V> m = map.get(key1);
		return m != null && m.containsKey(key2);
	}

	/**
	 * 是否包含指定的key1
	 */
	public boolean containsKey(K1 key1) {
		return map.containsKey(key1);
	}

	/**
	 * 包含key2 value的数量
	 */
	public int size() {
		// Counts key2 entries, not groups: groups holding 3 and 2 pairs give 5.
		int count = 0;
		if (map.size() != 0) {
			for (ConcurrentHashMap<K2, V> ele : map.values()) {
				count += ele.size();
			}
		}
		return count;
	}

	/**
	 * 删除指定key1和对应的所有key2 value值
	 */
	public void remove(K1 key1) {
		map.remove(key1);
	}

	/**
	 * 删除指定key1 key2对应的值
	 */
	public void removeEntry(K1 key1, K2 key2) {
		// Removing the last key2 leaves an empty inner map under key1, so containsKey still
		// returns true for it.
		ConcurrentHashMap<K2, V> m = map.get(key1);
		if (m != null) {
			m.remove(key2);
		}
	}

	public void clear() {
		// Inner maps are emptied first, so maps obtained earlier through getMap end up empty too,
		// whereas remove(key1) only detaches its map.
		if (map.size() > 0) {
			for (ConcurrentHashMap<K2, V> ele : map.values()) {
				ele.clear();
			}
			map.clear();
		}
	}
}
