/*
 * Shows and edits the user's profile: name fields, country and province dropdowns, email and
 * photo, all bound to ProfileViewModel LiveData. onViewBound wires everything once the view
 * exists: insets, adapters, observers, debounced text input and throttled buttons. Picking a
 * country makes the view model select it and empties the province list until new provinces arrive.
 * Validation errors come back through onError and show on the matching field. Navigation events
 * pass both ways between the view model and the activity-scoped AppViewModel.
 */
package app.profile

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.obnevel.R
import com.obnevel.app.presentation.widgets.spinner.MaterialSpinner
import com.obnevel.domain.enitites.exceptions.validation.CountryValidationException
import com.obnevel.domain.enitites.exceptions.validation.FirstNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.LastNameValidationException
import com.obnevel.domain.enitites.exceptions.validation.ProvinceValidationException
import com.google.android.material.textfield.TextInputLayout
import app.model.Identifiable
import app.model.Labeled
import app.presentation.base.AppViewModel
import app.presentation.base.ErrorSource
import app.ui.BaseFragment
import app.ui.animateTranslationY
import app.ui.clearError
import app.ui.handlePanRequests
import app.ui.setInsetsListener
import app.ui.setOnTextChange
import app.ui.binding.FragmentProfileBinding
import app.ui.adapter.DropdownArrayAdapter
import domain.flow.debounce
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel
import transition.SharedElementData

class ProfileFragment : BaseFragment<FragmentProfileBinding>() {

    private val vm: ProfileViewModel by viewModel()
    /**
     * Shared with the activity, so screen events reach other fragments and come back from them.
     */
    private val eventBus: AppViewModel by sharedViewModel()

    /**
     * Assigned in onViewBound before the picker listeners are attached, because
     * countrySelectionListener touches provinceAdapter.
     */
    private lateinit var countryAdapter: ArrayAdapter<Identifiable>
    private lateinit var provinceAdapter: ArrayAdapter<Labeled>

    /**
     * A new country makes the old provinces invalid, so the list is emptied and the province
     * selection is reset to none (-1) until vm.provinces sends the new list.
     */
    private val countrySelectionListener = object : MaterialSpinner.OnItemSelectedListener {
        override fun onNothingSelected(parent: MaterialSpinner) {
        }

        @SuppressLint("WrongConstant")
        override fun onItemSelected(
            parent: MaterialSpinner,
            view: View?,
            position: Int,
            id: Long
        ) {
            val country = parent.selectedItem as Identifiable
            Logger.d("onItemSelected: $country")
            vm.selectCountry(country)
            provinceAdapter.clear()
            binding?.provincePicker?.setSelectionPos(-1)
        }
    }

    private val provinceSelectionListener = object : MaterialSpinner.OnItemSelectedListener {
        // A cleared province selection is passed on as null, so the view model does not keep the
        // old province.
        override fun onNothingSelected(parent: MaterialSpinner) {
            vm.selectProvince(null)
        }

        @SuppressLint("WrongConstant")
        override fun onItemSelected(
            parent: MaterialSpinner,
            view: View?,
            position: Int,
            id: Long
        ) {
            view?.clearFocus()
            val province = parent.selectedItem as Labeled
            Logger.d("onItemSelected: $province")
            vm.selectProvince(province)
        }
    }

    /**
     * Validation failures set an error on the matching input. Any other throwable goes to
     * handleError and returns early, so only validation errors reach Logger.e.
     */
    override fun FragmentProfileBinding.onError(throwable: Throwable) {
        when (throwable) {
            is FirstNameValidationException ->
                firstNameContainer.error = getString(R.string.error_name_validation)

            is LastNameValidationException ->
                lastNameContainer.error = getString(R.string.error_name_validation)

            is CountryValidationException ->
                countryPicker.error = getString(R.string.error_country_validation)

            is ProvinceValidationException ->
                provincePicker.error = getString(R.string.error_province_validation)

            else -> handleError(throwable)
                .also { return }
        }
        Logger.e(throwable)
    }

