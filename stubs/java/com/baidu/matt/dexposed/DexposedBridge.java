package com.baidu.matt.dexposed;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the dexposed hooking library (not served; see README). Hooking methods at run time
 * needs the Android runtime, so canDexposed() is false here. findAndHookMethod still resolves the
 * method (a wrong name or signature fails as it would on a device) and records the hook, which
 * never fires; its Unhook removes the record.
 */
public class DexposedBridge {
    private static final Map<Member, List<XC_MethodHook>> HOOKS = new HashMap<Member, List<XC_MethodHook>>();

    public static boolean canDexposed() {
        return false;
    }

    /** Parameter types as classes or type names ("int", "java.lang.String"), then the callback. */
    public static XC_MethodHook.Unhook findAndHookMethod(Class<?> clazz, String methodName, Object... typesAndCallback) {
        XC_MethodHook callback = (XC_MethodHook) typesAndCallback[typesAndCallback.length - 1];
        Class<?>[] types = new Class<?>[typesAndCallback.length - 1];
        for (int i = 0; i < types.length; i++) {
            Object type = typesAndCallback[i];
            types[i] = type instanceof Class ? (Class<?>) type : typeOf((String) type, clazz.getClassLoader());
        }
        Member method;
        try {
            method = clazz.getDeclaredMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + methodName);
        }
        synchronized (HOOKS) {
            List<XC_MethodHook> hooks = HOOKS.get(method);
            if (hooks == null) {
                hooks = new ArrayList<XC_MethodHook>();
                HOOKS.put(method, hooks);
            }
            hooks.add(callback);
        }
        return callback.new Unhook(method);
    }

    static void unhookMethod(Member method, XC_MethodHook callback) {
        synchronized (HOOKS) {
            List<XC_MethodHook> hooks = HOOKS.get(method);
            if (hooks != null) {
                hooks.remove(callback);
            }
        }
    }

    private static Class<?> typeOf(String name, ClassLoader loader) {
        switch (name) {
            case "int": return int.class;
            case "long": return long.class;
            case "boolean": return boolean.class;
            case "float": return float.class;
            case "double": return double.class;
            case "short": return short.class;
            case "byte": return byte.class;
            case "char": return char.class;
            default:
                try {
                    return Class.forName(name, false, loader);
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(name);
                }
        }
    }
}
