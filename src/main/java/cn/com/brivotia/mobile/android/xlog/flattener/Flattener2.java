package cn.com.brivotia.mobile.android.xlog.flattener;

/** A Flattener that a file printer configuration takes. */
public interface Flattener2 extends Flattener {
}
