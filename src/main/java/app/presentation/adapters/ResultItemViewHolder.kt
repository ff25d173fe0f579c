/*
 * Shows one ItemStat as a result row. The binder writes an underlined timestamp and title, then
 * branches on the stat's subtype. Scored stats fill both indicators and the time column through
 * setIndicatorText and applyTextStyle. Unscored stats mark the item as not identified and clear
 * the other columns. Taps on either the timestamp or the title send the bound stat to the
 * onTimestampClick callback given to the constructor.
 */
package app.presentation.adapters

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import androidx.core.text.underline
import com.obnevel.R
import app.cache2.DurationFormatter
import app.cache2.TimeFormatterProvider
import app.tour.model.ItemStat
import app.ui.BindingViewHolder
import app.ui.binding.ScoreCritItemBinding
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class ResultItemViewHolder(
    parent: ViewGroup,
    private val mediumTypeface: CalligraphyTypefaceSpan,
    private val semiboldTypeface: CalligraphyTypefaceSpan,
    onTimestampClick: (ItemStat) -> Unit
) : BindingViewHolder<ItemStat, ScoreCritItemBinding>(
        ScoreCritItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
) {

    override val binder = { binding: ScoreCritItemBinding, item: ItemStat ->

        binding.timestamp.text = SpannableStringBuilder().underline {
            // The pattern comes from the shared timestampFormatter in TimeFormatterProvider, so
            // every row formats its time the same way.
            append(formatTimestamp(item.startMs, TimeFormatterProvider.timestampFormatter))
        }
        binding.title.text = SpannableStringBuilder().underline {
            append(item.title)
        }

        when (item) {
            is ItemStat.ScoredItemStat -> {
                // A scored stat always shows the identified indicator as true. Only the priority
                // indicator depends on the stat, through isComplete.
                setIndicatorText(binding.identifiedIndicator, true)
                setIndicatorText(binding.priorityIndicator, item.isComplete)
                binding.averageTime.applyTextStyle(
                        colorRes = R.color.dark,
                        content = DurationFormatter.formatSeconds(item.attempts),
                        typeface = mediumTypeface
                )
            }
            is ItemStat.UnscoredItemStat -> {
                setIndicatorText(binding.identifiedIndicator, false)
                // These are cleared, not left alone, because the holder is recycled and would
                // otherwise keep the text from a previously bound scored row.
                binding.priorityIndicator.text = null
                binding.averageTime.text = null
            }
        }

        binding.timestamp.setOnClickListener {
            onTimestampClick(item)
        }

        binding.title.setOnClickListener {
            onTimestampClick(item)
        }
    }

    /**
     * Formats the millisecond timestamp in UTC.
     * */
    private fun formatTimestamp(ms: Long, formatter: DateTimeFormatter): String =
            Instant.ofEpochMilli(ms)
                    .atZone(ZoneOffset.UTC)
                    .format(formatter)

    /**
     * The color applies to the whole TextView. The typeface is a span covering exactly the
     * appended content, and it replaces any earlier text.
     */
    private fun TextView.applyTextStyle(
        @ColorRes colorRes: Int,
        content: String,
        typeface: CalligraphyTypefaceSpan
    ) {
        setTextColor(ResourcesCompat.getColor(itemView.resources, colorRes, null))
        text = SpannableStringBuilder().inSpans(typeface) { append(content) }
    }

    /**
     * Maps a flag to one of two looks. True gives the dark color, the medium typeface and the
     * result_indicator_true string. False gives the error color, the semibold typeface and
     * result_indicator_false.
     */
    private fun setIndicatorText(textView: TextView, boolean: Boolean) {
        if (boolean) {
            textView.apply {
                applyTextStyle(
                        colorRes = R.color.dark,
                        content = resources.getString(R.string.result_indicator_true),
                        typeface = mediumTypeface
                )
            }
        } else {
            textView.apply {
                applyTextStyle(
                        colorRes = R.color.error,
                        content = resources.getString(R.string.result_indicator_false),
                        typeface = semiboldTypeface
                )
            }
        }
    }
}
