package org.fenratia.huijian.hd.basemodule.modules.base;

/**
 * Base of the modules that hand out their services.
 */
public abstract class BaseModule {
}
