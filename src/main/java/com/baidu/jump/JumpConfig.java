package com.baidu.jump;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转路由表: the app's scheme and the short names that jump urls and components use
 * ("0$0" is the in-app web page that http urls open). Names not in the table are used as given.
 */
public class JumpConfig {

	private static JumpConfig sInstance;

	private final RouteTable routeTable = new RouteTable("miti");
	private final Map<String, String> packageNames = new HashMap<String, String>();
	private final Map<String, String> classNames = new HashMap<String, String>();
	private final Map<String, String> handlerClasses = new HashMap<String, String>();

	private JumpConfig() {
		packageNames.put("0", "com.baidu.k12edu.page.webview.webactivity");
		classNames.put("0", "CommonWebActivity");
	}

	public static synchronized JumpConfig getInstance() {
		if (sInstance == null) {
			sInstance = new JumpConfig();
		}
		return sInstance;
	}

	public RouteTable getRouteTable() {
		return routeTable;
	}

	public String resolvePackageName(String name) {
		return resolve(packageNames, name);
	}

	public String resolveClassName(String name) {
		return resolve(classNames, name);
	}

	public String resolveHandlerClass(String name) {
		return resolve(handlerClasses, name);
	}

	private static String resolve(Map<String, String> table, String name) {
		String value = table.get(name);
		return value != null ? value : name;
	}

	/** The scheme of the app's own jump urls and the handlers registered per product and kind. */
	public static class RouteTable {
		private final String scheme;
		private final Map<String, String> handlers = new HashMap<String, String>();

		RouteTable(String scheme) {
			this.scheme = scheme;
		}

		public String getScheme() {
			return scheme;
		}

		public String findHandler(String productId, String target, int kind) {
			return handlers.get(productId + "|" + kind + "|" + target);
		}
	}
}
