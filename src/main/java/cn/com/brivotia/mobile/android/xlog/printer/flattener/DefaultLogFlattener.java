package cn.com.brivotia.mobile.android.xlog.printer.flattener;

import androidx.annotation.Keep;

import cn.com.brivotia.mobile.android.xlog.flattener.DefaultFlattener;

/**
 * @Deprecated, Please change to
 * {@link cn.com.brivotia.mobile.android.xlog.flattener.DefaultFlattener}
 */
@Deprecated
@Keep
public class DefaultLogFlattener extends DefaultFlattener {

}
