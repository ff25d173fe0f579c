/*
 * Empty marker interface with no members, for tagging screen types.
 */
package com.obnevel.adapters.presentation.flow.auth.inner

interface RegisterPartScreen
