/*
 * Presents a drive download dialog that shows the drive's image, title and description and
 * switches between an idle layout with a download button and a progress layout. The dialog-scoped
 * DownloadDriveViewModel is initialized with the screen and then receives the shared
 * AppViewModel's screens through its observer. Its driveState and downloadStatus LiveData update
 * the views. A change in the class of the observed status starts a layout transition on rootFrame.
 * InProgress shows the percentage, and every other status except NotStarted restores the idle
 * layout. Download and cancel clicks go to the presenter, while a tap on rootFrame dismisses the
 * dialog.
 */
package app.dialogs

import android.transition.TransitionManager
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.model.video.IntermediateDrive
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.tour.model.DownloadStatus
import app.ui.BaseDialogFragment
import app.ui.binding.DownloadDriveDialogBinding
import app.ui.setInsetsListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obnevel.R
import com.obnevel.adapters.presentation.distinct.downloaddrive.DownloadDriveScreen
import pelvalor.DownloadDriveViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadDriveDialog :
    BaseDialogFragment<DownloadDriveDialogBinding>() {

    /**
     * One Lazy backs both downloadPresenter and the getViewModel override below, so the base class
     * and this dialog use the same instance.
     */
    private val presenterLazy = viewModel<DownloadDriveViewModel>()
    private val downloadPresenter by presenterLazy

    private val viewModelLazy = sharedViewModel<AppViewModel>()
    private val appViewModel by viewModelLazy

    /**
     * Class of the last observed DownloadStatus. It is null until the first emission, so the first
     * status always starts a transition.
     */
    private var currentStateClass: Class<*>? = null

    /**
     * Restores the idle layout: download button and no-drive text shown, progress bar and progress
     * text hidden. It is used before any status arrives and for statuses other than InProgress and
     * NotStarted.
     */
    private fun showIdleState(binding: DownloadDriveDialogBinding) = with(binding) {
        downloadBtn.isVisible = true
        noDriveSub.isVisible = true
        downloadProgress.isVisible = false
        downloadingSub.isVisible = false
    }

    override fun getViewModel(): ErrorSource = downloadPresenter

    override fun DownloadDriveDialogBinding.bindView() {

        // Adds the bottom system-window inset to the view's initial bottom padding, so repeated
        // inset callbacks do not stack padding.
        rootFrame.setInsetsListener { view, windowInsets, initialPadding ->
            view.updatePadding(bottom = windowInsets.systemWindowInsetBottom + initialPadding.padding.bottom)
        }

        // first step clean all views
        showIdleState(this)

        // start by initializing presenter
        downloadPresenter.initialize(screen as DownloadDriveScreen)
        // The presenter is initialized with the screen before it starts receiving screens updates.
        appViewModel.screens.observe(viewLifecycleOwner, downloadPresenter.observer)

        // bind drive details
        downloadPresenter.driveState.observe(viewLifecycleOwner, { drive: IntermediateDrive ->
            Glide.with(driveImage)
                .load(drive.imageUrl)
                .transform(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.tour_item_corner_rad))
                )
                .transition(DrawableTransitionOptions.withCrossFade(resources.getInteger(R.integer.image_crossfade)))
                .into(driveImage)
            driveDescTitle.text = drive.title
            driveDescSubtitle.text = drive.description
        })

        // bind progress
        downloadPresenter.downloadStatus.observe(viewLifecycleOwner, { status: DownloadStatus ->

            //animate when screen state changes
            if (currentStateClass != status::class.java) {
                // This runs before the NotStarted check, so a switch to NotStarted still starts a
                // transition even though no view changes.
                TransitionManager.beginDelayedTransition(rootFrame)
                currentStateClass = status::class.java
            }

            // the not-started state leaves the layout untouched
            if (status != DownloadStatus.NotStarted) {
                when (status) {
                    is DownloadStatus.InProgress -> {
                        downloadBtn.isVisible = false
                        noDriveSub.isVisible = false
                        downloadProgress.isVisible = true
                        downloadingSub.isVisible = true
                        (status.progress.toInt()).let { menial ->
                            downloadProgress.progress = menial
                            downloadingSub.text =
                                when (status) {
                                    is DownloadStatus.Failed -> getString(R.string.error_next_drive_download_status)
                                    else -> getString(R.string.next_drive_download_progress, menial)
                                }
                        }
                    }
                    else -> showIdleState(this@bindView)
                }
            }

        })

        // The wrappers are built once per bindView call and reused by each click.
        val download = throttleClick(downloadPresenter::onDownloadClicked)
        val cancel = throttleClick(downloadPresenter::onCancelClicked)

        // bind controls
        downloadBtn.setOnClickListener { download() }
        cancelBtn.setOnClickListener { cancel() }

        // Tapping the root frame only dismisses the dialog and does not call onCancelClicked.
        rootFrame.setOnClickListener { dismiss() }
    }

}
