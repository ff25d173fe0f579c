/*
 * Empty marker interface, implemented by the sign-in and forgot-password screens.
 */
package com.obnevel.adapters.presentation.flow.auth.inner

interface LoginPartScreen
