/*
 * Shows up to three level sections, each behind a ViewStub that is inflated the first time its
 * level arrives. Observers on the levels view model drive the screen. The current tour sets the
 * title and reveals the button. levelsData is paired slot by slot with the stub ids and each pair
 * goes through bindLevel. Exit events show a toast. Inflating a stub starts a delayed transition
 * on the scroll root that leaves the drive lists out. Each list gets one DriveItemAdapter, which
 * reports item events to the levels view model.
 */
package app.levels2

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.levels.LevelsViewModel
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.tour.model.Level
import app.ui.BaseFragment
import app.ui.binding.LevelsFragmentBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.adapters.presentation.flow.main.inner.levels.LevelsScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

class LevelsFragment : BaseFragment<LevelsFragmentBinding>() {

    private val levelsViewModel: LevelsViewModel by viewModel()
    private val aboutViewModel: AppViewModel by sharedViewModel()

    override fun getViewModel(): ErrorSource = levelsViewModel

    override fun LevelsFragmentBinding.onViewBound(view: View) {
        // Padding is rebuilt from the initial value on every dispatch, so repeated insets add the
        // bottom system inset once instead of stacking it.
        rootScroll.setInsetsListener { v, windowInsets, initials ->
            v.updatePadding(
                bottom = initials.padding.bottom + windowInsets.systemWindowInsetBottom
            )
        }

        // screen must be a LevelsScreen, or this cast throws ClassCastException.
        levelsViewModel.applyScreen(screen as LevelsScreen)
        // Screens from the shared view model go to the levels view model's observer for as long as
        // this view lives.
        aboutViewModel.screens.observe(viewLifecycleOwner, levelsViewModel.resultObserver)

        val onAboutClickedThrottled = throttleClick(levelsViewModel::onAlnoTiaClicked)

        alnoTiaBtn.setOnClickListener { onAboutClickedThrottled() }

        levelsViewModel.currentTour.observe(viewLifecycleOwner) {
            tourTitle.text = it.title
            alnoTiaBtn.visibility = View.VISIBLE
        }

        // inflatedId is the id the stub's layout takes once inflated. Looking it up returns null
        // until then, which is how bindLevel tells whether to inflate.
        val levelViewIds = listOf(
            firstLevelStub,
            secondLevelStub,
            thirdLevelStub
        ).map { LevelViewIds(stubId = it.id, containerId = it.inflatedId) }

        levelsViewModel.levelsData.observe(viewLifecycleOwner) {
            // Slots are matched to levels by index. With two levels, the third slot gets null and
            // is hidden. Levels past the third are ignored.
            levelViewIds.mapIndexed { index, levelViewIds -> levelViewIds to it.getOrNull(index) }.forEach { bindLevel(view, it) }
        }

        levelsViewModel.exitEventsLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.drive_isnt_downloaded, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun bindLevel(root: View, levelData: Pair<LevelViewIds, Level?>) {
        val (ids, level) = levelData
        var inflatedLevelRoot = root.findViewById<View?>(ids.containerId)
        // A missing level hides a section that is already inflated and calls setEmpty on its
        // adapter. A stub that was never inflated is left untouched.
        if (level == null) {
            if (inflatedLevelRoot != null) {
                inflatedLevelRoot.visibility = View.GONE
                ((inflatedLevelRoot.findViewById<View?>(R.id.levelItemDrivesList) as? RecyclerView)
                    ?.adapter as? DriveItemAdapter)
                    ?.setEmpty()
            }
        } else {
            // Only the first bind inflates and builds the adapter. Later binds reuse it, so
            // isLocked here sets only the starting collapsed state.
            if (inflatedLevelRoot == null) {
                inflatedLevelRoot = inflateLevelStub(root, ids.stubId)
                (inflatedLevelRoot.findViewById<View?>(R.id.levelItemDrivesList) as? RecyclerView)
                    ?.setupDrivesList(level)
            }
            // A level with no drives stays inflated but hidden.
            inflatedLevelRoot.visibility = if (level.drives.isNotEmpty()) View.VISIBLE else View.GONE
            (inflatedLevelRoot.findViewById<View?>(R.id.levelItemTitle) as? TextView)?.text =
                inflatedLevelRoot.resources.getString(R.string.level_title, level.number)
            (inflatedLevelRoot.findViewById<View?>(R.id.levelItemDrivesToUnlock) as? TextView)?.run { bindUnlockHint(level) }
            ((inflatedLevelRoot.findViewById<View?>(R.id.levelItemDrivesList) as? RecyclerView)
                ?.adapter as? DriveItemAdapter)
                ?.run {
                // setCollapsed rebinds only when the value changes, so an unchanged lock state
                // triggers no refresh.
                setCollapsed(level.isLocked)
                items = level.drives
            }
        }
    }

    private fun inflateLevelStub(root: View, stubId: Int): View {
        // animates the layout change caused by the inflated level
        binding?.rootScroll?.run { TransitionManager.beginDelayedTransition(this, createLevelsBinder()) }
        // A ViewStub leaves the hierarchy once inflated, so the !! holds only because this runs
        // when the container lookup found nothing.
        return root.findViewById<ViewStub>(stubId)!!.inflate()
    }

    private fun RecyclerView.setupDrivesList(level: Level) {
        adapter = DriveItemAdapter(collapsed = level.isLocked, driveItemController = levelsViewModel)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Lists in containers not yet inflated are not found, so only existing lists are excluded.
     */
    private fun createLevelsBinder(): Transition = AutoTransition().apply {
        configureLevelContainer(R.id.firstLevelContainer)
        configureLevelContainer(R.id.secondLevelContainer)
        configureLevelContainer(R.id.thirdLevelContainer)
    }

    private fun AutoTransition.configureLevelContainer(@IdRes container: Int) {
        // view is null once the fragment's view is gone, and then nothing is excluded.
        view?.findViewById<ViewGroup?>(container)
            ?.findViewById<ViewGroup?>(R.id.levelItemDrivesList)
            ?.let {
                // Excluding both the list and its children keeps the transition off the list and
                // its item views.
                excludeTarget(it, true)
                excludeChildren(it, true)
            }
    }

    private fun TextView.bindUnlockHint(level: Level) {
        val drivesToUnlock = level.driveCount
        // For example, driveCount 3 with isLocked false shows the plural text for 3. driveCount 0,
        // or a locked level, hides the hint.
        if (drivesToUnlock <= 0 || level.isLocked) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = resources.getQuantityString(
                R.plurals.level_to_unlock,
                drivesToUnlock,
                drivesToUnlock
            )
        }
    }

    /**
     * Pairs a stub's id with the id its inflated layout will carry.
     */
    private data class LevelViewIds(
        @IdRes val stubId: Int,
        @IdRes val containerId: Int
    )
}
