/*
 * Unchecked exception that carries the related team id, with no message or cause.
 */
package com.obnevel.domain.enitites.exceptions

class NoSuchTeamException(val teamId: String) : RuntimeException()
