/*
 * Matches sockets whose class lies in the configured package, and before creating an adapter walks
 * the class hierarchy for an ancestor named OpenSSLSocketImpl, throwing AssertionError if none
 * exists.
 */
package net.ralmero

import javax.net.ssl.SSLSocket

internal class ConscryptSocketAdapterFactory : DelegatingSocketAdapter.SocketAdapterFactory {
  val packagePrefix = "com.google.android.gms.org.conscrypt"

  /**
   * The trailing dot limits matches to that package and its subpackages.
   */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    sslSocket.javaClass.name.startsWith("$packagePrefix.")

  override fun create(sslSocket: SSLSocket): SocketAdapter {
    var sslSocketClass: Class<*> = sslSocket.javaClass

    // existence check
    while (sslSocketClass.simpleName != "OpenSSLSocketImpl") {
      // Superclass is null above Object, so a hierarchy without that simple name ends here.
      sslSocketClass = sslSocketClass.superclass
          ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${sslSocket.javaClass}")
    }

    // Neither the socket nor the found class is passed on.
    return ConscryptSocketAdapter()
  }
}
