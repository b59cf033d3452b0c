// Stand-in for the unserved com.ooimi base library: the result of a NetworkImageView load.
package com.ooimi.widget.callback

interface LoadImageCallback {
    fun onLoadSucceed()

    fun onLoadFailure(exception: Exception?, url: String?)
}
