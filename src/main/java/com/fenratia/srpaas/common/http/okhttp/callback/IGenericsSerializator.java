package com.fenratia.srpaas.common.http.okhttp.callback;

/** Turns a response text into an object of the class. */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
