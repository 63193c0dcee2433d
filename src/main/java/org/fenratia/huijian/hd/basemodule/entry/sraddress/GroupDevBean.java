package org.fenratia.huijian.hd.basemodule.entry.sraddress;

/**
 * One element of AddressGroupDevBean's device list.
 */
public class GroupDevBean {
}
