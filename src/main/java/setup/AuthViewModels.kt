package setup

import app.cache2.EighthViewModelFactory
import app.cache2.FourthViewModelFactory
import app.cache2.NinthViewModelFactory
import app.cache2.SecondViewModelFactory
import app.cache2.SixthViewModelFactory
import app.cache2.TenthViewModelFactory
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
    viewModel { AppViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel(definition = EighthViewModelFactory)
    viewModel(definition = NinthViewModelFactory)
    viewModel { SignUpViewModel(get(), get(), get(), get()) }
    viewModel(definition = SecondViewModelFactory)
    viewModel(definition = FourthViewModelFactory)
    viewModel(definition = SixthViewModelFactory)
    viewModel { ConfirmEmailViewModel(get(), get(), get(), get(), get()) }
    viewModel { NavigatorViewModel(get()) }
    viewModel(definition = TenthViewModelFactory)
    viewModel { LogoutViewModel(get(), get(), get()) }
    viewModel { DeleteAccountViewModel(get(), get(), get()) }
    viewModel { DeleteAlertViewModel(get(), get()) }
}
