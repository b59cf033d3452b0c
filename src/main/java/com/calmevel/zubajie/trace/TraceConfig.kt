package com.calmevel.zubajie.trace

/**
 * The trace of the account page opened last; reports made from the pages after it carry it.
 */
object TraceConfig {
    var currentTrace: String = ""
}
