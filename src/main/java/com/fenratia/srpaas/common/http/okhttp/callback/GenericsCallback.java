/*
 * Parses a response into the type argument a subclass fixes: new GenericsCallback<User>(s){...}
 * yields s.transform(text, User.class). For String the raw text is returned without the
 * serializator.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * The body as the subclass's type argument, read by the serializator (text itself for String).
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String text = response.body().string();
        // Reads the first type argument of the direct superclass, so that argument must be a plain
        // class.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) text;
        }
        return serializator.transform(text, (Class<T>) type);
    }
}
