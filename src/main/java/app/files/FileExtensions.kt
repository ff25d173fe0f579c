package app.files

import java.io.File

/**
 * Deletes and then creates anew the file.
 */
internal fun File.recreateFile(): File {
    // Any previous content is discarded. createNewFile throws if the parent directory is missing.
    delete()
    createNewFile()
    return this
}
