/*
 * Parses a JSON string into a PushResponse and returns its content. Like GsonResponsePasare, it
 * acts as its own ParameterizedType: getRawType returns PushResponse and T is read from the
 * runtime class's generic superclass. It therefore needs an anonymous subclass with a concrete
 * type argument, or the type lookup throws.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class  PushResponsePasare<T> implements ParameterizedType {
    private final SRLog log = new SRLog(PushResponsePasare.class.getName(), BaseAppConfigure.LOG_LEVE);

    public T deal(String json) {
        // Uses this object as the Type, so the parser targets PushResponse with the resolved T.
        PushResponse<T> response = (PushResponse<T>) GsonUtil.parseObject(json, this);
        return response.getContent();
    }

    @Override
    public Type[] getActualTypeArguments() {
        Class clz = getClass();
        // Logs the runtime class at error level every time the type arguments are resolved.
        log.E("CONNECT_WEBSOCKET..getActualTypeArguments: " + clz);
        // A direct instance has Object as its superclass, which is a Class, so the check below
        // throws "missing type parameter".
        Type genType = clz.getGenericSuperclass();
        if (genType instanceof Class) {
            throw new RuntimeException("missing type parameter");
        }
        return ((ParameterizedType) genType).getActualTypeArguments();
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return PushResponse.class;
    }
}
