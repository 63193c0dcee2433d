package fileutil

import java.io.File

/**
 * Yields the direct children of root, then root itself; it does not descend into subdirectories.
 */
class FileWalkBottomUpIterator(val walk: FileWalkConfig, root: File) : FileWalkIterator(root) {

    /** Index of the next child of [root] to be returned. */
    var index = 0

    /** Contents of the directory. */
    var children: Array<File>? = null

    var rootVisited = false

    /** Set when the directory could not be listed. */
    var failed = false

    // Children are returned first, the root itself last.
    override fun computeNext(): File? {
        // The directory is listed at most once; failed stops a retry after listFiles returns null.
        if (!failed && children == null) {
            children = root.listFiles()
            if (children == null) {
                failed = true
            }
        }
        val list = children
        if (list != null && index < list.size) {
            return list[index++]
        }
        // Root is still returned when listing failed or the directory is empty.
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        return null
    }
}
