// Stand-in for the ixrerex SDK's model store com.ixrerex.persistence.DataAccess (served by no
// registry): keeps one model per class for the process (the SDK's models are shared by its
// activities, fragments and calls), until it is deleted.
package com.ixrerex.persistence;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataAccess {

    private static final Map<Class<?>, Object> MODELS = new ConcurrentHashMap<>();

    private DataAccess() {
    }

    public static <T> T load(Context context, Class<T> modelClass) {
        return modelClass.cast(MODELS.get(modelClass));
    }

    public static <T> void update(Context context, Class<T> modelClass, T model) {
        if (model == null) {
            MODELS.remove(modelClass);
        } else {
            MODELS.put(modelClass, model);
        }
    }

    public static void delete(Context context, Class<?>... modelClasses) {
        for (Class<?> modelClass : modelClasses) {
            MODELS.remove(modelClass);
        }
    }
}
