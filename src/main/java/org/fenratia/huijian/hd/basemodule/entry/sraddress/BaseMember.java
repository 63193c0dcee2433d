/*
 * Empty base class that MemberBean extends so it fits Node's leaf type bound.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class BaseMember {
}
