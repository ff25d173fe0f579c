/*
 * Registers the view models of the team screens. Each constructor argument is resolved by its
 * parameter type, except in EmailEntryViewModel. There, two validators are requested by class, so
 * the invited address is checked by the e-mail format rule and then by the member-candidate rule.
 */
package setup

import app.createteam.CreateTeamViewModel
import app.leaveteam.LeaveTeamViewModel
import app.teammember.DeleteTeamMemberViewModel
import emailentry.EmailEntryViewModel
import evritix.EvriTixViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import teamdelete.DeleteTeamViewModel
import userteams.presentation.UserTeamsViewModel
import validation.EmptyValidator
import validation.MemberCandidateValidator
import viewteam.ViewTeamViewModel

internal fun Module.teamViewModels() {
    viewModel { CreateTeamViewModel(get(), get(), get(), get()) }
    viewModel { ViewTeamViewModel(get(), get(), get(), get()) }
    viewModel { EvriTixViewModel(get(), get(), get()) }
    viewModel { UserTeamsViewModel(get(), get(), get()) }
    // The invited address: the e-mail rule, then not the user's own address.
    viewModel { EmailEntryViewModel(get(), get(), get<EmptyValidator>(), get<MemberCandidateValidator>()) }
    viewModel { DeleteTeamMemberViewModel(get(), get()) }
    viewModel { LeaveTeamViewModel(get(), get(), get()) }
    viewModel { DeleteTeamViewModel(get(), get(), get()) }
}
