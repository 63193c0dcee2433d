package fileutil

import java.io.File

/**
 * Yields root first, then its direct children, listing them only after root is returned.
 */
class FileWalkTopDownIterator(val walk: FileWalkConfig, root: File) : FileWalkIterator(root) {

    var rootVisited = false

    var children: Array<File?>? = null

    var index = 0

    /** The main logic of top-down file walking: the root first, then its children one by one. */
    override fun computeNext(): File? {
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        // All children have been returned, so the walk ends.
        if (children != null && index >= children!!.size) {
            return null
        }
        if (children == null) {
            children = root.listFiles()
            val list = children
            // A null or empty listing ends the walk right after root.
            if (list == null || list.isEmpty()) {
                return null
            }
        }
        return children!![index++]
    }
}
