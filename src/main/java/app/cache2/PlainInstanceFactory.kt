package app.cache2

import ki.a_2
import kotlin.jvm.internal.Lambda
import validation.TeamTitleValidator

/**
 * Returns a new TeamTitleValidator on every call; neither argument is read.
 */
internal object PlainInstanceFactory : Lambda<TeamTitleValidator>(2), Function2<a_2, hi.a_2, TeamTitleValidator> {
    override fun invoke(scope: a_2, params: hi.a_2): TeamTitleValidator = TeamTitleValidator()
}
