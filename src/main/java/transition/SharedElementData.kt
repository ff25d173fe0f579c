/*
 * Carries view and transition-name pairs that TransitionProvider registers as shared elements.
 */
package transition

import android.view.View
import navigation.NavAnimationData

class SharedElementData(viewNameList: List<Pair<View, String?>>): NavAnimationData {

    val sharedElements: List<Pair<View, String?>> = viewNameList

}
