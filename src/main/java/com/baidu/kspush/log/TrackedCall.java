/*
 * Stores a method name and its arguments for a tracked call.
 */
package com.baidu.kspush.log;

final class TrackedCall {
	public String method;
	public Object[] args;


	public TrackedCall(KsTracker name, String method, Object[] args) {
		this.method = method;
		this.args = args;
	}

}
