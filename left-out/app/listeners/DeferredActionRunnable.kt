// Library branch moved out of src/main/java/app/listeners/DeferredActionRunnable.kt (the merged
// runnable's else branch): Material's DropdownMenuEndIconDelegate (z9.o_2) popup-state runnable,
// which the real Material library carries itself. Kept here as it was; not compiled.
package app.listeners

class DeferredActionRunnable(private val runnableType: Int, private val target: Any) : Runnable {
    override fun run() {
        when(runnableType){
            else -> {
                val dropDownMenu = target as z9.o_2
                val isPopupShowing = dropDownMenu.h.isPopupShowing
                dropDownMenu.t(isPopupShowing)
                dropDownMenu.m = isPopupShowing
            }
        }
    }
}
