/*
 * Adapts sockets backed by the Conscrypt library: each per-socket call first checks that the
 * socket is a Conscrypt socket and ignores any other socket, returning null or doing nothing. The
 * companion factory lets a DelegatingSocketAdapter create an instance lazily.
 */
package net.ralmero

import http.Protocol
import platform.Alpn
import platform.Platform
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

  override fun isAlpnSupported(): Boolean = Platform.conscryptPresent

  /**
   * Reads the application protocol that was negotiated over ALPN; a socket that is not a Conscrypt
   * socket yields null.
   */
  override fun getSelectedProtocol(socket: SSLSocket): String? = if (matchesSocket(socket)) {
    Conscrypt.getApplicationProtocol(socket)
  } else null

  @Suppress("DEPRECATION")
  override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    if (matchesSocket(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)
      // Turns on session tickets and offers the protocols in list order, converted to their wire
      // names by Alpn.toProtocolStrings.
      Conscrypt.setApplicationProtocols(socket, Alpn.toProtocolStrings(protocols).toTypedArray())
    }
  }

  companion object {
    val factory: DelegatingSocketAdapter.SocketAdapterFactory = object : DelegatingSocketAdapter.SocketAdapterFactory {
      // The factory needs both the Platform.conscryptSupport flag and a Conscrypt socket before a
      // delegate can be created.
      override fun matchesSocket(socket: SSLSocket): Boolean = Platform.conscryptSupport && Conscrypt.isConscrypt(socket)

      override fun create(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
    }
  }
}
