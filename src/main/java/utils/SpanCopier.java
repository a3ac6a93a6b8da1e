package utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the public fields of one span record into another of the same class.
 */
public class SpanCopier {

    public static void copy(Object from, Object to) {
        for (Field field : to.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                // The span records are inner classes of other packages' views, so their public
                // fields are still out of reach without this.
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
