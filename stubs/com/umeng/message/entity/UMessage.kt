// Stand-in for the Umeng push SDK (push SDK, not to be had here): a pushed message, as the raw JSON it came in.
package com.umeng.message.entity

import org.json.JSONObject

class UMessage(@JvmField val raw: JSONObject?)
