/*
 * Presents a user's per-tour scores as a sorted list plus an aggregate total, and plays a tick
 * sound before each navigation. On construction, a liveData block emits stored scores (if any) and
 * then refreshed ones into mutableTours. Each emission keeps existing highlight flags and is
 * sorted by keyProvider. totalScore is derived from tours, and shareScore and toggleTour act on
 * their current values.
 */
package score

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import app.files.SoundHelper
import app.livedata.setValueSafely
import app.presentation.base.BaseViewModel
import app.sorting.LabelFormatter
import app.sorting.NumericStringComparator
import app.tour.source.TourDataSource
import app.tour.source.TourStore
import app.viewdata.TourScoreViewData

import com.obnevel.adapters.presentation.distinct.share.ShareDestinationScreen
import com.obnevel.adapters.presentation.flow.main.inner.profile.ProfileScreen
import com.obnevel.adapters.presentation.flow.main.inner.tours.ToursScreen

import navigation.Navigator
import navigation.NavAnimationData

class ScoreViewModel(
	navigator: Navigator,
	private val soundHelper: SoundHelper,
	private val userGateway: TourStore,
	private val shareMessageFactory: LabelFormatter,
	private val contentGateway: TourDataSource
) : BaseViewModel(navigator) {

	private val keyProvider = NumericStringComparator(TourScoreViewData::tourTitle)

	private val mutableTours: MediatorLiveData<List<TourScoreViewData>> = MediatorLiveData()
	val tours: LiveData<List<TourScoreViewData>> = mutableTours

	val totalScore = tours.map(TotalScoreMapper).distinctUntilChanged()

	init {
		val data = liveData(scope) {
			try {
				val userId = userGateway.currentUser.user.id
				val steps = contentGateway.getTourScores(userId).map { TourScoreViewData(it) }
				// An empty stored result is not emitted, so observers don't see an empty list just
				// before the refresh arrives.
				if (steps.isNotEmpty()) {
					emit(steps)
				}
				try {
					emit(contentGateway.refreshTourScores(userId).map { TourScoreViewData(it) })
				} catch (e: Exception) {
					// Without any steps, still publish an empty list before reporting the failure
					if (steps.isEmpty()) {
						emit(emptyList())
					}
					// Rethrowing passes the failure to the outer catch, which reports it through
					// postError.
					throw e
				}
			} catch (e: Exception) {
				postError(e)
			}
		}
		mutableTours.addSource(data) { list ->
			val existing = mutableTours.value
			// After the first emission, each new item copies highlighted from the old item with
			// the same tourId, so a refresh keeps user toggles. Tours that are new get false.
			if (!existing.isNullOrEmpty()) {
				val map = existing.associateBy { it.tourId }
				for (item in list) {
					item.highlighted = map[item.tourId]?.highlighted == true
				}
			}
			mutableTours.setValueSafely(list.sortedWith(keyProvider))
		}
	}

	fun openProfile(animationData: NavAnimationData) {
		soundHelper.playTick()
		navigator.navigate(ProfileScreen(), animationData = animationData)
	}

	fun shareScore() {
		soundHelper.playTick()
		// Returns without navigating while there is no total, which happens for an empty list or
		// when no tour has an average time.
		val total = totalScore.value ?: return
		val label = shareMessageFactory.getLabel(total.points)
		navigator.navigate(ShareDestinationScreen.MessageShare(label))
	}

	fun openTours() {
		soundHelper.playTick()
		navigator.goBackTo(ToursScreen::class.java)
	}

	fun toggleTour(tour: TourScoreViewData) {
		soundHelper.playTick()
		val list = tours.value
		// The matching item is changed in place, then the list is set again so observers are
		// notified; a null list is replaced by an empty one.
		list?.find { it.tourId == tour.tourId }?.let { it.highlighted = !it.highlighted }
		mutableTours.setValueSafely(list ?: emptyList())
	}

	data class TotalScore(val points: Int, val averageTimeMs: Long)

	private object TotalScoreMapper : (List<TourScoreViewData>) -> TotalScore? {
		override fun invoke(source: List<TourScoreViewData>): TotalScore? {
			if (source.isEmpty()) return null
			// Null averages are skipped: averages of 1000 and null give 1000. If every average is
			// null, the average is NaN and the total is null.
			val avg = source.mapNotNull { it.averageTimeMs }.average().takeIf { !it.isNaN() } ?: return null
			return TotalScore(points = source.sumOf { it.totalScore }, averageTimeMs = avg.toLong())
		}
	}
}
