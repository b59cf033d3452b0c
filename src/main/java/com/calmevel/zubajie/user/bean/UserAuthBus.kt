package com.calmevel.zubajie.user.bean

/**
 * EventBus event: the user's account bindings changed (the settings screen asks for them again).
 */
class UserAuthBus
