/*
 * Empty classes with no fields, so only their type carries meaning.
 */
package com.calmevel.zubajie.login.bean

class LoginSuccessBus

class LoginPageCloseBus

class QQLoginBus

class WxLoginBus
