// Stand-in for Matisse (image picker, not served by Maven Central): why an item can't be picked, and how to tell it (form).
package com.zhihu.matisse.internal.entity

class IncapableCause(val form: Int, val message: String?)
