package org.fenratia.huijian.hd.basemodule.entry;

/**
 * 线程执行
 */

public class MyClass {
    //对象
    public Object object;
    //需要调用方法的名字
    public String methodName;
}
