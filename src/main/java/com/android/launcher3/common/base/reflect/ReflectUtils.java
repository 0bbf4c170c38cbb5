package com.android.launcher3.common.base.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that look through the class and its superclasses.
 */
public class ReflectUtils {

    /**
     * @return the named field made accessible, or null if absent or not accessible
     */
    public static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * @return the named method with these parameter types made accessible, or null if absent or
     *         not accessible
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
