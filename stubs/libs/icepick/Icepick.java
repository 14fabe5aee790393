// Replacement for Icepick (frankiesardo:icepick 3.2.0, Clojars-only): saves and restores the @State fields of
// an object (its class and superclasses) in a Bundle by reflection, instead of the generated $$Icepick classes.
// Key of a field: "<declaring class name>$$Icepick.<field name>". A field whose @State names a Bundler is passed
// to that Bundler (one instance per Bundler class); the others are stored by their runtime type (primitives and
// boxes, String, CharSequence, Bundle, Parcelable, Parcelable arrays/lists, Serializable incl. enums, arrays and
// serializable lists). As with the real library, restore does nothing for a null Bundle and otherwise sets every
// @State field, to null / 0 / false when the Bundle lacks its key.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Icepick {

    private static final String BASE_KEY = "$$Icepick.";
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Map<Class<?>, Bundler<Object>> BUNDLERS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        if (target == null || state == null) {
            return;
        }
        try {
            for (Field field : stateFields(target.getClass())) {
                String key = key(field);
                Object value = field.get(target);
                Bundler<Object> bundler = bundler(field);
                if (bundler != null) {
                    bundler.put(key, value, state);
                } else {
                    put(state, key, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to save state for " + target, e);
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (target == null || state == null) {
            return;
        }
        try {
            for (Field field : stateFields(target.getClass())) {
                String key = key(field);
                Bundler<Object> bundler = bundler(field);
                Object value = bundler != null ? bundler.get(key, state) : state.get(key);
                Class<?> type = field.getType();
                if (type.isPrimitive()) {
                    field.set(target, value != null ? value : Array.get(Array.newInstance(type, 1), 0));
                } else {
                    field.set(target, convert(type, value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to restore state for " + target, e);
        }
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + BASE_KEY + field.getName();
    }

    private static synchronized List<Field> stateFields(Class<?> cls) {
        List<Field> fields = FIELDS.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                    break;
                }
                // setAccessible lets private @State fields be saved and restored here, and static
                // ones are skipped without error, whereas Icepick's annotation processor rejects
                // private and static @State fields at compile time.
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(State.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(cls, fields);
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static synchronized Bundler<Object> bundler(Field field) {
        Class<? extends Bundler> cls = field.getAnnotation(State.class).value();
        if (cls == null || cls == Bundler.class) {
            return null;
        }
        Bundler<Object> bundler = BUNDLERS.get(cls);
        if (bundler == null) {
            try {
                Constructor<? extends Bundler> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                bundler = ctor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Unable to create bundler " + cls.getName(), e);
            }
            BUNDLERS.put(cls, bundler);
        }
        return bundler;
    }

    @SuppressWarnings("unchecked")
    private static void put(Bundle state, String key, Object value) {
        if (value == null) {
            state.remove(key);
        } else if (value instanceof Integer) {
            state.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            state.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            state.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            state.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            state.putDouble(key, (Double) value);
        } else if (value instanceof Short) {
            state.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            state.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            state.putChar(key, (Character) value);
        } else if (value instanceof String) {
            state.putString(key, (String) value);
        } else if (value instanceof Bundle) {
            state.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            state.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            state.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof List && allParcelable((List<?>) value)) {
            state.putParcelableArrayList(key, new ArrayList<>((List<Parcelable>) value));
        } else if (value instanceof Serializable) {
            state.putSerializable(key, (Serializable) value);
        } else if (value instanceof CharSequence) {
            state.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof List) {
            state.putSerializable(key, new ArrayList<>((List<?>) value));
        } else {
            throw new IllegalArgumentException("Icepick cannot store " + value.getClass().getName() + " (" + key + ")");
        }
    }

    private static boolean allParcelable(List<?> list) {
        if (list.isEmpty()) {
            return false;
        }
        for (Object o : list) {
            if (!(o instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    /** Fits a stored value to the field's declared type (Parcelable[] to a typed array, lists to the field's list type). */
    private static Object convert(Class<?> type, Object value) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type.isArray() && value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object array = Array.newInstance(type.getComponentType(), length);
            for (int i = 0; i < length; i++) {
                Array.set(array, i, Array.get(value, i));
            }
            return array;
        }
        if (type.isAssignableFrom(ArrayList.class) && value instanceof List) {
            return new ArrayList<>((List<?>) value);
        }
        return value;
    }
}
