/*
 * Names the payment report strategies and the integer codes they are configured with.
 */
package com.valmelor.sdk.plugin.stats

enum class ReportStrategy(val value: Int) {
    /**
     * 不回传
     */
    NONE(0),

    /**
     * 所有充值上报
     */
    ALL(-1),

    /**
     * 首日付费
     */
    FIRST_DAY_PAYED(-2),

    /**
     * 付费笔数小于指定笔数
     */
    MAX_COUNT(1);

    companion object {

        /**
         * Any code other than 0, -1 and -2 maps to MAX_COUNT, so a code such as 5 keeps no count.
         */
        fun valueOf(value: Int): ReportStrategy {
            return when (value) {
                0 -> NONE
                -1 -> ALL
                -2 -> FIRST_DAY_PAYED
                else -> MAX_COUNT
            }
        }
    }

}
