/*
 * Shows a four-digit PIN screen that either asks for the PIN to unlock or takes a new one, with
 * optional fingerprint unlock. onCreate reads the "source" intent extra into sourceMode, which
 * picks the title, the buttons and the click listener. When preferences allow, it also generates
 * an Android Keystore AES key, builds a cipher and starts a fingerprint scan. The keypad, delete
 * and apply listeners all receive this activity, and pinBuffer, pinIndex and pinDots are public
 * fields they can reach as shared entry state. onStart resets that state, onStop may clear the
 * stored code, and onDestroy cancels a pending scan.
 */
package com.lannero.diary.activity

import app.util.LanguageUtils
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.backup.PreferencesHelper
import app.backup.ThemeUtils
import androidx.core.content.ContextCompat
import constants.keys.Strings
import app.dialog.BackdoorDialog
import journal.notebook.memoir.write.diary.R
import app.listeners.BaseProActivity
import app.listeners.CodelockFingerprintCallback
import app.listeners.DialogActionClickListener
import app.listeners.MultiClickListener
import app.listeners.PinConfirmClickListener
import app.listeners.PinDeleteClickListener
import app.listeners.PinEnterClickListener
import app.listeners.PinKeypadClickListener
import org.apache.http.impl.execchain.DrLB.zXwiigxNkjfu
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class CodelockActivity : BaseProActivity(),
    BackdoorDialog.BackdoorListener {

    /**
     * Holds DEFAULT_SOURCE (0) until onCreate reads the intent. Mode 0 is unlock; modes 2 and 3
     * set a PIN.
     */
    @JvmField var sourceMode = DEFAULT_SOURCE
    @JvmField var pinIndex = 0
    /**
     * Four slots, one for each dot in pinDots. pinIndex marks the next slot and is reset to 0 in
     * onStart.
     */
    @JvmField var pinBuffer: CharArray = CharArray(4)
    var cipher: Cipher? = null
    lateinit var keyStore: KeyStore
    lateinit var keyGenerator: KeyGenerator
    @JvmField val pinDots = ArrayList<ImageView>()
    private var fingerprintCancellationSignal: CancellationSignal? = null

    @TargetApi(Build.VERSION_CODES.M)
    fun createFingerprintKey() {
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                zXwiigxNkjfu.aPH, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        keyGenerator.generateKey()
    }

    private val prefsHolder: PreferencesHelper by lazy { PreferencesHelper(this) }

    fun getPrefs(): PreferencesHelper {
        return prefsHolder
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun initCipher(): Boolean {
        cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES +
                    "/" + KeyProperties.BLOCK_MODE_CBC +
                    "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7)

        keyStore.load(null)
        val key = keyStore.getKey("fingerprintKey", null) as SecretKey
        cipher!!.init(Cipher.ENCRYPT_MODE, key)
        return cipher != null
    }

    /**
     * Callback from BackdoorDialog. It rereads the "pinCodeSend" flag so the restore-PIN link
     * appears or disappears without recreating the screen.
     */
    override fun onConfirmed() {
        if (getPrefs().prefs.getBoolean("pinCodeSend", false)) {
            findViewById<TextView>(R.id.restorePinTextView).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.restorePinTextView).visibility = View.GONE
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView so the inflated layout picks up strings in
        // the chosen language.
        LanguageUtils.setLocale(this, getPrefs().getLanguageOption())
        ThemeUtils.applyThemeOnLaunch(this)
        setContentView(R.layout.activity_codelock)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val actionBarToHide = supportActionBar
        if (actionBarToHide != null) {
            actionBarToHide.hide()
        }
        // A missing "source" extra yields DEFAULT_SOURCE, the unlock mode.
        sourceMode = intent.getIntExtra("source", DEFAULT_SOURCE)
        // These flags let the layout draw under the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT
        //Initializing fingerprint manager settings and authentication
        if (getPrefs().prefs.getBoolean("fingerprint_enabled", false) && sourceMode != 3){
            findViewById<ImageView>(R.id.codelock_fingerprint).visibility = View.VISIBLE
            val fingerprintManager = getSystemService(FINGERPRINT_SERVICE) as FingerprintManager
            val keyguardManager = getSystemService(Strings.keyguardService) as KeyguardManager
            // With no enrolled fingerprint or no secure lock screen, the preference is switched
            // off, so later launches skip this block entirely.
            if (!fingerprintManager.hasEnrolledFingerprints() || !keyguardManager.isKeyguardSecure){
                Toast.makeText(
                    this,
                    getString(R.string.fragment_codelock_fingerprint_not_registered),
                    Toast.LENGTH_SHORT
                ).show()
                getPrefs().setFingerprintEnabled(false)
                findViewById<ImageView>(R.id.codelock_fingerprint).visibility = View.INVISIBLE
            } else {
                try {
                    val applicationFingerprintManager = application.getSystemService(FINGERPRINT_SERVICE) as FingerprintManager
                    createFingerprintKey()
                    if (initCipher()) {
                        val allCipher = cipher!!
                        val cryptoObject = FingerprintManager.CryptoObject(allCipher)
                        val cancellationSignal = CancellationSignal()
                        fingerprintCancellationSignal = cancellationSignal
                        if (ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED) {
                            // The scan starts only when USE_FINGERPRINT is granted. Otherwise
                            // nothing happens and the keypad remains the only way to enter.
                            applicationFingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, CodelockFingerprintCallback(
                                this,
                                this
                            ), null)
                        }
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.toast_authentication_failed), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            findViewById<ImageView>(R.id.codelock_fingerprint).visibility = View.INVISIBLE
        }

        if (getPrefs().prefs.getBoolean("pinCodeSend", false)) {
            findViewById<TextView>(R.id.restorePinTextView).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.restorePinTextView).visibility = View.GONE
        }
        findViewById<TextView>(R.id.restorePinTextView).setOnClickListener(
            DialogActionClickListener(
                0,
                this
            )
        )

        // Pin dot indicators
        pinDots.add(findViewById(R.id.hidden_number_1))
        pinDots.add(findViewById(R.id.hidden_number_2))
        pinDots.add(findViewById(R.id.hidden_number_3))
        pinDots.add(findViewById(R.id.hidden_number_4))
        // The four dots match the four slots of pinBuffer, and all start as empty circles.
        for(i in 0 until pinDots.size){
            pinDots[i].setImageResource(R.drawable.hidden_codelock_empty_circle)
        }
        // Listener for code block
        val keypadArrayList = ArrayList<RelativeLayout>()
        keypadArrayList.add(findViewById(R.id.codelock_button_0))
        keypadArrayList.add(findViewById(R.id.codelock_button_1))
        keypadArrayList.add(findViewById(R.id.codelock_button_2))
        keypadArrayList.add(findViewById(R.id.codelock_button_3))
        keypadArrayList.add(findViewById(R.id.codelock_button_4))
        keypadArrayList.add(findViewById(R.id.codelock_button_5))
        keypadArrayList.add(findViewById(R.id.codelock_button_6))
        keypadArrayList.add(findViewById(R.id.codelock_button_7))
        keypadArrayList.add(findViewById(R.id.codelock_button_8))
        keypadArrayList.add(findViewById(R.id.codelock_button_9))
        // The list order is the digit: button i gets the label i, and its listener receives that
        // TextView. For example, codelock_button_7 at index 7 shows "7". Each button's first child
        // must be a TextView, or the cast throws.
        for (i in 0 until keypadArrayList.size) {
            val button = keypadArrayList[i].getChildAt(0) as TextView
            button.text = i.toString()
            keypadArrayList[i].setOnClickListener(PinKeypadClickListener(0, this, button))
        }
        // Listener for delete button in the code block
        findViewById<View>(R.id.codelockUndo).setOnClickListener(PinDeleteClickListener(0, this))
        // Modes 2 and 3 look the same, with the enable title and the apply button shown. They
        // differ only in the listener: mode 3 uses PinEnterClickListener and mode 2 uses
        // PinConfirmClickListener. Any other value matches no branch and leaves the layout
        // defaults.
        when(sourceMode){
            DEFAULT_SOURCE -> {
                //Input  code mode
                findViewById<TextView>(R.id.pincodeTitle).setText(R.string.unlock_pin_title)
                findViewById<TextView>(R.id.forgotPinTextview).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pincodeApplyButton).visibility = View.GONE
                findViewById<TextView>(R.id.forgotPinTextview).setOnClickListener(
                    MultiClickListener(
                        0,
                        this
                    )
                )
            }
            3 -> {
                findViewById<TextView>(R.id.pincodeTitle).setText(R.string.enable_pin_title)
                findViewById<TextView>(R.id.forgotPinTextview).visibility = View.GONE
                findViewById<TextView>(R.id.pincodeApplyButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pincodeApplyButton).setOnClickListener(
                    PinEnterClickListener(
                        0,
                        this
                    )
                )
            }
            2 -> {
                findViewById<TextView>(R.id.pincodeTitle).setText(R.string.enable_pin_title)
                findViewById<TextView>(R.id.forgotPinTextview).visibility = View.GONE
                findViewById<TextView>(R.id.pincodeApplyButton).visibility = View.VISIBLE
                findViewById<TextView>(R.id.pincodeApplyButton).setOnClickListener(PinConfirmClickListener(0, this))
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible again, so a partly typed PIN is discarded: the
        // dots go back to empty and pinIndex returns to 0. pinBuffer keeps its old characters, but
        // index 0 marks the first slot as the next one.
        for(i in 0 until pinDots.size){
            pinDots[i].setImageResource(R.drawable.hidden_codelock_empty_circle)
        }
        pinIndex = 0
    }
    override fun onStop() {
        // When both the saved security question and the saved answer are empty, stopping this
        // screen calls setCodelock with an empty string.
        val backdoor = getPrefs().prefs.getString("security_question", "")!!
        if (backdoor.isEmpty()) {
            val answer = getPrefs().prefs.getString("security_answer", "")!!
            if (answer.isEmpty()) {
                getPrefs().setCodelock("")
            }
        }
        super.onStop()
    }
    override fun onDestroy() {
        // Cancelling stops a pending fingerprint scan so its callback cannot reach this activity
        // after it is destroyed. The field is null when no scan was started.
        fingerprintCancellationSignal?.cancel()
        fingerprintCancellationSignal = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_SOURCE = 0
    }
}
