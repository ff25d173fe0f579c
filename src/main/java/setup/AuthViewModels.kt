/*
 * Koin viewModel definitions for the auth, logout and account-deletion view models and a few
 * general ones. Each get() is resolved by the type of the matching constructor parameter.
 */
package setup

import app.cache2.ProgressViewModelFactory
import app.cache2.ForgotPassLetterViewModelFactory
import app.cache2.SignInViewModelFactory
import app.cache2.ForgotPassViewModelFactory
import app.cache2.NewPassViewModelFactory
import app.cache2.SuccessMessagePresenterFactory
import app.flow.signup.SignUpViewModel
import app.presentation.base.AppViewModel
import app.presentation.confirmemail.ConfirmEmailViewModel
import app.presentation.delete.DeleteAccountViewModel
import app.presentation.delete.DeleteAlertViewModel
import logout.LogoutViewModel
import navigation.NavigatorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal fun Module.authViewModels() {
    // Seven get() calls, one per constructor parameter in order. Adding or removing a parameter
    // changes this count, and any new parameter type needs its own definition in a Koin module.
    viewModel { AppViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = ProgressViewModelFactory)
    viewModel(definition = SignInViewModelFactory)
    viewModel { SignUpViewModel(get(), get(), get(), get()) }
    viewModel(definition = ForgotPassViewModelFactory)
    viewModel(definition = ForgotPassLetterViewModelFactory)
    viewModel(definition = NewPassViewModelFactory)
    viewModel { ConfirmEmailViewModel(get(), get(), get(), get(), get()) }
    viewModel { NavigatorViewModel(get()) }
    viewModel(definition = SuccessMessagePresenterFactory)
    viewModel { LogoutViewModel(get(), get(), get()) }
    viewModel { DeleteAccountViewModel(get(), get(), get()) }
    viewModel { DeleteAlertViewModel(get(), get()) }
}
