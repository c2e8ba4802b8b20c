/*
 * Gives each node of a self-typed chain volatile next and prev links, untyped and null at first;
 * the companion creates atomic updaters over both fields.
 */
package app.audio.recorder

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LinkedNode<N : LinkedNode<N>> {

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = null

    companion object {
        init {
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_next")
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "_prev")
        }
    }
}
