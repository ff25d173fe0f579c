/*
 * Koin definitions for navigation and a few shared helpers, plus the table that tells the screen
 * resolver which fragment or dialog fragment class displays each screen class. One
 * AndroidNavigator instance is exposed under several roles, while MenuAwareNavigator is what the
 * rest of the app receives as Navigator. registerScreens runs inside the ScreenResolver definition
 * through apply, so the table is filled once, when Koin first creates the resolver, before the
 * instance is handed to anyone.
 */
package setup

import app.cache2.AnalyticsFactory
import app.cache2.DeviceControllerFactory
import app.cache2.EmptyConfigFactory
import app.cache2.EmptyStoreFactory
import app.cache2.PlainTrackerFactory
import app.cache2.ResourcesProviderFactory
import app.navigation.ActivityIntentRegistry
import app.navigation.MenuAwareNavigator
import navigation.AndroidNavigator
import navigation.DialogRouter
import navigation.FlowRouter
import navigation.Navigator
import org.koin.core.module.Module
import app.authflow.AuthFlowFragment
import app.auth.confirm.ConfirmEmailFragment
import app.auth.forgotpassletter.ForgotPassLetterFragment
import app.dialogs.DeleteAlertDialog
import app.dialogs.DeleteVideoFragment
import app.dialogs.LogoutDialogFragment
import app.flow.AuthMessageFlowFragment
import app.presentation.auth.ForgotPasswordFragment
import app.signin.SignInFragment
import app.ui.authmessage.SuccessMessageFragment
import com.obnevel.adapters.presentation.distinct.delete.DeleteAccountScreen
import com.obnevel.adapters.presentation.distinct.delete.DeleteAlertScreen
import com.obnevel.adapters.presentation.distinct.logout.LogoutScreen
import com.obnevel.adapters.presentation.flow.auth.inner.confirm.ConfirmEmailScreen
import com.obnevel.adapters.presentation.flow.auth.inner.forgotpass.ForgotPassScreen
import com.obnevel.adapters.presentation.flow.auth.inner.forgotpassletter.ForgotPassLetterScreen
import com.obnevel.adapters.presentation.flow.auth.inner.newpass.NewPassScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signin.SignInScreen
import com.obnevel.adapters.presentation.flow.auth.inner.signup.SignUpScreen
import com.obnevel.adapters.presentation.flow.authmessage.AuthMessageFlowScreen
import com.obnevel.adapters.presentation.flow.authmessage.inner.SuccessMessageScreen
import presentation.auth.NewPasswordFragment
import signup.SignUpFragment
import com.obnevel.adapters.presentation.flow.auth.AuthFlowScreen
import screens.ScreenResolver
import app.alnotia.ui.AlnoTiaFragment
import app.levels2.LevelsFragment
import app.main.flow.MainFlowFragment
import com.obnevel.adapters.presentation.flow.main.MainFlowScreen
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import app.tours.ToursFragment
import com.obnevel.adapters.presentation.flow.main.inner.alnotia.AlnoTiaScreen
import com.obnevel.adapters.presentation.flow.main.inner.score.ScoreScreen
import com.obnevel.adapters.presentation.flow.main.inner.tours.ToursScreen
import scores.ScoresFragment
import app.dialogs.ScoreExitDialog
import app.adapter.ZenlaFenFragment
import com.obnevel.adapters.presentation.flow.main.inner.zenlafen.ZenlaFenScreen
import app.video.game.GameFragment
import com.obnevel.adapters.presentation.flow.video.inner.game.GameScreen
import app.dialogs.CancelDownloadDialog
import com.obnevel.adapters.presentation.distinct.canceldownload.CancelDownloadScreen
import app.dialogs.DeleteVideoDialog
import com.obnevel.adapters.presentation.distinct.deletevideo.DeleteVideoScreen
import app.dialogs.DownloadDriveDialog
import com.obnevel.adapters.presentation.distinct.downloaddrive.DownloadDriveScreen
import app.dialogs.DriveClipFragment
import com.obnevel.adapters.presentation.distinct.driveclip.DriveClipScreen
import app.dialogs.ConfirmDialogFragment
import com.obnevel.adapters.presentation.distinct.nowifi.NoWifiScreen
import app.dialogs.VideoResumeFragment
import com.obnevel.adapters.presentation.distinct.videoexit.VideoExitScreen
import app.dialogs.DownloadSuccessFragment
import com.obnevel.adapters.presentation.distinct.scoreexit.ScoreExitScreen
import app.video.flow.VideoFlowFragment
import com.obnevel.adapters.presentation.distinct.downloadsuccess.DownloadSuccessScreen
import com.obnevel.adapters.presentation.flow.video.VideoFlowScreen
import app.presentation.team.CreateTeamFragment
import com.obnevel.adapters.presentation.flow.main.inner.teams.createteam.CreateTeamScreen
import com.obnevel.adapters.presentation.flow.main.inner.teams.evritix.EvriTixScreen
import leaderboard.EvriTixFragment
import app.members.ViewTeamFragment
import com.obnevel.adapters.presentation.flow.main.inner.teams.viewteam.ViewTeamScreen
import userteams.presentation.UserTeamsFragment
import com.obnevel.adapters.presentation.flow.main.inner.teams.userteams.UserTeamsScreen
import app.dialogs.InviteDialog
import com.obnevel.adapters.presentation.distinct.invitemember.InviteMemberScreen
import app.dialogs.DeleteTeamDialog
import com.obnevel.adapters.presentation.distinct.deleteteam.DeleteTeamScreen
import app.dialogs.DeleteTeamMemberDialogFragment
import com.obnevel.adapters.presentation.distinct.deleteteammember.DeleteTeamMemberScreen
import app.dialogs.LeaveTeamDialog
import com.obnevel.adapters.presentation.distinct.leaveteam.LeaveTeamScreen
import app.dialogs.FullPhotoDialog
import app.training.TrainingFragment
import app.dialogs.TakePhotoDialog
import app.dialogs.AddViewerDialog
import app.dialogs.DeletePhotoDialog
import app.dialogs.DeleteScoreViewerDialog
import app.profile.ProfileFragment
import app.settings.SettingsFragment
import com.obnevel.adapters.presentation.distinct.addscoreviewer.AddScoreViewerScreen
import com.obnevel.adapters.presentation.distinct.deletephoto.DeletePhotoScreen
import com.obnevel.adapters.presentation.distinct.sellabex.DeleteScoreViewerScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import com.obnevel.adapters.presentation.flow.main.inner.settings.SettingsScreen
import com.obnevel.adapters.presentation.distinct.training.typedetail.TrainingTypeDetailScreen
import com.obnevel.adapters.presentation.distinct.updatephoto.UpdatePhotoScreen
import training.TrainingTypeDetailFragment
import app.training.covers.TrainingTypeCoversFragment
import app.training2.TrainingPrioritiesFragment
import com.obnevel.adapters.presentation.distinct.fullphoto.FullPhotoScreen
import com.obnevel.adapters.presentation.distinct.training.info.TrainingInfoScreen
import com.obnevel.adapters.presentation.distinct.training.priorities.TrainingPrioritiesScreen
import com.obnevel.adapters.presentation.distinct.training.typecovers.TrainingTypeCoverScreen

