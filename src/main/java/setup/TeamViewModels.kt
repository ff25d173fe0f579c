package setup

import org.koin.core.module.Module

internal fun Module.teamViewModels() {
}
