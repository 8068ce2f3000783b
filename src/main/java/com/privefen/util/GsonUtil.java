/*
 * Holds one shared Gson set up for the server's date pattern and lenient Double reading, and uses
 * it to decode JSON replies into Response envelopes with a typed model. The Class overload decodes
 * in two passes. The Type overload decodes once and swallows errors. parseJson uses a plain Gson
 * without these adapters.
 */
package com.privefen.util;

import com.privefen.model.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zenlanex.common.utils.LogUtil;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class GsonUtil {
    private static String pattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * A date string that does not match pattern becomes null rather than failing the whole parse.
     * setDateFormat applies the same pattern when dates are written.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                Date date = null;
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    String dateStr = json.getAsString();
                    date = sdf.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date;
            }
        }).setDateFormat(pattern).registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {

            @Override
            public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // A Double value that cannot be read as a number, such as a non-numeric string,
                // becomes 0 instead of throwing.
                double cost = 0;
                try {
                    cost = json.getAsDouble();
                } catch (Exception e) {
                    cost = 0;
                }
                return cost;
            }
        }).create();



    private static final String TAG = GsonUtil.class.getName();



    /**
     * 获取gson解析后结果
     *
     */
    @SuppressWarnings("unchecked")
    public static <T> Response<T> getRemoteResult(String json, Class<T> clazz) {
        // The first pass reads status, message and an untyped model. The model is then written
        // back to JSON and read again as clazz, so nested objects get the caller's type. Parse
        // errors here propagate.
        Type type = new TypeToken<Response<Object>>() {
        }.getType();
        Response<Object> tempResult = gson.fromJson(json, type);
        Response<T> result = new Response<T>();
        result.setMessage(tempResult.getMessage());
        result.setStatus(tempResult.getStatus());
        if (tempResult.getModel() == null) {
            // Matches by simple name, so any clazz named Map qualifies. In that case the whole
            // reply, envelope included, becomes the model.
            if (clazz.getSimpleName().equals(Map.class.getSimpleName())) {
                Map map = gson.fromJson(json, Map.class);
                result.setModel((T) map);
            }
            // 没有返回数据
        } else {
            T model = gson.fromJson(gson.toJson(tempResult.getModel()), clazz);
            result.setModel(model);
        }
        return result;
    }

    public static <T> T getRemoteResult(String json, Type type) {
        T result = null;
        try {
            // Any exception is logged and leaves the result null, so callers must check for null.
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(TAG, "gso解析失败");
        }
        return result;
    }

    public static <T> T parseJson(String jsonStr, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, clazz);
    }
}
