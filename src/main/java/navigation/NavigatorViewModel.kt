/*
 * Adds nothing to BaseViewModel and only hands it the given Navigator.
 */
package navigation

import app.presentation.base.BaseViewModel

class NavigatorViewModel(
    navigator: Navigator,
) : BaseViewModel(navigator)
