/*
 * Applies each real-time Firebase Remote Config update by calling activate() on the handler when
 * onUpdate fires, so the fetched values become the active ones.
 */
package app.init

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class RemoteConfigCallback(val handler: FirebaseRemoteConfig) : ConfigUpdateListener {

    override fun onError(error: FirebaseRemoteConfigException) {}

    override fun onUpdate(update: ConfigUpdate) {
        handler.activate()
    }
}
