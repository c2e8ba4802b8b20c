/*
 * Adapts BouncyCastle JSSE sockets (BCSSLSocket) to SocketAdapter. It reads back the negotiated
 * ALPN protocol and writes the ALPN list built from protocols into the socket's parameters. The
 * companion factory accepts a socket only when lf.c_2.e holds and the socket is a BCSSLSocket.
 */
package net.ralmero

import df.t_2
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

internal class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    sslSocket is BCSSLSocket

  override fun isAlpnSupported(): Boolean = lf.c_2.e

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    val protocol = (sslSocket as BCSSLSocket).applicationProtocol

    // An empty string and null both mean no protocol was negotiated.
    return if (protocol == "" || protocol == null) null else protocol
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<t_2>
  ) {
    // Sockets of other types are left untouched.
    if (matchesSocket(sslSocket)) {
      sslSocket as BCSSLSocket
      val sslParameters = sslSocket.parameters
      sslParameters.applicationProtocols = lf.h_2.a_2.a(protocols).toTypedArray()
      sslSocket.parameters = sslParameters
    }
  }

  companion object {
    val factory = object : DelegatingSocketAdapter.SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        lf.c_2.e && sslSocket is BCSSLSocket

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        return BouncyCastleSocketAdapter()
      }
    }
  }
}
