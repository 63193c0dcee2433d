/*
 * Holds a conference id, a result code and a message. The data class allows null strings, but its
 * Builder always passes non-null values, defaulting to an empty id, code 0 and an empty message.
 */
package com.pelbevo.jtapp.data

data class MeetingMsgData(
    val confId: String?,
    val code: Int,
    val message: String?,
) {
    class Builder {
        private var confId: String = ""
        private var code: Int = 0
        private var message: String = ""



        fun confIdMsg(confId: String) = apply { this.confId = confId }
        fun codeMsg(code: Int) = apply { this.code = code }
        fun messageMsg(message: String) = apply { this.message = message }
        fun build() = MeetingMsgData(
            confId,
            code,
            message,
        )
    }
}
