/*
 * Maps integer result codes to named outcomes. 0 is success and 0 down to -18 are generic errors.
 * -101 and below cover authentication, channel and network failures, and the large positive codes
 * cover user and channel states. fromInt rebuilds a constant from a raw code and rejects anything
 * it does not know.
 */
package com.sr.hj.rtc.api.contant

/**
 * Each constant must carry a distinct value, because fromInt returns the first branch whose value
 * equals the code, and a duplicate would make later constants unreachable.
 */
enum class SRResult(var value: Int) {
    /**
     * Only OK is zero, so results such as those passed to onAudioStartResult can be checked for
     * success by comparing against OK.
     */
    OK(0),
    FAILED (-1),
    FATAL (-2),
    INVALID_ARGS (-3),
    INVALID_STATE (-4),
    INVALID_INDEX (-5),
    ALREADY_EXIST (-6),
    NOT_EXIST (-7),
    NOT_FOUND (-8),
    NOT_SUPPORTED (-9),
    NOT_IMPLEMENTED (-10),
    NOT_INITIALIZED (-11),
    LIMIT_REACHED (-12),
    NO_PRIVILEGE (-13),
    IN_PROGRESS (-14),
    WRONG_THREAD (-15),
    TIMEOUT(-16),
    ABORTED (-17),
    /**
     * TOO_MANY_OPS ends the consecutive generic range running from 0 to -18. The next code jumps
     * to -101.
     */
    TOO_MANY_OPS (-18),


    /**
     *  认证失败。
     */
    AUTH_FAILED(-101),
    /**
     *  用户拒绝。
     */
    USER_REJECTED(-102),

    /**
     *  用户被踢出频道。
     */
    USER_EXPELED(0x00040048),

    /**
     *  用户已存在。
     */
    USER_DUPLICATE(262219),

    /**
     *  用户未加入频道。
     */
    CHANNEL_UNBEGIN(131853),

    /**
     *  频道不存在。
     */
    CHANNEL_NOTEXIST(132096),

    /**
     *  频道已关闭。可能由于用户主动解散频道或开启了 API .QOS 频道自动解散机制导致。
     */
    CHANNEL_CLOSED(262222),

    /**
     *  即时频道已关闭。可能的原因是该即时频道内的人数都不在即时频道页面。
     */
    CHANNEL_CLOSED_EX1(262220),

    /**
     *  频道已解散。
     */
    CHANNEL_CLOSED_EX2(132097),

    /**
     *  密码变更
     */
    CHANNEL_PWD(132099),

    /**
     *  频道已满。
     */
    CHANNEL_FULL(-152),

    /**
     *  频道设置锁定
     */
    CHANNEL_LOCKED(-153),

    /**
     *  模式出错。
     */
    CHANNEL_MODE(-154),


    /**
     *  加密格式与频道不匹配
     */
    CHANNEL_CRYPTOTYPE(-155),

    GROUP_DISMISSED(132128),

    /**
     * 联网错误
     */
    NETWORK_ERROR(-301);

    companion object {
        @JvmStatic
        fun fromInt(id: Int): SRResult {
            // Tests the constants in declaration order. An unmatched code, for example 1 or -19,
            // throws an Exception whose message lists all values rather than returning null, so
            // callers converting raw codes must handle that exception.
            when (id) {
                OK.value -> return OK
                FAILED.value -> return FAILED
                FATAL.value -> return FATAL
                INVALID_ARGS.value -> return INVALID_ARGS
                INVALID_STATE.value -> return INVALID_STATE
                INVALID_INDEX.value -> return INVALID_INDEX
                ALREADY_EXIST.value -> return ALREADY_EXIST
                NOT_EXIST.value -> return NOT_EXIST
                NOT_FOUND.value -> return NOT_FOUND
                NOT_SUPPORTED.value -> return NOT_SUPPORTED
                NOT_IMPLEMENTED.value -> return NOT_IMPLEMENTED
                NOT_INITIALIZED.value -> return NOT_INITIALIZED
                LIMIT_REACHED.value -> return LIMIT_REACHED
                NO_PRIVILEGE.value -> return NO_PRIVILEGE
                IN_PROGRESS.value -> return IN_PROGRESS
                WRONG_THREAD.value -> return WRONG_THREAD
                TIMEOUT.value -> return TIMEOUT
                ABORTED.value -> return ABORTED
                TOO_MANY_OPS.value -> return TOO_MANY_OPS
                AUTH_FAILED.value -> return AUTH_FAILED
                USER_REJECTED.value -> return USER_REJECTED
                // USER_EXPELED is declared as a hex literal while its neighbours are decimal. The
                // comparison is numeric, so the notation makes no difference here.
                USER_EXPELED.value -> return USER_EXPELED
                USER_DUPLICATE.value -> return USER_DUPLICATE
                CHANNEL_UNBEGIN.value -> return CHANNEL_UNBEGIN
                CHANNEL_NOTEXIST.value -> return CHANNEL_NOTEXIST
                CHANNEL_CLOSED.value -> return CHANNEL_CLOSED
                CHANNEL_CLOSED_EX1.value -> return CHANNEL_CLOSED_EX1
                CHANNEL_CLOSED_EX2.value -> return CHANNEL_CLOSED_EX2
                CHANNEL_PWD.value -> return CHANNEL_PWD
                CHANNEL_FULL.value -> return CHANNEL_FULL
                CHANNEL_LOCKED.value -> return CHANNEL_LOCKED
                CHANNEL_MODE.value -> return CHANNEL_MODE
                CHANNEL_CRYPTOTYPE.value -> return CHANNEL_CRYPTOTYPE
                GROUP_DISMISSED.value -> return GROUP_DISMISSED
                // NETWORK_ERROR uses the same value, -301, as SRQualityRating.NETWORK_ERROR, but
                // the two enums are separate types and each converts codes only into its own
                // constants.
                NETWORK_ERROR.value -> return NETWORK_ERROR
                else -> throw Exception("Invalid id `" + id + "`, available ids are " + values().map { it.value })
            }
        }


    }
}
