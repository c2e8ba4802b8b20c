/*
 * Pairs a view-model class with a creation function cast from DefaultInitializer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel>(
    val modelClass: Class<T>
) {
    @Suppress("UNCHECKED_CAST")
    val initializer: (CreationExtras) -> T = DefaultInitializer() as (CreationExtras) -> T
}
