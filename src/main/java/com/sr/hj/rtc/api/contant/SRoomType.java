/*
 * Room kinds: a general room coded 0 and a seminar room coded 1.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 会议室类型
 */
public enum SRoomType {
    RoomType_General(0),
    RoomMode_Seminar(1);

    private final int value;

    SRoomType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