/**
 * Extension on a Koin Module, meant to be called inside a module block. Nothing here is built
 * until something resolves the type, because these definitions are created lazily on the first
 * get().
 */
internal fun Module.appDefinitions() {
    // Navigation: one AndroidNavigator runs the commands; the app talks to it through
    // MenuAwareNavigator, and AppActivity binds/unbinds it (DialogRouter) and hands it intents and
    // activity results (FlowRouter).
    single<ScreenResolver> { ActivityIntentRegistry(get()).apply { registerScreens() } }
    // Declared without a type argument, so Koin registers it under AndroidNavigator itself. The
    // lines below rely on that to fetch this same instance with get<AndroidNavigator>().
    single { AndroidNavigator(get()) }
    // Registered only as Navigator, so a get<MenuAwareNavigator>() would find no definition. Each
    // of its two constructor arguments is resolved by its own parameter type.
    single<Navigator> { MenuAwareNavigator(get(), get()) }
    // Returns the AndroidNavigator single rather than building one, so the object the activity
    // binds through DialogRouter is the one that receives the commands. Writing
    // AndroidNavigator(get()) here would create a second, separate navigator.
    single<DialogRouter> { get<AndroidNavigator>() }
    // Same instance again for the FlowRouter role, so every role shares one navigator object.
    single<FlowRouter> { get<AndroidNavigator>() }

    // A single, so whatever each of these factories builds is created once and then handed to
    // every class that asks for its type.
    single(definition = AnalyticsFactory)
    single(definition = DeviceControllerFactory) // SoundHelper
    single(definition = ResourcesProviderFactory)
    single(definition = PlainTrackerFactory)

    // Validators, each under its own class (Koin resolves by class, so the generic
    // Validator<T, E> parameters get them with get<PasswordValidator>() and the like).
    factory(definition = EmptyConfigFactory)
    // A factory rather than a single: each get() runs the definition again, so every consumer
    // holds its own instance and shares no state with the others.
    factory(definition = EmptyStoreFactory)
}

