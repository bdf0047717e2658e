// Stand-in for the game's backend server, the part that receives TeaEventLogger's register record:
// a JDK HttpServer on 127.0.0.1 and a free port. It keeps every form POST to Auth/media_report_log
// and answers {"code":0,"message":"ok","data":null}.
package com.valmelor.server

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class ReportServer : Closeable {

    /** Each record received, as its form fields (userid, model). */
    val records = CopyOnWriteArrayList<Map<String, String>>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/Auth/media_report_log") { exchange ->
            exchange.use {
                if (it.requestMethod != "POST") {
                    it.sendResponseHeaders(405, -1)
                    return@use
                }
                records += it.requestBody.reader().readText().split('&').filter(String::isNotEmpty).associate { field ->
                    val (name, value) = (field.split('=', limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
                    name to value
                }
                val body = """{"code":0,"message":"ok","data":null}""".toByteArray()
                it.responseHeaders.add("Content-Type", "application/json")
                it.sendResponseHeaders(200, body.size.toLong())
                it.responseBody.write(body)
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
