package instance

import app.core.AppCore
import di.StateContainer

/**
 * Single Instance factory
 * Caches a single instance
 */
class SingleInstance<T>(
  koin: AppCore,
  beanDefinition: StateContainer<T>,
) : InstanceFactory<T>(koin, beanDefinition){

  private var instance : T? = null

  /**
   * Locked on this factory so concurrent callers resolve one at a time. It stores the value on the
   * first call and returns the cached value after that.
   */
  override fun resolve(context: InstanceContext): T = synchronized(this){
    if (instance == null) instance = super.resolve(context)
    instance ?: error("Single instance created couldn't return value")
  }

  override fun create(context: InstanceContext): T {
    // cache the instance on first call
    if(!isCreated()) instance = resolve(context)
    return instance ?: error("Single instance created couldn't return value")
  }

  fun isCreated(): Boolean = instance != null
}
