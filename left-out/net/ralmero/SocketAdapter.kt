/*
 * Contract for TLS socket helpers: match a socket, report ALPN support, read the negotiated
 * protocol, and configure TLS.
 */
package net.ralmero

import http.Protocol
import javax.net.ssl.SSLSocket

interface SocketAdapter {

  fun matchesSocket(socket: SSLSocket): Boolean

  fun isAlpnSupported(): Boolean

  fun getSelectedProtocol(socket: SSLSocket): String?

  fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
