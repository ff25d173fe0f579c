package app.cache2

import ki.a_2
import app.tour.source.TourStore
import kotlin.jvm.internal.Lambda
import validation.MemberCandidateValidator

/**
 * Wraps the TourStore instance from scope.e; the cast throws ClassCastException on another type.
 */
internal object UserServiceFactory : Lambda<MemberCandidateValidator>(2), Function2<a_2, hi.a_2, MemberCandidateValidator> {
    override fun invoke(scope: a_2, params: hi.a_2): MemberCandidateValidator =
        MemberCandidateValidator(scope.e(TourStore::class, null, null) as TourStore)
}
