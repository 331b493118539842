package com.smart.system.cps.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A POST request to the CPS server: the subclass's fields are the JSON body, its type argument the
 * reply type, and the path the endpoint under the host.
 */
public abstract class Body<T> {

    public transient final String path;

    protected Body(String path) {
        this.path = path;
    }

    public Type replyType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
