/*
 * Holds a flat set of string constants as static fields on a single object. Nothing in this object
 * reads, formats or combines them, so what each one means depends entirely on the code that uses
 * it.
 */
package com.android.billingclient.api.Oa

object TKaGg {
    @JvmField var HpWbGUC = "TA"

    @JvmField var JNQSmjdFFV = "]  PID: ["
    @JvmField var BnOZRpjoeMQidb = "context"
    @JvmField var KviIEOF = "Dictionary"
    @JvmField var YwVVPLMntHcEri = "disable_ml"
    @JvmField var LuYCIyYcB = "https"
    @JvmField var NNwXglpQBnKVbX = "EES error. appId, eventName"
    @JvmField var hNHZ = "firstDayOfWeek"
    @JvmField var NfZ = "content_url_hashes"
    @JvmField var aqQnQxEYBJEDlhF = ", hashType: "
    @JvmField var jauRvHaHHNEQo = "quotedbl"
    @JvmField var PjKPmLWEAGmOCa = "android.intent.action.SEND"
    @JvmField var RzUHqEljejqliNm = "simulator"
    @JvmField var thVnMiUKXyruuL = "whyred"
    @JvmField var vaKhmgPLsfqcCIu = "other"
    @JvmField var qtycj = "igrave"
    @JvmField var pPPSSUOLaQd = "Can't load animation resource ID #0x"
    @JvmField var ljJxHcBVYOOxJYY = "Could not open log file: "
    @JvmField var yNSAymcsrfucBID = "ConfigUpdate{updatedKeys="
    /**
     * When this text is used as a format pattern, %b, %d and %s expect a boolean, an integer and
     * any object, in that order. An argument of the wrong type for %d throws
     * IllegalFormatConversionException.
     */
    @JvmField var DPEHGznssZPLr =
        "eglChooseConfig failed: success=%b, numConfigs[0]=%d, configs[0]=%s"
    @JvmField var drbNZSiTbhMmJM = "utf-8"
    /**
     * The escaped dollar signs stop Kotlin from reading this as a string template, so the stored
     * text contains literal dollar characters. The field holding this$0 further down works the
     * same way.
     */
    @JvmField var hCLOqNvfANwpC = "\$this\$encodeUtf8"
    @JvmField var GaTJaPH = "DATE_SELECTOR_KEY"
    @JvmField var pbsFIbF = "TableInfo{name='"
    @JvmField var gQERX = "/index.html"
    @JvmField var qEOyRvDNqj = "rocket"
    @JvmField var SNHAtntZ = "Null interface"
    @JvmField var trlUwlbHfzebiw =
        "Failed to get conditional properties; not connected to service"
    @JvmField var vSZGsPVkxokDJ = "nominalWidthX"
    @JvmField var GJIeqSqu = "Index > length: "
    @JvmField var YxMporwgPFA =
        "LottieAnimator does not support setStartDelay."
    @JvmField var HgzaMKUVojWEiR = "moodForLastEditNote"
    @JvmField var uvt =
        "lastSelectedNoteBackgroundGroupPosition"
    @JvmField var hcZSubPN = "getString(R.string.backgroundNameAlpaca)"
    @JvmField var TsrYotQTcDz = "getString(R.string.backgroundNamePastel2)"
    @JvmField var ausxzl = "BackgroundColor"
    @JvmField var XzZFdpbfYOssrp = "iv size is not set"
    @JvmField var HKb = "errorCode"
    @JvmField var SykyaoMuj = "this\$0"
    @JvmField var ViYkRbeCdAFPbay = "refillBuffer() called when "
    @JvmField var HjMQlWBgrkzm = "Requesting interstitial ad from adapter."
    @JvmField var MpoxTApyUSEqY =
        "null cannot be cast to non-null type android.widget.LinearLayout.LayoutParams"
    @JvmField var mwwVFYgazfGmde = "priority-reports"
    @JvmField var gLYCbbNgoUHrA = "cl"
    @JvmField var raHPYxfQymwLx = "lat_gmssg"
    @JvmField var VmptdUOTAaO = "SHA256"
}