    override fun FragmentProfileBinding.onViewBound(view: View) {
        // Email stays disabled in every edit state, because the editState observer never turns it
        // on.
        emailContainer.isEnabled = false
        rootContainer.handlePanRequests(
            onPanRequested = { v, t ->
                v.animateTranslationY(
                    t,
                    resources.getInteger(R.integer.adjust_pan_animation_duration).toLong()
                )
            }
        )
        // Bottom padding is the initial padding plus the system inset, for example 16 + 48 = 64.
        // It is not built from the current padding, so repeated inset callbacks do not keep adding
        // up.
        infoContainer.setInsetsListener { v, insets, initials ->
            val insetsBottom = insets.systemWindowInsetBottom
            val paddingBottom = initials.padding.bottom
            val bottom = paddingBottom + insetsBottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }
        countryPicker.setupSpinnerDropdown()
        provincePicker.setupSpinnerDropdown()

        // Two-way bridge: screen events from the shared bus go into vm.events, and the view
        // model's own events are sent back out through eventBus.emit.
        eventBus.screens.observe(viewLifecycleOwner, vm.events)
        vm.eventStream.observe(viewLifecycleOwner) { event ->
            eventBus.emit(event)
        }
        // Adapters start empty and are filled by the countries and provinces observers below. Each
        // update replaces the whole list.
        countryAdapter = createSpinnerAdapter(requireContext())
        provinceAdapter = createSpinnerAdapter(requireContext())
        countryPicker.setOnItemSelectedListener(countrySelectionListener)
        countryPicker.adapter = countryAdapter
        provincePicker.setOnItemSelectedListener(provinceSelectionListener)
        provincePicker.adapter = provinceAdapter
        vm.countries.observe(viewLifecycleOwner) {
            countryAdapter.clear()
            countryAdapter.addAll(it)
        }
        vm.provinces.observe(viewLifecycleOwner) {
            provinceAdapter.clear()
            provinceAdapter.addAll(it)
        }
        vm.editState.observe(viewLifecycleOwner) {
            // Animates the button and field visibility changes made below.
            TransitionManager.beginDelayedTransition(rootContainer)
            val isInEditMode = it === ProfileViewModel.EditState.EDIT
            editBtn.isVisible = !isInEditMode
            cancelBtn.isVisible = isInEditMode
            saveBtn.isVisible = isInEditMode
            photo.isEnabled = isInEditMode
            updatePhotoBtn.isVisible = isInEditMode
            firstNameContainer.isEnabled = isInEditMode
            lastNameContainer.isEnabled = isInEditMode
            countryPicker.isEnabled = isInEditMode
            provincePicker.isEnabled = isInEditMode
        }
        // One-shot observer: the first FullUserInfo fills the form and hides the progress spinner.
        // Only then does it subscribe to the per-field LiveData, and it removes itself at the end,
        // so the field observers are registered once.
        vm.fullUserInfo.observe(
            viewLifecycleOwner,
            object : Observer<ProfileViewModel.FullUserInfo> {
                override fun onChanged(info: ProfileViewModel.FullUserInfo) {
                    TransitionManager.beginDelayedTransition(fieldsContainer)
                    progressSpinner.isVisible = false
                    infoGroup.isVisible = true
                    firstName.setText(info.firstName)
                    lastName.setText(info.lastName)
                    countryPicker.setSelectedItem(info.country)
                    provincePicker.setSelectedItem(info.province)
                    email.setText(info.email)
                    vm.firstName.observe(viewLifecycleOwner) {
                        // Skips setText when the text already matches, so the debounced value
                        // coming back does not overwrite what the user is typing.
                        if (firstName.text.toString() != it) {
                            firstName.setText(it)
                        }
                    }
                    vm.lastName.observe(viewLifecycleOwner) {
                        if (lastName.text.toString() != it) {
                            lastName.setText(it)
                        }
                    }
                    vm.email.observe(viewLifecycleOwner) {
                        email.setText(it)
                    }
                    vm.country.observe(viewLifecycleOwner) {
                        countryPicker.selectedItem = it
                    }
                    vm.province.observe(viewLifecycleOwner) {
                        provincePicker.selectedItem = it
                    }
                    vm.fullUserInfo.removeObserver(this)
                }
            }
        )
        vm.photoUri.observe(viewLifecycleOwner) {
            // Loads the photo URI as a circle, with a placeholder while loading and a crossfade
            // whose duration comes from resources.
            Glide.with(view)
                .load(it)
                .placeholder(R.drawable.photo_placeholder)
                .transform(CircleCrop())
                .transition(DrawableTransitionOptions.withCrossFade(resources.getInteger(R.integer.image_crossfade)))
                .into(photo)
        }
        // The view model setter runs only after 300 ms with no further input. Each keystroke also
        // clears the field's error at once.
        val firstNameChanged =
            debounce(300L, viewLifecycleOwner.lifecycleScope, vm::setFirstName)
        val lastNameChanged =
            debounce(300L, viewLifecycleOwner.lifecycleScope, vm::setLastName)
        firstName.setOnTextChange {
            firstNameContainer.clearError()
            firstNameChanged(it)
        }
        lastName.setOnTextChange {
            lastNameContainer.clearError()
            lastNameChanged(it)
        }
        // A single throttled callback is shared by the photo and its button.
        val updatePhoto = throttleClick(vm::openPhotoUpdate)
        photo.setOnClickListener { updatePhoto() }
        updatePhotoBtn.setOnClickListener { updatePhoto() }
        editBtn.setThrottledClickListener(vm::startEditing)
        cancelBtn.setThrottledClickListener(vm::reloadProfile)
        saveBtn.setThrottledClickListener(vm::saveProfile)
        // Pairs each tab button with its transition name for the shared-element animation to the
        // score screen.
        val sharedElementData = SharedElementData(
            listOf(
                profileBtn to resources.getString(R.string.transition_profile_tab_btn),
                scoreBtn to resources.getString(R.string.transition_score_tab_btn),
            )
        )
        scoreBtn.setThrottledClickListener { vm.openScoreScreen(sharedElementData) }
        tintInputLayouts()
    }

