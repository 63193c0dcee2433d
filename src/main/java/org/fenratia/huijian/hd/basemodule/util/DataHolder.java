/*
 * Process-wide lazy singleton that maps string tags to weakly held objects, so values can be
 * passed around without keeping them alive.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    private static volatile DataHolder instance;
    private Map dataList = new HashMap();

    public static DataHolder getInstance() {

        if (instance == null) {

            synchronized(DataHolder.class) {
                if (instance == null) {
                    instance = new DataHolder();
                }

            }
        }

        return instance;
    }

    public Object getData(String dataTag) {
        WeakReference reference = (WeakReference)this.dataList.get(dataTag);
        // Returns null both for an unknown tag and for a value that has already been
        // garbage-collected; callers cannot tell the two cases apart.
        return reference != null?reference.get():null;
    }

    public void setData(String dataTag, Object data) {
        this.dataList.put(dataTag, new WeakReference(data));
    }
}
