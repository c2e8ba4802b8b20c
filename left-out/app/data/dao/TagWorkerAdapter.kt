/*
 * Plays several roles over one untyped tagDao value. It rewrites a request's app id from a request
 * context, builds an app component from an application source, shows a rewarded ad through a
 * mediation adapter, and signals a load listener on success. Each method casts tagDao to the type
 * its role needs, so only roles matching the stored value can run.
 */
package app.data.dao

import ads.AdEvent
import ads.AdLog
import ads.AdapterHolder
import ads.AppIdInfo
import ads.AppIdInfoBuilder
import ads.AppInfo
import ads.AppInfoBuilder
import ads.EventConsumer
import ads.LoadListener
import ads.MediationAdapter
import ads.MessageBuilder
import ads.RequestBuilder
import ads.RequestContext
import ads.RequestMessage
import ads.RequestModifier
import ads.ResultCallback
import ads.ShowAction
import ads.ShowListener
import ads.TargetInfo
import android.app.Application
import android.content.Context
import com.google.android.gms.internal.ads.zzdif
import com.google.android.gms.internal.ads.zzfev
import components.AppComponent
import components.AppSource
import components.Factory

class TagWorkerAdapter(@JvmField val tagDao: Any) :
    RequestModifier,
    ShowAction,
    ResultCallback,
    EventConsumer,
    Factory {

    constructor(tagDao: TagDao) : this(
        tagDao as Any,
    )


    /**
     * Builds from the inside out: the app id builder gets the new id, its built message is set
     * into the app info builder, and that built app info is set on the request. copyOnWrite comes
     * before each setter on a builder's instance.
     */
    override fun modify(builder: RequestBuilder) {
        val appInfoBuilder: MessageBuilder =
            (builder.instance as RequestMessage).getAppInfo().toBuilder() as AppInfoBuilder
        val appIdBuilder: MessageBuilder =
            (builder.instance as RequestMessage).getAppInfo().getAppIdInfo().toBuilder() as AppIdInfoBuilder
        // The new id comes from the request context's target parameters.
        val classId = ((tagDao as RequestContext).parameters.target as TargetInfo).id
        appIdBuilder.copyOnWrite()
        AppIdInfo.setId(appIdBuilder.instance as AppIdInfo, classId)
        appInfoBuilder.copyOnWrite()
        AppInfo.setAppIdInfo(appInfoBuilder.instance as AppInfo, appIdBuilder.build() as AppIdInfo)
        builder.copyOnWrite()
        RequestMessage.setAppInfo(builder.instance as RequestMessage, appInfoBuilder.build() as AppInfo)
    }

    override fun onFailure(p0: Throwable) {}

    override fun provide(): Any {
        // The application may be null, and it is passed on as it is.
        val application = (tagDao as AppSource).get() as Application?
        return AppComponent(application)
    }


    @Throws(zzdif::class)
    override fun show(p0: Boolean, p1: Context?, p2: ShowListener?) {
        // Shows through the delegate's showAd. Any Throwable is wrapped in zzfev, logged as a
        // rewarded video failure, and rethrown as a zzdif built from the wrapper's cause.
        val holder = tagDao as AdapterHolder
        try {
            (holder.adapter as MediationAdapter).prepareShow(p0)
            val adapter = holder.adapter as MediationAdapter
            try {
                adapter.delegate.showAd()
            } catch (e: Throwable) {
                throw zzfev(e)
            }
        } catch (e: zzfev) {
            AdLog.log("Cannot show rewarded video.", e)
            throw zzdif(e.cause)
        }
    }


    override fun consume(p0: Any?) {
        val event = p0 as AdEvent?
    }

    override fun onSuccess(p0: Any?) {
        // A successful result only notifies the listener, and its value is never read.
        val builder = tagDao as LoadListener
        builder.notifyLoaded()
    }


}
