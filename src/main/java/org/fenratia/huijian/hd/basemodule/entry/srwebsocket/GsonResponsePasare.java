/*
 * Parses a JSON string into a CommonResponse and returns its data part. The class is its own
 * ParameterizedType, passed as the Type argument to GsonUtil.parseObject. getRawType supplies
 * CommonResponse, and getActualTypeArguments reads T from the runtime class's generic superclass,
 * so T is only known when this class is subclassed with a concrete type argument.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class GsonResponsePasare<T> implements ParameterizedType {
    private final SRLog log = new SRLog(GsonResponsePasare.class.getName(), BaseAppConfigure.LOG_LEVE);

    public T deal(String json) {
        // Passes this object as the target type, so the parser sees CommonResponse with whatever
        // getActualTypeArguments returns.
        CommonResponse<T> response = (CommonResponse<T>) GsonUtil.parseObject(json, this);
        return response.getData();
    }

    @Override
    public Type[] getActualTypeArguments() {
        // For an anonymous subclass such as new GsonResponsePasare<List<Foo>>(){}, the generic
        // superclass is GsonResponsePasare<List<Foo>>, giving [List<Foo>]. A plain new
        // GsonResponsePasare<Foo>() has Object as its superclass, which is a Class, so this method
        // throws.
        Class clz = getClass();
        Type genType = clz.getGenericSuperclass();
        if (genType instanceof Class) {
            throw new RuntimeException("missing type parameter");
        }
        return ((ParameterizedType) genType).getActualTypeArguments();
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks CommonResponse as a top-level type rather than a nested one.
        return null;
    }

    @Override
    public Type getRawType() {
        return CommonResponse.class;
    }
}
