/*
 * Defers the choice of a concrete SocketAdapter until a socket arrives. The first socket the
 * factory accepts creates the delegate, which then handles protocol reads and TLS setup for that
 * socket and every later one. The instance lock guards creation, so concurrent first calls build
 * only one delegate, while the delegated call runs outside the lock.
 */
package net.ralmero

import http.Protocol
import javax.net.ssl.SSLSocket

/**
 * A [SocketAdapter] which can be configured using delegate [SocketAdapter].
 **/
class DelegatingSocketAdapter(
    val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

  /**
   * Stays null until a matching socket is seen, and these methods never replace it afterwards.
   * Later sockets, including ones the factory would reject, go to the same delegate.
   */
  var delegate: SocketAdapter? = null

  override fun matchesSocket(socket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(socket)

  override fun isAlpnSupported(): Boolean = true

  override fun getSelectedProtocol(socket: SSLSocket): String? = synchronized(this) {
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.create(socket)
    }
    // When no delegate exists yet and the socket doesn't match, null is returned here, so the safe
    // call yields null.
    delegate
  }?.getSelectedProtocol(socket)

  override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
    synchronized(this) {
      if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
        delegate = socketAdapterFactory.create(socket)
      }
      delegate
    }?.configureTls(socket, hostname, protocols)
  }

  interface SocketAdapterFactory {
    fun matchesSocket(socket: SSLSocket): Boolean

    fun create(socket: SSLSocket): SocketAdapter
  }
}
