package instance

import app.core.AppCore
import di.StateContainer

/**
 * Factory Instance
 * Create a new instance on each request
 */
class FactoryInstance<T>(
  koin: AppCore,
  beanDefinition: StateContainer<T>
) : InstanceFactory<T>(koin, beanDefinition) {

  /**
   * Creates an instance, and drops it afterward
   */
  override fun create(context: InstanceContext): T = resolve(context)
}
