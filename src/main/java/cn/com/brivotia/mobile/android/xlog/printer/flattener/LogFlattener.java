package cn.com.brivotia.mobile.android.xlog.printer.flattener;

import androidx.annotation.Keep;

import cn.com.brivotia.mobile.android.xlog.flattener.Flattener;

/**
 * @Deprecated, Please use {@link cn.com.brivotia.mobile.android.xlog.flattener.Flattener}
 */
@Deprecated
@Keep
public interface LogFlattener extends Flattener {

}
