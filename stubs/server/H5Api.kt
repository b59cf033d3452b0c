// Stand-in for the app's own server: the web pages the app opens (agreements, help, banners' and popups' pages).
package server

/** h5/NAME: a plain page that names the address it was asked for. */
class H5Api : StubApi {
    override fun register(server: StubServer) {
        server.file("h5/", "text/html; charset=utf-8") { request ->
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>${request.path}</h1></body></html>".toByteArray()
        }
    }
}
