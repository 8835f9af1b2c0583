/*
 * Parses reply text into T with fastjson. onSuccess and onError do nothing unless a subclass
 * overrides them.
 */
package com.dalverex.libnetwork;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T is read from the subclass's generic superclass, e.g. new JsonCallback&lt;BaseBean&gt;() {}.
 */
public abstract class JsonCallback<T> implements Convert<T> {

    public void onSuccess(ApiResponse<T> response) {
    }

    public void onError(ApiResponse<T> response) {
    }

    @Override
    public T convert(String response, Type type) {
        return JSON.parseObject(response, type);
    }

    Type getType() {
        // A subclass that extends JsonCallback without a type argument gets a plain Class here,
        // and the cast throws.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
