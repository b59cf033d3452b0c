// Stand-in for the app's own server: the images the config names (e.g. the VIP float icon).
package server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** images/NAME.png: a 64x64 PNG in a colour made from NAME. */
class ImageApi : StubApi {
    override fun register(server: StubServer) {
        server.file("images/") { request ->
            val name = request.path.removePrefix("images/").removeSuffix(".png")
            val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            val graphics = image.createGraphics()
            graphics.color = Color(name.hashCode() or 0x404040)
            graphics.fillRect(0, 0, 64, 64)
            graphics.dispose()
            ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
