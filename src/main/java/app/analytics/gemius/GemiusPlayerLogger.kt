/*
 * Forwards audio playback events to a Gemius stream Player, tagging each with the current program
 * id. setProgram sends program metadata through newProgram and stores the id. Each on* method then
 * goes through sendEvent, which turns the millisecond offset into whole seconds and attaches
 * volume and autoplay before calling programEvent. Call setProgram before any events, because
 * events use whatever programId holds at that moment.
 */
package app.analytics.gemius

import android.util.Log
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.ProgramData

class GemiusPlayerLogger(val gemiusPlayer: Player) {

    companion object {
        const val maxVolume = 8
    }

    /**
     * Assigned only in setProgram and read by every event, so events sent before any setProgram
     * carry the initial value.
     */
    var programId: String = ""

    private fun sendEvent(
        eventType: Player.EventType,
        offset: Long,
        volume: Int,
        autoPlay: Boolean,
        data: EventProgramData = EventProgramData()
    ) {
        // Integer division truncates, so 2999 ms becomes 2 seconds and 999 ms becomes 0.
        val offsetSeconds = (offset / 1000).toInt()
        Log.d(
            "GemiusPlayerLogger",
            "eventType: $eventType offset:$offsetSeconds volume:$volume autoPlay:$autoPlay"
        )
        data.volume = volume
        data.autoPlay = autoPlay
        gemiusPlayer.programEvent(programId, offsetSeconds, eventType, data)
    }

    fun onBuffer(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.BUFFER, offset, volume, autoPlay)
    }

    fun onChangeVolume(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.CHANGE_VOL, offset, volume, autoPlay)
    }

    fun onComplete(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.COMPLETE, offset, volume, autoPlay)
    }

    fun onNext(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.NEXT, offset, volume, autoPlay)
    }

    fun onPause(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.PAUSE, offset, volume, autoPlay)
    }

    fun onPlay(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.PLAY, offset, volume, autoPlay)
    }

    fun onPrev(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.PREV, offset, volume, autoPlay)
    }

    fun onSeek(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.SEEK, offset, volume, autoPlay)
    }

    fun setProgram(programId: String,
                   programName: String,
                   programDuration: Long,
                   startTime: Long,
                   isChannelTok360: Boolean) {

        Log.d(
            "GemiusPlayerLogger",
            "setProgram programId:" + programId + " programName:" + programName + " programDuration:" + programDuration + " startTime: " + startTime
        )

        // Repeating the same id returns before anything is sent. newProgram therefore fires once
        // per id change, and a new name or duration for an unchanged id is ignored.
        if (this.programId == programId) {
            return
        }
        this.programId = programId
        val data = ProgramData()
        // The duration is passed on as given, with no unit conversion, unlike event offsets.
        data.duration = programDuration.toInt()
        data.name = programName
        data.programType = ProgramData.ProgramType.AUDIO
        // TOK360 programs use transmission type 2 with a channel name and start time; all others
        // use type 1 and leave those fields unset.
        data.transmissionType =
            if (isChannelTok360) 2 else 1
        if (isChannelTok360) {
            data.transmissionChannel = "TOK360"
            data.transmissionStartTime = startTime.toString()
        }
        gemiusPlayer.newProgram(programId, data)
    }

    fun onStop(offset: Long, volume: Int, autoPlay: Boolean) {
        sendEvent(Player.EventType.STOP, offset, volume, autoPlay)
    }
}
