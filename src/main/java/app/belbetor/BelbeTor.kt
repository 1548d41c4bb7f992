package app.belbetor

import androidx.work.Logger
import androidx.work.o_2
import z6.c_2

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

internal val tag: String
    get() = TAG

/**
 * isConnected and isNotMetered only alias the two properties below, so each check has one
 * definition.
 */
internal val c_2<o_2.a_2>.isConnected: Boolean
    get() = hasConnectedNetwork

internal val c_2<o_2.a_2>.isNotMetered: Boolean
    get() = hasUnmeteredNetwork

internal val c_2<o_2.a_2>.hasConnectedNetwork: Boolean
    get() = o(o_2.a_2.a())

internal val c_2<o_2.a_2>.hasUnmeteredNetwork: Boolean
    get() = o(o_2.a_2.b())
