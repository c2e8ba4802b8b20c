/*
 * Lazily walks a file tree as a Sequence of File. A file root yields only itself, a root that is
 * neither file nor directory yields nothing, and a directory root is explored depth first. The
 * iterator keeps a stack of per-directory nodes: computeNext asks the top node for its next entry,
 * pops a node once it is exhausted, and pushes a new node for each subdirectory it meets. Whether
 * a directory comes before or after its contents depends on the node type that createNode builds.
 */
package app.files

import iteration.ComputingIterator
import java.io.File
import java.util.ArrayDeque
import kotlin.NoWhenBranchMatchedException
import modes.AlignmentMode

class FileTreeWalk(val root: File):Sequence<File> {

    /**
     * Passed to AlignmentMode.ordinalOf in createNode. An ordinal of 0 picks top-down nodes, 1
     * picks bottom-up nodes, and any other value throws NoWhenBranchMatchedException.
     */
    val direction: Int = 2
    val maxDepth: Int = Int.MAX_VALUE


    override fun iterator(): Iterator<File> {
        return FileIterator()
    }

    abstract class FileNode(val root: File) {
        abstract fun next(): File?
    }
    abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    inner class FileIterator() : ComputingIterator<File>() {
        val stack = ArrayDeque<FileNode>()

        /**
         * Seeds the stack from the root. A root that is neither a directory nor a file marks the
         * iteration finished at once (state 3).
         */
        init {
            when {
                root.isDirectory -> {
                    stack.push(createNode(root))
                }
                root.isFile -> stack.push(SingleFileNode(root))
                else -> state = 3
            }
        }

        inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            var visited = false
            override fun next(): File? {
                if (visited) return null
                visited = true
                return root
            }
        }
        /**
         * Returns the directory itself first, then its children in listFiles order. Children are
         * listed only on the second call.
         */
        inner class TopDownDirNode(rootDir: File) :
            DirectoryNode(rootDir) {
            var visited = false
            var children: Array<File>? = null
            var index = 0

            override fun next(): File? {
                if(!visited) {
                    visited = true
                    return root
                }
                else {
                    if(children == null || index < children!!.size) {
                        if(children == null) {
                            children = root.listFiles()
                            if(children == null) {
                                return null
                            }
                            else if(children!!.isEmpty()) {
                                return null
                            }
                        }
                        return children!![index++]
                    } else {
                        return null
                    }

                }
            }
        }

        /**
         * Returns every child first and the directory itself last. If listFiles returns null, done
         * is set so the listing is not retried, and only the directory is returned.
         */
        inner class BottomUpDirNode(rootDir: File) :
            DirectoryNode(rootDir) {
            var visited = false
            var children: Array<File>? = null
            var index = 0
            var done = false

            override fun next(): File? {
                if (!done && children == null) {
                    children = root.listFiles()
                    if (children == null) {
                        done = true
                    }
                }
                if (children != null && index < children!!.size) {
                    return children!![index++]
                }
                if (!visited) {
                    visited = true
                    return root
                } else {
                    return null
                }
            }
        }

        fun createNode(file: File): DirectoryNode {
            return when(AlignmentMode.ordinalOf(direction)) {
                0 -> TopDownDirNode(file)
                1 -> BottomUpDirNode(file)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        override fun computeNext() {
            var file: File?
            do {
                val top = stack.peek()
                if (top == null) {
                    file = null
                    break
                }
                file = top.next()

                if(file == null) {
                    stack.pop()
                    continue
                }
                // Emit the entry when it is the node's own directory or a plain file, or when the
                // stack has reached maxDepth. Example, top-down over a/{b, c/{d}} listed in that
                // order: a, b, then c's node is pushed and yields c, then d. Bottom-up gives b, d,
                // c, a.
                if(file == top.root || !file.isDirectory || stack.size >= maxDepth) {
                    break
                }
                stack.push(createNode(file))
            } while (true)
            // state 1: a next value is ready, state 3: iteration is finished
            if(file != null) {
                nextValue = file
                state = 1
            }
            else {
                state = 3
            }
        }
    }
}
