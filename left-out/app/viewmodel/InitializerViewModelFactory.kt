/*
 * Builds view models from a list of per-class initializers, working only through the create
 * overload that receives CreationExtras. The overload without extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // The last initializer registered for the class wins.
        initializers.forEach {
            if (it.modelClass == modelClass) viewModel = it.initializer(extras) as? ViewModel
        }
        // Reached when no initializer's modelClass equals the requested class, or when a match
        // returned something that is not a ViewModel.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }
        return viewModel as T
    }
}
