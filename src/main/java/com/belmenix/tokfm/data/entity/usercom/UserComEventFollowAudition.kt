/*
 * Builds the follow_audition payload from a Program: its id, its name and its leaders joined into
 * one value, with NULL for a missing name or leader list.
 */
package com.belmenix.tokfm.data.entity.usercom

import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.Program
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "follow_audition")
class UserComEventFollowAudition(private val program: Program) : TrackableEvent {
    override fun toFlat(): Map<String, Any> = mapOf(
        "AUDITION_ID" to program.id,
        "AUDITION_NAME" to (program.name ?: "NULL"),
        "AUDITION_LEADERS" to (program.leaders?.let { it.joinLeaderNames() } ?: "NULL")
    )
}
