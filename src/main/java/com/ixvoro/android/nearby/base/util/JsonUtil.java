/*
 * Serialises objects to JSON and parses JSON back through one lazily built, shared Jackson
 * ObjectMapper. Every conversion method swallows its exception, logs it and returns null, so
 * callers must treat null as failure. The mapper reads and writes fields directly, formats dates
 * in the default zone, understands Joda time types, ignores unknown JSON properties and leaves out
 * null values.
 */
package com.ixvoro.android.nearby.base.util;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class JsonUtil {

    private final static String TAG = "JsonUtil";
    private static ObjectMapper objectMapper;

    private final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 将对象转成json字符串
     */
    public static String toJson(Object obj) {
        String json = null;
        try {
            json = getObjectMapper().writeValueAsString(obj);
        } catch (Exception e) {
            Log.e(TAG, "writeValueAsString:" + e);
        }

        return json;
    }

    /**
     * 转换成泛型对象
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T fromJson(String json, TypeReference valueTypeRef) {
        T t = null;
        try {
            t = (T) getObjectMapper().readValue(json, valueTypeRef);
        } catch (Exception e) {
            Log.e(TAG, "readValue:" + e);
        }
        return t;
    }

    @SuppressWarnings({"unchecked"})
    public static <T> T fromJson(String json, Class<T> valueType) {
        T t = null;
        try {
            t = (T) getObjectMapper().readValue(json, valueType);
        } catch (Exception e) {
            Log.e(TAG, "readValue:" + e);
        }
        return t;
    }

    @SuppressWarnings({"unchecked"})
    public static <T> T fromJson(String json, JavaType valueType) {
        T t = null;
        try {
            t = (T) getObjectMapper().readValue(json, valueType);
        } catch (Exception e) {
            Log.e(TAG, "readValue:" + e);
        }
        return t;
    }

    /**
     * synchronized so concurrent first calls cannot build two mappers. The mapper is fully
     * configured before it is stored, and later calls return the same instance.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // With field visibility ANY, private fields are mapped even when a class has no
            // getters or setters.
            objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

            // Plain java.util.Date values are written and read as "yyyy-MM-dd HH:mm:ss", for
            // example "2020-01-05 08:30:00", in the device's default locale and zone.
            SimpleDateFormat mdf = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            TimeZone timeZone = TimeZone.getDefault();
            objectMapper.setDateFormat(mdf);
            mdf.setTimeZone(timeZone);

            // 这里直接使用DateTimeZone的默认时区
            objectMapper.setTimeZone(DateTimeZone.getDefault().toTimeZone());
            // 注册JodaModule
            objectMapper.registerModule(new JodaModule());

            // 忽略多出来的字段
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // 设置null不被序列化
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
        return objectMapper;
    }
}
