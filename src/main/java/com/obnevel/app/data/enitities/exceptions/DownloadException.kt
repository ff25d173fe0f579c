package com.obnevel.app.data.enitities.exceptions

import com.novoda.downloadmanager.d0_2

class DownloadException : RuntimeException {

    constructor() : super()

    /**
     * The message is whatever error.a() returns. The no-arg form has no message.
     */
    constructor(error: d0_2) : super(error.a())
}
