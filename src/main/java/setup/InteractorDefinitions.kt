/*
 * Registers the validators of the account and team forms, and then the interactors that use them.
 * Every definition is a factory, so each get builds a new instance. An untyped get() resolves by
 * the type of its constructor parameter. The validators are fetched with an explicit type argument
 * instead, so each slot receives the class named there. Koin resolves these only when an instance
 * is requested, so EmptyValidator and PasswordValidator, which are bound in another module, only
 * need to be loaded in the same Koin start.
 */
package setup

import app.account.AddEmailUseCase
import app.account.ContentDeleteInteractor
import app.account.ContentUpdateInteractor
import app.account.CreateTeamUseCase
import app.account.DeleteAccountInteractor
import app.account.EmailChangeInteractor
import app.account.FinishDriveInteractor
import app.account.GetCompletedDriveProceedDataInteractor
import app.account.GetLevelsInteractor
import app.account.GetToursInteractor
import app.account.LoginInteractor
import app.account.LogoutInteractor
import app.account.RegistrationInteractor
import app.account.ScoreViewerRemoveInteractor
import app.account.SessionCloser
import app.account.SetNewPasswordInteractor
import app.account.UpdateProfileInteractor
import app.account.UpdateProfilePreferencesInteractor
import app.account.UpdateTeamInteractor
import app.cache2.PlainInstanceFactory
import app.cache2.UserServiceFactory
import org.koin.core.module.Module
import validation.CountryValidator
import validation.EmptyValidator
import validation.FirstNameValidator
import validation.LastNameValidator
import validation.PasswordValidator
import validation.ProvinceValidator
import validation.TeamTitleValidator

/**
 * The user and team interactors, and the content ones. Their validators are bound under their own classes (here and in
 * AppDefinitions.kt: PasswordValidator, EmptyValidator = the e-mail rule) and passed explicitly, as
 * Koin cannot tell the generic Validator<T, E> parameters apart.
 */
internal fun Module.interactorDefinitions() {
    // The validators are factories too, so each interactor gets its own validator object rather
    // than a shared one.
    factory { FirstNameValidator() }
    factory { LastNameValidator() }
    factory { CountryValidator() }
    factory { ProvinceValidator() }
    factory(definition = PlainInstanceFactory) // TeamTitleValidator
    factory(definition = UserServiceFactory) // MemberCandidateValidator (not the user's own e-mail)

    factory { LoginInteractor(get(), get<EmptyValidator>(), get<PasswordValidator>()) }
    factory {
        // The typed gets stay in the constructor's parameter order: first name, last name, e-mail,
        // password, country, province.
        RegistrationInteractor(
            get(),
            get<FirstNameValidator>(),
            get<LastNameValidator>(),
            get<EmptyValidator>(),
            get<PasswordValidator>(),
            get<CountryValidator>(),
            get<ProvinceValidator>(),
        )
    }
    factory { LogoutInteractor(get(), get()) }
    factory { DeleteAccountInteractor(get(), get()) }
    factory { SessionCloser(get()) }
    // Here the password validator comes first and the untyped dependency second, which is the
    // reverse of the login order above.
    factory { SetNewPasswordInteractor(get<PasswordValidator>(), get()) }
    factory { EmailChangeInteractor(get<EmptyValidator>(), get()) }
    factory {
        UpdateProfileInteractor(
            get(),
            get<FirstNameValidator>(),
            get<LastNameValidator>(),
            get<CountryValidator>(),
            get<ProvinceValidator>(),
        )
    }
    factory { UpdateProfilePreferencesInteractor(get()) }
    factory { AddEmailUseCase(get(), get<EmptyValidator>()) }
    factory { ScoreViewerRemoveInteractor(get()) }
    // Creating a team and updating a team both check the title with the same TeamTitleValidator
    // binding.
    factory { CreateTeamUseCase(get<TeamTitleValidator>(), get()) }
    factory { UpdateTeamInteractor(get<TeamTitleValidator>(), get()) }

    factory { GetToursInteractor(get(), get()) }
    factory { GetLevelsInteractor(get(), get()) }
    factory { ContentUpdateInteractor(get()) }
    factory { ContentDeleteInteractor(get()) }
    factory { FinishDriveInteractor(get(), get()) }
    factory { GetCompletedDriveProceedDataInteractor(get(), get()) }
}
