package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

/**
 * Implemented by content views so a container can ask, for each direction, whether a pull may
 * start.
 */
public interface Pullable{

	/**
	 * @return Whether it is possible to pull
	 */
	boolean canPullDown();

	boolean canPullUp();
}
