package setup

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Koin modules. Each area declares its definitions in its own `Module` extension
 * (AppDefinitions.kt, DataDefinitions.kt, ...), so that this file only joins them.
 */
object FlowModules {
    fun appModule(): Module = module { appDefinitions() }

    fun dataModule(): Module = module { dataDefinitions() }

    fun networkModule(): Module = module { networkDefinitions() }

    fun repositoryModule(): Module = module { repositoryDefinitions() }

    fun interactorModule(): Module = module { interactorDefinitions() }

    fun presentationModule(): Module = module {
        authViewModels()
        contentViewModels()
        driveViewModels()
        teamViewModels()
        profileViewModels()
        trainingViewModels()
    }
}
