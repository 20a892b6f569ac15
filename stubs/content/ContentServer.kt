// Stand-in for the content servers behind the endpoints in Constants, which can't be reached here:
// a static file server over stubs/content/data, answering 404 for what it lacks, listening at the
// address that the system property "api.baseurl" gives.
package content

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

/**
 * Starts at most once per process and is never stopped. Each request maps only its path under
 * root, whatever the method or query.
 */
object ContentServer {

    private var server: HttpServer? = null

    fun start(root: File = File("stubs/content/data")) {
        if (server != null) return
        val address = URL(System.getProperty("api.baseurl"))
        server = HttpServer.create(InetSocketAddress(address.host, address.port), 0).apply {
            createContext("/") { exchange ->
                val file = File(root, exchange.requestURI.path)
                val body = if (file.isFile) file.readBytes() else null
                exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
        }
    }
}
