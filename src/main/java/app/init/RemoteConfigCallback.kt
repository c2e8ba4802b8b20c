package app.init

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import ic.a_2
import ic.c_2
import ic.f_2

class RemoteConfigCallback(val handler: f_2) : c_2 {

    /**
     * Errors are ignored; the handler is called only when an update arrives.
     */
    override fun a(error: FirebaseRemoteConfigException) {}

    override fun b(update: a_2) {
        handler.a()
    }
}
