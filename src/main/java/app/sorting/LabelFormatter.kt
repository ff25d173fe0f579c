package app.sorting

interface LabelFormatter {
  /**
   * Takes a nullable string with range bounds and may return null.
   */
  fun formatLabel(s: String?, start: Int, end: Int): String?
  fun getLabel(i: Int): String
}
