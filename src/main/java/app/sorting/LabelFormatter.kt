/*
 * Contract for turning a tour title and its position, or a count, into label text.
 */
package app.sorting

interface LabelFormatter {
  fun formatLabel(tourTitle: String, index: Int, total: Int): String
  fun getLabel(count: Int): String
}
