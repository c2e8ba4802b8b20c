/*
 * Runs at application start. It begins ad setup in the background unless billing reports a pro
 * purchase, then configures Firebase Remote Config with an hourly fetch limit and local XML
 * defaults, and fetches and activates values. It activates again whenever a realtime config update
 * arrives.
 */
package com.lannero.diary

import android.app.Application
import app.init.AdsInitCoroutine
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import journal.notebook.memoir.write.diary.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pro.BillingManager

//this class is the entry point of the application

open class MyApp : Application() {

    var initialized: Boolean = false

    final override fun onCreate() {
        super.onCreate()

        if (!BillingManager.hasAnyPro(this)) {
            // The coroutine runs on the IO dispatcher in a scope created here and never cancelled,
            // so onCreate returns without waiting for ad setup to finish.
            CoroutineScope(Dispatchers.IO).launch { AdsInitCoroutine(this@MyApp, this@MyApp).start() }
        }

        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Values fetched less than 3600 seconds (one hour) ago are served from cache instead
            // of being fetched again.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig.activate().addOnCompleteListener { }
            }
            override fun onError(error: FirebaseRemoteConfigException) { }
        })
    }
}
