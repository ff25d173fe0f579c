package timing

/**
 * For example, 2_500_000.0 ns gives 2.5 ms.
 */
private fun Double.nanosToMillis() = this / 1_000_000

/**
 * Invokes the given block and returns time passed in millisecond
 */
fun measureTimeMillis(code: () -> Unit): Double {
    // A Double start keeps sub-millisecond precision in the result.
    val timeStart = System.nanoTime().toDouble()
    code()
    return (System.nanoTime() - timeStart).nanosToMillis()
}

/**
 * Invokes the given block and returns time passed in millisecond along with result
 */
fun <T> measureTimedValue(code: () -> T): Pair<T, Double> {
    val timeStart = System.nanoTime().toDouble()
    return code() to (System.nanoTime() - timeStart).nanosToMillis()
}