    /**
     * Supplies vm to the base fragment as the source of errors that are handled by onError.
     */
    override fun getViewModel(): ErrorSource = vm

    /**
     * Limits the dropdown so it ends above the bottom inset. Height = root height − bottom inset −
     * (spinner's window Y + its height + margin). For example, 2000 − 100 − (800 + 120 + 16) =
     * 964.
     */
    private fun MaterialSpinner.setupSpinnerDropdown() {
        setInsetsListener { v, insets, _ ->
            val insetsBottom = insets.systemWindowInsetBottom
            val rootView = v.getRootView()
            val position = IntArray(2)
            v.getLocationInWindow(position)
            val bottom = position[1] + v.height + resources.getDimensionPixelSize(
                R.dimen.picker_list_margin
            )
            (v as MaterialSpinner).setDropdownHeight(rootView.height - insetsBottom - bottom)
        }
    }

    /**
     * Uses the platform dropdown item layout and 0 as the text view id, with an empty mutable list
     * to be filled later.
     */
    private fun <T : Any> createSpinnerAdapter(context: Context): ArrayAdapter<T> =
        DropdownArrayAdapter<T>(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            0,
            mutableListOf()
        )

    /**
     * Sets the private boxBackgroundColor field through reflection, giving all five inputs the
     * gray_dark background. This depends on TextInputLayout having a declared field with that
     * exact name.
     */
    private fun FragmentProfileBinding.tintInputLayouts() {
        val boxBackgroundColorField = TextInputLayout::class.java
            .getDeclaredField("boxBackgroundColor")
            .apply {
                isAccessible = true
            }
        with(boxBackgroundColorField) {
            set(firstNameContainer, ContextCompat.getColor(requireContext(), R.color.gray_dark))
            set(lastNameContainer, ContextCompat.getColor(requireContext(), R.color.gray_dark))
            set(countryPicker, ContextCompat.getColor(requireContext(), R.color.gray_dark))
            set(provincePicker, ContextCompat.getColor(requireContext(), R.color.gray_dark))
            set(emailContainer, ContextCompat.getColor(requireContext(), R.color.gray_dark))
        }
    }
}
