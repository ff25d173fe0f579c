package app.sorting

interface LabelFormatter {
  /**
   * The share message for one drive of a tour: the tour's title, the drive's number and the count.
   */
  fun formatLabel(tourTitle: String, index: Int, total: Int): String
  fun getLabel(i: Int): String
}
