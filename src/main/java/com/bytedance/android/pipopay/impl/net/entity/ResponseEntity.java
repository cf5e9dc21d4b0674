package com.bytedance.android.pipopay.impl.net.entity;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/** A pay server answer; code 0 is success. Fields are read from JSON by their {@link JsonName}. */
public class ResponseEntity {
    @JsonName("code")
    public int code;
    @JsonName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public static <T extends ResponseEntity> T parse(String body, Class<T> type) throws Exception {
        return read(new JSONObject(body), type);
    }

    private static <T> T read(JSONObject json, Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonName name = field.getAnnotation(JsonName.class);
                if (name == null || json.isNull(name.value())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                Object value;
                if (fieldType == int.class) {
                    value = json.getInt(name.value());
                } else if (fieldType == long.class) {
                    value = json.getLong(name.value());
                } else if (fieldType == boolean.class) {
                    value = json.getBoolean(name.value());
                } else if (fieldType == String.class) {
                    value = json.getString(name.value());
                } else {
                    value = read(json.getJSONObject(name.value()), fieldType);
                }
                field.setAccessible(true);
                field.set(entity, value);
            }
        }
        return entity;
    }
}
