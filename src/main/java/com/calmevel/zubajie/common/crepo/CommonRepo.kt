package com.calmevel.zubajie.common.crepo

/**
 * Requests shared by several screens.
 */
class CommonRepo
