package app.training

import android.net.Uri
import android.view.View
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.presentation.base.ErrorSource
import app.training.hub.TrainingHubViewModel
import app.tour.model.Region
import app.ui.BaseFragment
import app.ui.binding.TrainingInfoBinding
import app.ui.setInsetsListener
import com.obnevel.R
import com.obnevel.app.presentation.widgets.TintedDrawableRadioButton
import com.google.android.exoplayer2.source.o_2
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.b_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import s8.i_2
import s8.s0_2
import training.SpacingItemDecoration
import transition.SharedElementData

internal class TrainingFragment : BaseFragment<TrainingInfoBinding>() {

    /**
     * Set in onViewBound; the lifecycle callbacks below assume that has already run.
     */
    private lateinit var player: s0_2
    private val viewModel: TrainingHubViewModel by viewModel()

    private val cache: Cache by inject()

    override fun onDestroyView() {
        // onViewBound makes a new player each time, so this view's player is handled here before
        // the view goes away.
        player.y0()
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with t(true) in onResume.
        player.t(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player.t(true)
    }

    override fun getViewModel(): ErrorSource = viewModel

    override fun onViewBound(binding: TrainingInfoBinding, view: View) {
        binding.trainingInfoRoot.setInsetsListener { v, insets, initial ->
            val bottom = insets.systemWindowInsetBottom + initial.padding.bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }
        player = i_2.b(requireContext())
        binding.playerView.player = player
        player.C(0)
        val adapter = TrainingAdapter()
        binding.infoRecycler.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.infoRecycler.adapter = adapter
        val itemGap = resources.getDimensionPixelSize(R.dimen.training_info_item_gap)
        binding.infoRecycler.addItemDecoration(SpacingItemDecoration(1, itemGap))

        // Only direct children of the root are collected, each paired with its transition name.
        val transitionViews = binding
            .trainingInfoRoot
            .children
            .filterIsInstance<TintedDrawableRadioButton>()
            .map { it to it.transitionName }
            .toList()

        val transition = SharedElementData(transitionViews)

        // Built once, outside the listeners, so every tap on a button goes through the same
        // throttleClick wrapper.
        val priorities = throttleClick { viewModel.openPriorities(transition) }
        val critTypesUSA = throttleClick { viewModel.openTypeCovers(Region.USA, transition) }
        val critTypesUK = throttleClick { viewModel.openTypeCovers(Region.UK, transition) }

        binding.prioritiesButton.setOnClickListener { priorities() }
        binding.usaButton.setOnClickListener { critTypesUSA() }
        binding.ukButton.setOnClickListener { critTypesUK() }

        // Each update restarts playback with the new URL and replaces the whole list.
        viewModel.trainingStatus.observe(viewLifecycleOwner) {
            startPlayback(it.videoUrl)
            adapter.setItems(it.info)
        }

        // Push the title down to the player container's top once the layout is measured.
        view.doOnLayout {
            binding.title.updatePadding(top = binding.playerContainer.top)
        }
    }

    private fun startPlayback(url: String) {
        // A new source chain is built on every call, with the injected cache in front of the data
        // source.
        val dataSource = la.o_2(requireContext(), "example-android")
        val cacheSource = b_2(cache, dataSource)
        val source = o_2.a_2(cacheSource).a(Uri.parse(url))
        player.w0(source)
    }
}
