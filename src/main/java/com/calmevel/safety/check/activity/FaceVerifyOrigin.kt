package com.calmevel.safety.check.activity

/**
 * Where a face verification was asked from.
 */
enum class FaceVerifyOrigin(val origin: String) {
    下单安全("下单安全"),
}
