/*
 * A Serializable Screen with two sealed variants: MessageShare, which always has a non-null
 * message, and DraftShare, whose message is null and which has recipient, subject and body fields
 * instead.
 */
package com.obnevel.adapters.presentation.distinct.share

import java.io.Serializable
import navigation.Screen

sealed class ShareDestinationScreen(val message: String?) : Screen, Serializable {
    class MessageShare(message: String) : ShareDestinationScreen(message)
    /**
     * DraftShare passes null as the message, and its fields have private setters, so only code
     * inside DraftShare can assign them.
     */
    class DraftShare protected constructor() : ShareDestinationScreen(null) {
        var recipient: String? = null
            private set
        var subject: String? = null
            private set
        var body: String? = null
            private set
    }
}
