/*
 * Points the HTTP layer at a local JDK HttpServer, or at a port nobody listens on, and has Tea's
 * onRegister send its request. The test then reads what was logged under the TeaEventLogger tag.
 * It covers three outcomes: HTTP 200 with a nonzero code, HTTP 500, and a refused connection, each
 * expected to give exactly one error line.
 */
package com.valmelor.sdk.plugin.stats

import com.sun.net.httpserver.HttpServer
import com.valmelor.sdk.internal.http.BASE_URL_PROPERTY
import com.valmelor.sdk.internal.http.awaitHttpCalls
import com.valmelor.sdk.plugin.base.MediaReportRules
import com.valmelor.sdk.plugin.base.TeaStatsRules
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Test

/** TeaEventLogger's failed outcomes: each is only logged as an error. */
class TeaEventLoggerTest : SdkTest() {

    private fun errorsOfRegister(baseUrl: String): List<String> {
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        // initialized needs exactly one enabled platform, here Tea.
        initialized(MediaReportRules(teaStatsRules = TeaStatsRules(1, "tea", "Tea"))).onRegister()
        // Waits for the call and its callback, so the error is logged before it is read.
        awaitHttpCalls()
        return logs("TeaEventLogger")
    }

    @Test
    fun businessErrorHttpErrorAndFailedConnectionAreLogged() {
        // Port 0 lets the system choose a free port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // The handler reads this on every request, so the 500 case reuses the same server.
        var status = 200
        server.createContext("/") { exchange ->
            val body = """{"code":7,"message":"denied","data":null}""".toByteArray()
            // Same body both times: under 200 its code 7 and message give "denied (code 7)"; under
            // 500 a fixed message is expected instead.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val baseUrl = "http://127.0.0.1:${server.address.port}/"
        try {
            assertEquals(listOf("logRegisterEvent error: denied (code 7)"), errorsOfRegister(baseUrl))
            // Clears logs and registrations so the next call starts with one platform and no
            // errors.
            startOver()
            status = 500
            assertEquals(listOf("logRegisterEvent error: 服务器不稳定，请稍后重试"), errorsOfRegister(baseUrl))
        } finally {
            server.stop(0)
        }
        startOver()
        // The port is free when closed, so nothing listens there and the connection fails.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        assertEquals(listOf("logRegisterEvent error: 网络连接失败，请稍后重试"), errorsOfRegister("http://127.0.0.1:$closedPort/"))
    }
}
