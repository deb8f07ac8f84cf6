// Stand-in for NeoForge 21.1: reflective access to private fields.
package net.neoforged.fml.util;

import java.lang.reflect.Field;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {}
    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String fieldName) {
        try {
            Field field = classToAccess.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (ReflectiveOperationException e) {
            // NeoForge throws its own field-access exceptions instead of this one.
            throw new IllegalStateException("Cannot set " + classToAccess.getName() + "." + fieldName, e);
        }
    }
}
