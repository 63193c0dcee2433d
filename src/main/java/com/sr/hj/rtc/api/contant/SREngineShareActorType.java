/*
 * Roles allowed to share, as int codes from getValue: ALLOW_NONE is 0, ALLOW_MASTER 1, ALLOW_ALLIN
 * 2.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 允许共享的角色
 */
public enum SREngineShareActorType {
    SR_SHARE_ACTOR_TYPE_ALLOW_NONE(0),
    SR_SHARE_ACTOR_TYPE_ALLOW_MASTER(1),
    SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN(2);

    private final int value;

    SREngineShareActorType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
