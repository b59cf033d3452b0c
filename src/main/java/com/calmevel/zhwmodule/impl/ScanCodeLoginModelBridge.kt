package com.calmevel.zhwmodule.impl

/**
 * The module's side of the scan-code login, handed to ScanCodeLogin at start.
 */
class ScanCodeLoginModelBridge
