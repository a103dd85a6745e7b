/*
 * Registers the public static methods of a given class whose first parameter is a WebView, keying
 * each by its name plus one suffix per further parameter, and returns the registered keys as one
 * comma-joined string. invoke looks up such a key, puts the WebView first in the argument list,
 * narrows numeric arguments to the parameter's primitive type, calls the method with no receiver
 * and turns its result into a string. The key map is shared by every class registered on the same
 * instance, so keys accumulate across calls. invoke needs at least one collectProtocolNames call
 * first, because the map is created there.
 */
package com.baidu.commonx.hybrid.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

public final class BridgeProtocols {

    /**
     * Built lazily by collectProtocolNames; when two methods produce the same key, the first one
     * registered is kept.
     */
    private HashMap<String, Method> nativeMethods;
    private static final String logTag = "WKHProtocols";

    /**
     * The returned list holds every key in the map, including keys from classes registered
     * earlier, and its order follows HashMap iteration. An empty injectName is reported and yields
     * "".
     */
    public String collectProtocolNames(String injectName, Class<?> nativeClazz) {
        String fullName = "";
        try {
            if (TextUtils.isEmpty(injectName)) {
                throw new Exception("injected name can not be null");
            }
            if (nativeMethods == null) {
                nativeMethods = new HashMap<>();
            }
            /*
             * 只注册修饰符恰为 public static 的方法
             */
            Method nativeMethod[] = nativeClazz.getDeclaredMethods();
            StringBuilder nameBuilder = new StringBuilder();
            for (Method method : nativeMethod) {
                // 9 is Modifier.PUBLIC (1) plus Modifier.STATIC (8), so an added modifier such as
                // final or synchronized excludes the method.
                if (method.getModifiers() == 9) {
                    String methodSignature = buildSignature(method);
                    if (methodSignature != null) {
                        Method existFun = nativeMethods.get(methodSignature);
                        // Overloads whose parameters map to the same suffixes collide, e.g.
                        // f(WebView, int) and f(WebView, long) are both "f_N", and only the first
                        // is kept.
                        if (existFun == null) {
                            nativeMethods.put(methodSignature, method);
                        }
                    }
                }
            }

            Set<String> signatures = nativeMethods.keySet();
            int readPosition = 0;
            for (String signature : signatures) {
                nameBuilder.append(signature);
                ++readPosition;
                // readPosition counts entries, so a comma goes between keys but not after the last
                // one.
                if (readPosition < nativeMethods.size()) {
                    nameBuilder.append(",");
                }
            }
            fullName = nameBuilder.toString();
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage(logTag + "-initWKHProtocols()", e.getMessage());
        }
        return fullName;
    }

    /**
     * 函数命名增加参数签名后缀从而能够支持函数重载
     */
    private static String buildSignature(Method mMethod) {
        // Example: a method foo(WebView, String, double, WKHCallback) gives "foo_S_N_F". A method
        // with only a WebView parameter gives "foo".
        String methodSignature = mMethod.getName();
        Class<?> paramTypes[] = mMethod.getParameterTypes();
        int length = paramTypes.length;
        if (length < 1 || paramTypes[0] != WebView.class) {
            return null;
        }
        for (int i = 1; i < length; i++) {
            if (paramTypes[i] == String.class) {
                methodSignature += "_S";
            } else if (paramTypes[i] == int.class || paramTypes[i] == long.class
                    || paramTypes[i] == float.class || paramTypes[i] == double.class) {
                methodSignature += "_N";
            } else if (paramTypes[i] == boolean.class) {
                methodSignature += "_B";
            } else if (paramTypes[i] == JSONObject.class) {
                methodSignature += "_O";
            } else if (paramTypes[i] == WKHCallback.class) {
                methodSignature += "_F";
            } else {
                // Every other type, boxed numbers such as Integer included, becomes "_P".
                methodSignature += "_P";
            }
        }

        return methodSignature;
    }

    /**
     * 执行js调用的native方法
     */
    public String invoke(WebView view, String actionName, JSONArray args) {

        String response = "";

        try {
            // Slot 0 is always the WebView, so JSON element i goes to slot i + 1. A null args
            // array throws, and the catch below returns "null".
            int argsSize = args.size();
            Object realArgs[] = new Object[argsSize + 1];
            realArgs[0] = view;
            for (int i = 0; i < argsSize; i++) {
                // Elements of any other type leave their slot null.
                Object objArg = args.get(i);
                if (objArg instanceof Integer) {
                    realArgs[i + 1] = (Integer) objArg;
                } else if (objArg instanceof String) {
                    realArgs[i + 1] = (String) objArg;
                } else if (objArg instanceof Double) {
                    realArgs[i + 1] = (Double) objArg;
                } else if (objArg instanceof Float) {
                    realArgs[i + 1] = (Float) objArg;
                } else if (objArg instanceof Long) {
                    realArgs[i + 1] = (Long) objArg;
                } else if (objArg instanceof Boolean) {
                    realArgs[i + 1] = (Boolean) objArg;
                } else if (objArg instanceof JSONObject || objArg instanceof BigDecimal) {
                    realArgs[i + 1] = objArg;
                }
            }
            // actionName must be the full key, e.g. "foo_S_N". An unknown key returns "null"
            // without calling anything.
            Method nativeMethod = nativeMethods.get(actionName);
            if (nativeMethod == null) {
                response = toResultString(null);
            } else {
                Class<?> paramTypes[] = nativeMethod.getParameterTypes();
                // Only slots that also have a declared parameter are narrowed. Example: a Double
                // 3.0 passed for an int parameter becomes 3, and a BigDecimal 2.5 for a long
                // becomes 2.
                for (int i = 1; i < realArgs.length && i < paramTypes.length; i++) {
                    if (realArgs[i] instanceof Number) {
                        realArgs[i] = toNumberArg((Number) realArgs[i], paramTypes[i]);
                    }
                }
                // A null receiver works because only static methods are registered. If the
                // argument count or types do not match, Method.invoke throws.
                Object obj = nativeMethod.invoke(null, realArgs);
                response = toResultString(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(logTag + "-callNativeFun()", e.getMessage());
            // Every failure gives "null", including an exception thrown inside the native method.
            response = toResultString(null);
        }
        return response;
    }

    /**
     * A type that is not int, long, float or double gets the Number back unchanged.
     */
    private static Object toNumberArg(Number number, Class<?> type) {
        if (type == int.class) {
            return number.intValue();
        } else if (type == long.class) {
            return number.longValue();
        } else if (type == float.class) {
            return number.floatValue();
        } else if (type == double.class) {
            return number.doubleValue();
        }
        return number;
    }

    /**
     * Only double quotes in a String result are backslash-escaped, e.g. say "hi" becomes say
     * \"hi\". A null result becomes the text "null". Types not listed here are serialized with
     * fastjson.
     */
    private String toResultString(Object object) {
        String response = "";
        if (object == null) {
            response += "null";
        } else if (object instanceof String) {
            response += ((String) object).replace("\"", "\\\"");
        } else if (object instanceof Integer) {
            response += String.valueOf((Integer) object);
        } else if (object instanceof Long) {
            response += String.valueOf((Long) object);
        } else if (object instanceof Boolean) {
            response += String.valueOf((Boolean) object);
        } else if (object instanceof Float) {
            response += String.valueOf((Float) object);
        } else if (object instanceof Double) {
            response += String.valueOf((Double) object);
        } else if (object instanceof JSONObject) {
            response += String.valueOf((JSONObject) object);
        } else {
            response = JSON.toJSONString(object);
        }

        return response;
    }
}
