/*
 * Left or right side, the value type of Video's turning signal ranges.
 */
package app.tour.model

enum class Side {
    LEFT, RIGHT;
}
