/*
 * Creates SSL sockets from a default TLS context and removes SSLv3 from each socket's enabled
 * protocols before returning it. Every createSocket overload calls the internal factory and passes
 * the new socket through removeSslv3Protocol. Cipher suite queries go straight to the internal
 * factory.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class GlossomAdsTLSSocketFactory : SSLSocketFactory {
    private val internalSSLSocketFactory: SSLSocketFactory

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    constructor() {
        // getInstance throws NoSuchAlgorithmException when no provider offers TLS, and init can
        // throw KeyManagementException, so the constructor declares both.
        val context = SSLContext.getInstance("TLS")
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        context.init(null, null, null)
        internalSSLSocketFactory = context.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return internalSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return internalSSLSocketFactory.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        return removeSslv3Protocol(internalSSLSocketFactory.createSocket())
    }

    /**
     * Changes the socket in place and returns the same object. Sockets that are not SSLSocket are
     * returned unchanged.
     */
    private fun removeSslv3Protocol(socket: Socket): Socket {
        (socket as? SSLSocket)?.let { sslSocket ->
            val enableTLSProtocols = ArrayList<String>()
            enableTLSProtocols.addAll(sslSocket.enabledProtocols.toList())
            // SSLv3 is only dropped when another protocol remains enabled
            if (enableTLSProtocols.size > 1) {
                enableTLSProtocols.remove("SSLv3")
            }
            // Only this assignment changes the socket. For example, [SSLv3, TLSv1, TLSv1.2]
            // becomes [TLSv1, TLSv1.2], while [SSLv3] alone is written back as it was.
            sslSocket.enabledProtocols = enableTLSProtocols.toTypedArray()
        }
        return socket
    }
}
