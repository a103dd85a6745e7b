/*
 * Hooks the methods listed in a JSON configuration and reports their calls. installHooks turns
 * each entry into a hook on the named method plus a HookConfig keyed by the hooked Member.
 * ReportHook or ExceptionReportHook then call dispatchHook, which looks up that config and filters
 * by parameter or return rules. It then gathers arguments, fields, method results, cuid, timing or
 * a stack trace, as the option bits ask, and passes them to MonitorDispatcher. The serializer is
 * stored before any hook is placed and is used for every reported value.
 */
package com.baidu.matt.APPMonitor;

import android.os.Looper;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.DeviceUtils;
import com.baidu.matt.utils.MLog;
import com.baidu.matt.utils.ReflectUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MethodHookManager {
	/**
	 * Every access synchronizes on the map itself, because hooked calls can run on threads other
	 * than the one installing the hooks.
	 */
	private static final Map<Member, HookConfig> configsByMethod = new HashMap<Member, HookConfig>();
	private static final XC_MethodHook normalHook = new ReportHook();
	private static final XC_MethodHook exceptionHook = new ExceptionReportHook();
	private static IParameterSerializer serializer;

	public static void installHooks(JSONArray behaviorsArray, IParameterSerializer serializer) {
		MethodHookManager.serializer = serializer;
		// In exception-only mode every listed method gets the exception hook; otherwise each gets
		// the normal reporting hook.
		if (APPMonitor.onlyCollectionException()) {
			hookMethods(behaviorsArray, exceptionHook);
		} else {
			hookMethods(behaviorsArray, normalHook);
		}
	}

	static String serialize(Object input) {
		return serializer.serialize(input);
	}

	/**
	 * Each entry names a class, a method and optional "paramters" with a type and rules. The types
	 * go in order into the argument list, followed by the hook, and are passed to
	 * findAndHookMethod. A failure in one entry is logged and the loop moves on to the next.
	 */
	private static void hookMethods(JSONArray behaviorsArray, XC_MethodHook methodHook) {
		for (int i = 0, c = behaviorsArray.length(); i < c; i++) {
			try {
				if (behaviorsArray.isNull(i))
					continue;
				JSONObject caseJsonObject = behaviorsArray.getJSONObject(i);
				String className = caseJsonObject.getString("classname");
				String methodName = caseJsonObject.getString("methodname");
				JSONArray[] paramRules = null;
				List<Object> targetArray = new ArrayList<Object>(10);
				// An entry without "paramters" hooks the overload that takes no arguments.
				if (caseJsonObject.has("paramters")) {
					JSONArray paramtersArray = caseJsonObject.getJSONArray("paramters");
					int paramtersLength = paramtersArray.length();
					if (paramtersLength > 0) {
						paramRules = new JSONArray[paramtersLength];
						for (int k = 0, l = paramtersArray.length(); k < l; k++) {
							JSONObject parameter = paramtersArray.getJSONObject(k);
							targetArray.add(parameter.getString("type"));
							if (parameter.has("rules")) {
								JSONArray rulesArray = parameter.getJSONArray("rules");
								paramRules[k] = rulesArray;
							} else {
								// An empty slot keeps the rule indices aligned with the argument
								// positions.
								paramRules[k] = null;
							}
						}
					}
				}
				targetArray.add(methodHook);
				Class<?> targetClass = ReflectUtils.findClass(className, false);
				XC_MethodHook.Unhook unhook = DexposedBridge.findAndHookMethod(targetClass, methodName, targetArray.toArray());
				synchronized (configsByMethod) {
					// The hooked Member is the key that dispatchHook later looks up through
					// param.method; a second entry for the same method replaces the earlier
					// config.
					configsByMethod.put(unhook.getHookedMethod(), new HookConfig(caseJsonObject, paramRules));
				}
			} catch (JSONException e) {
				MLog.d("hookMethods", e);
			} catch (ClassNotFoundException e) {
				MLog.d("hookMethods", e);
			} catch (Throwable e) {
				MLog.d("hookMethods", e);
			}
		}
	}

	/**
	 * before=true gathers details before the call and false reports the outcome after it; checkAll
	 * skips rule filtering. Methods without a config return at once.
	 */
	static void dispatchHook(XC_MethodHook.MethodHookParam param, boolean before, boolean checkAll) {
		HookConfig config;
		synchronized (configsByMethod) {
			config = configsByMethod.get(param.method);
		}
		if (config == null)
			return;
		int methodOption = config.option;
		if (before) {
			List<RuleMatcher.MatchResult> paramMatches = null;
			// Without parameter rules every call is collected. With rules, a call is collected
			// only when some argument's rules yield a result, and matchRule adds one when a
			// condition does not hold.
			boolean needCollect = checkAll || config.paramRules == null;
			if (!needCollect) {
				for (int i = 0; i < param.args.length; ++i) {
					// A fresh list per argument means the report carries only the results of the
					// first argument that yielded any; without rule filtering, paramMatches stays
					// null.
					paramMatches = new ArrayList<RuleMatcher.MatchResult>(1);
					// Arguments past the end of the rule array, or with no rule, are not checked.
					if (i < config.paramRules.length && config.paramRules[i] != null) {
						RuleMatcher.matchRule(config.paramRules[i], param.args[i], paramMatches);
						if (paramMatches.size() > 0) {
							needCollect = true;
							break;
						}
					}
				}
			}
			if (!needCollect) {
				return;
			}
			List<String> parameters = null;
			// Bit 0x01, or any parameter rules, makes every argument get serialized; bit 0x08 adds
			// the cuid.
			if ((methodOption & 0x01) != 0 || config.paramRules != null) {
				parameters = new ArrayList<String>();
				for (Object p : param.args) {
					parameters.add(serialize(p));
				}
			}
			String cuid;
			if ((methodOption & 0x08) != 0) {
				cuid = DeviceUtils.getCuid(APPMonitor.context());
			} else {
				cuid = null;
			}
			Map<String, String> context = null;
			// Each field name is read reflectively from the hooked instance and serialized under
			// that name.
			if (config.fields != null && config.fields.size() > 0) {
				context = new HashMap<String, String>(config.fields.size());
				for (String field : config.fields) {
					Object o = ReflectUtils.getFieldValue(param.thisObject, field);
					context.put(field, serialize(o));
				}
			}
			Map<String, String> methodResult = null;
			if (config.methods != null && config.methods.size() > 0) {
				methodResult = new HashMap<String, String>(config.methods.size());
				for (String m : config.methods) {
					Object o = ReflectUtils.invokeMethod(param.thisObject, m);
					methodResult.put(m, serialize(o));
				}
			}
			MonitorDispatcher.reportBehaviorDetail(config.caseId, currentThreadName(), parameters, cuid, context, methodResult,
					paramMatches);
		} else {
			Long elapsedTime = null;
			List<RuleMatcher.MatchResult> returnMatches = null;
			String returnValue = null;
			// A thrown exception takes precedence, and its full stack trace is sent as the return
			// value whatever the option bits are.
			Throwable exception = param.getThrowable();
			if (exception != null) {
				StringWriter error = new StringWriter();
				PrintWriter writer = new PrintWriter(error);
				exception.printStackTrace(writer);
				writer.flush();
				returnValue = error.toString();
			} else if ((methodOption & 0x02) != 0 && param.hasReturnValue()) {
				// When return rules exist and checkAll is off, a result that yields no rule
				// results sends no report at all, not even the timing.
				if (!checkAll && config.returnRules != null) {
					returnMatches = new ArrayList<RuleMatcher.MatchResult>(1);
					RuleMatcher.matchRule(config.returnRules, param.getResult(), returnMatches);
					if (returnMatches.size() == 0)
						return; // 无匹配
				}
				returnValue = serialize(param.getResult());
			}
			// Bit 0x04 adds the call's duration, truncated to milliseconds: a start of 1,000,000
			// ns and an end of 6,500,000 ns give 5 ms.
			if ((methodOption & 0x04) != 0) {
				long endNanos = System.nanoTime();
				elapsedTime = TimeUnit.NANOSECONDS.toMillis(endNanos - param.startNanos);
			}
			MonitorDispatcher.reportPageEvent(config.caseId, currentThreadName(), elapsedTime, returnValue, returnMatches);
		}
	}

	static String currentThreadName() {
		// A thread without a Looper has a null myLooper, which never equals the main Looper, so it
		// is reported by its thread name.
		return Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName();
	}

	// 上报类配置
	private static class HookConfig {
		/**
		 * "noId" when the entry has no caseId or it cannot be read as a string.
		 */
		public String caseId;
		/**
		 * Bit flags read by dispatchHook; 0 adds no optional data.
		 */
		public int option = 0x00;
		/**
		 * Left null when absent or when every name is blank, so dispatchHook skips the reflective
		 * reads.
		 */
		public List<String> fields;
		public List<String> methods;
		public RuleParser.RuleNode[] paramRules;
		public RuleParser.RuleNode returnRules;

		/**
		 * Each section is parsed on its own, and an error in one is logged or ignored without
		 * affecting the others.
		 */
		HookConfig(JSONObject caseJSONObject, JSONArray[] paramRules) {
			if (caseJSONObject.has("caseId")) {
				try {
					caseId = caseJSONObject.getString("caseId");
				} catch (JSONException e) {
					caseId = "noId";
				}
			} else {
				caseId = "noId";
			}
			if (caseJSONObject.has("option")) {
				try {
					option = caseJSONObject.getInt("option");
				} catch (JSONException e) {
					MLog.e(e.getMessage());
				}
			}
			if (caseJSONObject.has("context")) {
				try {
					JSONObject context = caseJSONObject.getJSONObject("context");
					if (context.has("fields")) {
						JSONArray fieldArray = context.getJSONArray("fields");
						if (fieldArray.length() > 0) {
							fields = new ArrayList<String>(fieldArray.length());
							for (int i = 0; i < fieldArray.length(); ++i) {
								String s = fieldArray.getString(i);
								if (s != null) {
									s = s.trim();
									if (s.length() > 0) {
										fields.add(s);
									}
								}
							}
							if (fields.size() == 0) {
								fields = null;
							}
						}
					}
					if (context.has("methods")) {
						JSONArray methodArray = context.getJSONArray("methods");
						if (methodArray.length() > 0) {
							methods = new ArrayList<String>(methodArray.length());
							for (int i = 0; i < methodArray.length(); ++i) {
								String s = methodArray.getString(i);
								if (s != null) {
									s = s.trim();
									if (s.length() > 0) {
										methods.add(s);
									}
								}
							}
							if (methods.size() == 0) {
								methods = null;
							}
						}
					}
				} catch (JSONException e) {
					MLog.e(e.getMessage());
				}
			}
			// The node array is created only when some entry has a non-empty rule array, so
			// otherwise dispatchHook treats the method as unfiltered. A parse error stops the
			// loop, but entries parsed before it are kept.
			if (paramRules != null) {
				try {
					for (int i = 0; i < paramRules.length; ++i) {
						if (paramRules[i] != null && paramRules[i].length() > 0) {
							if (this.paramRules == null) {
								this.paramRules = new RuleParser.RuleNode[paramRules.length];
							}
							this.paramRules[i] = RuleParser.parse(paramRules[i]);
						}
					}
				} catch (Exception e) {
				}
			}
			if (caseJSONObject.has("retRules")) {
				try {
					JSONArray retRules = caseJSONObject.getJSONArray("retRules");
					// An empty retRules array leaves returnRules null, which disables return
					// filtering.
					if (retRules.length() > 0) {
						returnRules = RuleParser.parse(retRules);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
