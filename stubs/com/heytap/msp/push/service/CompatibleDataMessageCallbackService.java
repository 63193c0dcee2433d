// Stand-in for the OPPO (HeyTap) push SDK (not served): the older service name for data messages.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
