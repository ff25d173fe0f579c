/*
 * Koin definition that builds a MemberCandidateValidator from the scope's TourStore, the same
 * binding DeviceControllerFactory passes to SoundEffectsPlayer; definition parameters are never
 * read.
 */
package app.cache2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.tour.source.TourStore
import kotlin.jvm.internal.Lambda
import validation.MemberCandidateValidator

internal object UserServiceFactory : Lambda<MemberCandidateValidator>(2), Function2<Scope, DefinitionParameters, MemberCandidateValidator> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MemberCandidateValidator =
        MemberCandidateValidator(scope.get<TourStore>())
}
