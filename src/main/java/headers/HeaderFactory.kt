/*
 * Both functions wrap the given string, unchanged, in a new Header.
 */
@file:JvmName("HeaderFactory")

package headers

fun createHeader(name: String): Header {
    return Header(name)
}

fun createHeaderName(name: String): Header {
    return Header(name)
}
