/*
 * Resizes the tag dialog's list through updateRecyclerHeight only when invoked with true; false
 * does nothing.
 */
package app.dialog

class BooleanCallback(val fragment: TagDialogFragment) : Function1<Boolean, Unit> {
    override fun invoke(isOverflow: Boolean) {
        if(isOverflow) {
            fragment.updateRecyclerHeight()
        }
    }
}
