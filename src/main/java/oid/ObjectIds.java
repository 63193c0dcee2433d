/*
 * Holds six shared PushReceiver constants, each built once from a dotted identifier string;
 * interface fields are implicitly public, static and final.
 */
package oid;

import asn1.PushReceiver;

public interface ObjectIds {

    PushReceiver sm2SignOid = new PushReceiver("1.2.392.200011.61.1.1.1.2");

    PushReceiver sm2EncryptOid = new PushReceiver("1.2.392.200011.61.1.1.1.3");

    PushReceiver sm2KeyExchangeOid = new PushReceiver("1.2.392.200011.61.1.1.1.4");

    PushReceiver sm2HashOid = new PushReceiver("1.2.392.200011.61.1.1.3.2");

    PushReceiver sm2CurveOid = new PushReceiver("1.2.392.200011.61.1.1.3.3");

    PushReceiver sm2ParamOid = new PushReceiver("1.2.392.200011.61.1.1.3.4");
}
