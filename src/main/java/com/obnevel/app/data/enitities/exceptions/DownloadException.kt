package com.obnevel.app.data.enitities.exceptions

import com.novoda.downloadmanager.DownloadError

class DownloadException : RuntimeException {

    constructor() : super()

    /**
     * The message is whatever error.message() returns. The no-arg form has no message.
     */
    constructor(error: DownloadError) : super(error.message())
}
