/*
 * Stores a target name, a method name and the arguments for calling that method.
 */
package com.baidu.kspush.log;

final class MethodCall {
	/**
	 * 需要执行的对象
	 */
	public String name;
	/**
	 * 需要执行的方法
	 */
	public String method;
	/**
	 * 调用该方法的参数
	 */
	public Object[] args;


	MethodCall(String name, String method, Object[] args) {
		this.name = name;
		this.method = method;
		this.args = args;
	}

}
