/*
 * Looks up the ConfigComponent on the app instance after checkNotDeleted and returns its default
 * Config.
 */
package app.config

import config.Config
import config.ConfigComponent
import core.AppInstance

fun getConfig(): Config {
    return AppInstance.getInstance().run {
        checkNotDeleted()
        (components.get(ConfigComponent::class.java) as ConfigComponent).getDefault()
    }
}
