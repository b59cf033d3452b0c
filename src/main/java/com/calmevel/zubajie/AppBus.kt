package com.calmevel.zubajie

import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject

/**
 * App-wide signals between screens.
 */
object AppBus {
    // a new user registered
    val registerSubject = PublishSubject.create<Any>()

    // the unread message total for the bottom badge
    val unReadMsgNumberSubject = PublishSubject.create<Int>()

    // the game id whose home tab reloads
    val refreshHomeChildFragment = PublishSubject.create<String>()

    val refreshAccountDetailSubject = PublishSubject.create<Any>()

    val closeConfirmOrderSubject = PublishSubject.create<Any>()

    // a collect was added or removed
    val collectChangeLiveData = MutableLiveData<Boolean>()
}
