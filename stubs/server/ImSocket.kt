// Stand-in for the app's own server: the IM websocket endpoint (ws://127.0.0.1:PORT/im) the monkey user's message watch connects to.
package server

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Takes a connection whose userId (query) and token (header) are the monkey id and token of a
 * logged-in user; [send] pushes a text message to that user's open connection.
 */
class ImSocket(private val server: StubServer, private val login: LoginApi, port: Int) {
    private val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    private val sessions = ConcurrentHashMap<String, Socket>()

    val address: String
        get() = "ws://127.0.0.1:${socket.localPort}/im"

    fun start() {
        thread(isDaemon = true, name = "im-socket") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(client) }; client.close() }
            }
        }
    }

    fun stop() {
        socket.close()
        sessions.values.forEach { runCatching { it.close() } }
    }

    /** Whether the monkey user has a connection open now. */
    fun isConnected(userId: String): Boolean = sessions.containsKey(userId)

    /** Sends a text message to the monkey user; false when they have no connection open. */
    fun send(userId: String, text: String): Boolean {
        val client = sessions[userId] ?: return false
        synchronized(client) { writeFrame(client.getOutputStream(), 0x1, text.toByteArray()) }
        return true
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream()
        val output = client.getOutputStream()
        val requestLine = readLine(input)
        val headers = generateSequence { readLine(input).takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val target = requestLine.split(' ').getOrElse(1) { "" }
        val query = target.substringAfter('?', "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val userId = query["userId"].orEmpty()
        val token = headers["token"].orEmpty()
        val key = headers["sec-websocket-key"]
        val known = synchronized(server) {
            login.tokens.values.any { it.get("monkeyUserId")?.asString == userId && it.get("monkeyToken")?.asString == token }
        }
        if (target.substringBefore('?') != "/im" || key == null || !known) {
            output.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        sessions[userId] = client
        try {
            while (true) {
                val first = input.read()
                if (first < 0) break
                val opcode = first and 0x0F
                val payload = readPayload(input)
                when (opcode) {
                    0x8 -> {
                        synchronized(client) { writeFrame(output, 0x8, payload) }
                        break
                    }
                    0x9 -> synchronized(client) { writeFrame(output, 0xA, payload) }
                }
            }
        } finally {
            sessions.remove(userId, client)
        }
    }

    /** The payload of a client frame (always masked), unmasked. */
    private fun readPayload(input: InputStream): ByteArray {
        val second = input.read()
        var length = (second and 0x7F).toLong()
        if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
        else if (length == 127L) length = (0 until 8).fold(0L) { acc, _ -> (acc shl 8) or input.read().toLong() }
        // A client frame without the mask bit is read here as plain payload, whereas RFC 6455
        // requires a server to fail the connection when a client sends an unmasked frame.
        val mask = if (second and 0x80 != 0) input.readNBytes(4) else null
        val payload = input.readNBytes(length.toInt())
        if (mask != null) payload.indices.forEach { payload[it] = (payload[it].toInt() xor mask[it % 4].toInt()).toByte() }
        return payload
    }

    private fun writeFrame(output: OutputStream, opcode: Int, payload: ByteArray) {
        output.write(0x80 or opcode)
        when {
            payload.size < 126 -> output.write(payload.size)
            payload.size < 65536 -> {
                output.write(126)
                output.write(payload.size shr 8)
                output.write(payload.size and 0xFF)
            }
            else -> {
                output.write(127)
                (7 downTo 0).forEach { output.write((payload.size.toLong() shr (it * 8)).toInt() and 0xFF) }
            }
        }
        output.write(payload)
        output.flush()
    }

    private fun readLine(input: InputStream): String {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) break
            if (c != '\r'.code) line.append(c.toChar())
        }
        return line.toString()
    }
}