/**
 * Every screen with the fragment or dialog fragment that shows it (activity screens are registered
 * by ActivityIntentRegistry). A screen whose fragment is not in the build yet stays commented out
 * here: whoever brings the fragment in uncomments its line.
 */
private fun ScreenResolver.registerScreens() {
    // Flows (the activity container)
    registerFragment(AuthFlowScreen::class.java, AuthFlowFragment::class.java)
    // Each call pairs a screen class with the class of the fragment that displays it. Only classes
    // are passed, so no fragment is created at registration time.
    registerFragment(MainFlowScreen::class.java, MainFlowFragment::class.java)
    registerFragment(AuthMessageFlowScreen::class.java, AuthMessageFlowFragment::class.java)
    registerFragment(VideoFlowScreen::class.java, VideoFlowFragment::class.java)

    // Auth flow
    registerFragment(SignInScreen::class.java, SignInFragment::class.java)
    // Screen and fragment names need not match: ForgotPassScreen maps to ForgotPasswordFragment
    // and NewPassScreen to NewPasswordFragment. To find which class shows a screen, search this
    // table rather than going by the names.
    registerFragment(SignUpScreen::class.java, SignUpFragment::class.java)
    registerFragment(ForgotPassScreen::class.java, ForgotPasswordFragment::class.java)
    registerFragment(ForgotPassLetterScreen::class.java, ForgotPassLetterFragment::class.java)
    registerFragment(NewPassScreen::class.java, NewPasswordFragment::class.java)
    registerFragment(ConfirmEmailScreen::class.java, ConfirmEmailFragment::class.java)

    // Auth message flow
    registerFragment(SuccessMessageScreen::class.java, SuccessMessageFragment::class.java)

    // Main flow
    registerFragment(ToursScreen::class.java, ToursFragment::class.java)
    registerFragment(LevelsScreen::class.java, LevelsFragment::class.java)
    registerFragment(AlnoTiaScreen::class.java, AlnoTiaFragment::class.java)
    registerFragment(ZenlaFenScreen::class.java, ZenlaFenFragment::class.java)
    registerFragment(ProfileScreen::class.java, ProfileFragment::class.java)
    // ScoreScreen maps to ScoresFragment, in the plural, another mismatch to keep in mind when
    // renaming either class.
    registerFragment(ScoreScreen::class.java, ScoresFragment::class.java)
    registerFragment(SettingsScreen::class.java, SettingsFragment::class.java)
    registerFragment(CreateTeamScreen::class.java, CreateTeamFragment::class.java)
    registerFragment(EvriTixScreen::class.java, EvriTixFragment::class.java)
    registerFragment(ViewTeamScreen::class.java, ViewTeamFragment::class.java)
    registerFragment(UserTeamsScreen::class.java, UserTeamsFragment::class.java)
    // The four training fragments come from four packages: app.training, app.training2,
    // app.training.covers and training. The imports decide which class each one means. Their
    // screens come from packages under distinct, like the dialog screens below, but they are
    // registered with registerFragment.
    registerFragment(TrainingInfoScreen::class.java, TrainingFragment::class.java)
    registerFragment(TrainingPrioritiesScreen::class.java, TrainingPrioritiesFragment::class.java)
    registerFragment(TrainingTypeCoverScreen::class.java, TrainingTypeCoversFragment::class.java)
    registerFragment(TrainingTypeDetailScreen::class.java, TrainingTypeDetailFragment::class.java)

    // Video flow
    registerFragment(GameScreen::class.java, GameFragment::class.java)

    // Dialogs (the activity's fragment manager)
    registerDialogFragment(AddScoreViewerScreen::class.java, AddViewerDialog::class.java)
    // DeleteAccountScreen is shown by DeleteVideoFragment, while DeleteVideoScreen further down
    // has its own DeleteVideoDialog. Keep the two apart when editing either entry.
    registerDialogFragment(DeleteAccountScreen::class.java, DeleteVideoFragment::class.java)
    registerDialogFragment(DeleteAlertScreen::class.java, DeleteAlertDialog::class.java)
    registerDialogFragment(CancelDownloadScreen::class.java, CancelDownloadDialog::class.java)
    registerDialogFragment(DeletePhotoScreen::class.java, DeletePhotoDialog::class.java)
    registerDialogFragment(DeleteVideoScreen::class.java, DeleteVideoDialog::class.java)
    registerDialogFragment(DownloadDriveScreen::class.java, DownloadDriveDialog::class.java)
    registerDialogFragment(DownloadSuccessScreen::class.java, DownloadSuccessFragment::class.java)
    registerDialogFragment(DriveClipScreen::class.java, DriveClipFragment::class.java)
    registerDialogFragment(LogoutScreen::class.java, LogoutDialogFragment::class.java)
    // NoWifiScreen is shown by ConfirmDialogFragment, whose name says nothing of the screen, so
    // look here rather than guessing from names.
    registerDialogFragment(NoWifiScreen::class.java, ConfirmDialogFragment::class.java)
    registerDialogFragment(ScoreExitScreen::class.java, ScoreExitDialog::class.java)
    // VideoExitScreen is shown by VideoResumeFragment, another pairing whose names differ.
    registerDialogFragment(VideoExitScreen::class.java, VideoResumeFragment::class.java)
    registerDialogFragment(InviteMemberScreen::class.java, InviteDialog::class.java)
    registerDialogFragment(DeleteTeamScreen::class.java, DeleteTeamDialog::class.java)
    registerDialogFragment(DeleteTeamMemberScreen::class.java, DeleteTeamMemberDialogFragment::class.java)
    registerDialogFragment(LeaveTeamScreen::class.java, LeaveTeamDialog::class.java)
    registerDialogFragment(FullPhotoScreen::class.java, FullPhotoDialog::class.java)
    // UpdatePhotoScreen opens TakePhotoDialog, while the other photo screens have dialogs named
    // after themselves.
    registerDialogFragment(UpdatePhotoScreen::class.java, TakePhotoDialog::class.java)
    // Every screen class and every fragment class appears only once in this table. Each screen
    // therefore has exactly one displaying class, and no class serves two screens.
    registerDialogFragment(DeleteScoreViewerScreen::class.java, DeleteScoreViewerDialog::class.java)
}
