package instance

import app.core.AppCore
import injection.params.DefinitionParameters
import parameters.emptyDefinitionParameters
import scope.Scope

/**
 * Instance context
 * Class to hold some definition context
 */
class InstanceContext(
  private val koin: AppCore,
  val scope: Scope,
  private val parametersProvider: (() -> DefinitionParameters)? = null
) {
  // resolved once, when the context is created
  val parameters: DefinitionParameters = parametersProvider?.invoke() ?: emptyDefinitionParameters()
}
