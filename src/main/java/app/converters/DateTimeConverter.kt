package app.converters

import xi.s_2

class DateTimeConverter {

    /**
     * One formatter for both directions, so stored strings parse back.
     */
    private val formatter = zi.b_2.q

    fun fromDateTime(dateTime: s_2): String = dateTime.t(formatter)

    fun toDateTime(dateTimeString: String): s_2 = s_2.J(formatter.i(dateTimeString))
}
