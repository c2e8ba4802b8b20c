/*
 * Adapts sockets that the Android SSLSockets API supports. It turns on session tickets, writes the
 * ALPN list derived from protocols into the socket's SSL parameters, and reads back the selected
 * protocol. ALPN counts as supported only on API 29 (Q) and up, and only when lf.h_2.a_2.c() is
 * true.
 */
package net.ralmero

import android.net.ssl.SSLSockets
import android.os.Build
import androidx.appcompat.widget.z0_2
import df.t_2
import java.io.IOException
import javax.net.ssl.SSLSocket

internal class PlatformSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

  override fun isAlpnSupported(): Boolean = lf.h_2.a_2.c() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val protocol = z0_2.b(sslSocket)

    return if (protocol == "" || protocol == null) null else protocol
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<t_2>
  ) {
    try {
      SSLSockets.setUseSessionTickets(sslSocket, true)

      val sslParameters = sslSocket.sslParameters

      sslParameters.applicationProtocols = lf.h_2.a_2.a(protocols).toTypedArray()

      sslSocket.sslParameters = sslParameters
    } catch (iae: IllegalArgumentException) {
      // The platform's IllegalArgumentException is rethrown as an IOException, with the original
      // kept as its cause.
      throw IOException("Android internal error", iae)
    }
  }

  class SocketAdapterFactory

  companion object {
    val factory = SocketAdapterFactory()
  }
}
