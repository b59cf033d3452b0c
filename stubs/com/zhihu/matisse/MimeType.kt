// Stand-in for Matisse (image picker, not served by Maven Central): the picture types a filter can apply to.
package com.zhihu.matisse

enum class MimeType(val mimeTypeName: String) {
    GIF("image/gif")
}
