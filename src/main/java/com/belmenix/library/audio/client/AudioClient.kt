/*
 * Connects a Media3 MediaController to the AudioService session and exposes playback control,
 * state snapshots, observable flows and custom session commands on top of it. A connection is made
 * by init or initAsSuspended. Both store the pending future in controllerFuture, then put the
 * controller in mediaController and emit it on mediaControllerFlow. Flows built before a
 * connection exists suspend on mediaControllerFlow until a controller arrives. Synchronous
 * commands check mediaController and only log when it is null. release clears all connection state
 * so that a later init starts over.
 */
package com.belmenix.library.audio.client

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.media3.common.DeviceInfo
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import androidx.media3.session.MediaController
import com.google.common.util.concurrent.ListenableFuture
import com.belmenix.library.audio.client.interactors.CreateCompletedFlowInteractor
import com.belmenix.library.audio.client.interactors.CreateCurrentMediaItemInteractor
import com.belmenix.library.audio.client.interactors.CreatePlayBackSpeedFlowInteractor
import com.belmenix.library.audio.client.interactors.CreateProgressFlowInteractor
import com.belmenix.library.audio.client.interactors.CreateProgressWithCurrentItemFlowInteractor
import com.belmenix.library.audio.client.interactors.PlaybackStateInteractor
import com.belmenix.library.audio.client.interactors.QueueOrderInteractor
import com.belmenix.library.audio.client.interactors.QueueUpdateInteractor
import com.belmenix.library.audio.client.interactors.RemoveItemInteractor
import com.belmenix.library.audio.client.interactors.SeekBackInteractor
import com.belmenix.library.audio.client.interactors.SeekInteractor
import com.belmenix.library.audio.client.interactors.TimelineChangedFlowInteractor
import com.belmenix.library.audio.service.presentation.AudioService
import coroutines.await as awaitSafely
import coroutines.toMediaItemList
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Every dependency has a default instance, so AudioClient() can be built without arguments. Each
 * interactor is used by exactly one wrapper method below.
 */
class AudioClient(
    private val createProgressFlowInteractor: CreateProgressFlowInteractor = CreateProgressFlowInteractor(),
    private val createProgressWithCurrentItemFlowInteractor: CreateProgressWithCurrentItemFlowInteractor = CreateProgressWithCurrentItemFlowInteractor(),
    private val createStateFlowInteractor: PlaybackStateInteractor = PlaybackStateInteractor(),
    private val createPlayBackSpeedFlowInteractor: CreatePlayBackSpeedFlowInteractor = CreatePlayBackSpeedFlowInteractor(),
    private val createCurrentMediaItemInteractor: CreateCurrentMediaItemInteractor = CreateCurrentMediaItemInteractor(),
    private val forwardInteractor: SeekInteractor = SeekInteractor(),
    private val backwardInteractor: SeekBackInteractor = SeekBackInteractor(),
    private val createCompletedFlowInteractor: CreateCompletedFlowInteractor = CreateCompletedFlowInteractor(),
    private val createTimelineChangedFlowInteractor: TimelineChangedFlowInteractor = TimelineChangedFlowInteractor(),
    private val removeItemFromPlaylistInteractor: RemoveItemInteractor = RemoveItemInteractor(),
    private val reloadCurrentPlaylistInteractor: QueueUpdateInteractor = QueueUpdateInteractor(),
    private val reversePlaylistInteractor: QueueOrderInteractor = QueueOrderInteractor(),
) {

    /**
     * Set to true after a successful connection and to false by release or a failed
     * initAsSuspended; after a failed init it mirrors whether a controller is set.
     */
    val initializedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Stays set after a successful connection and is cleared only by release or a failed connect,
     * so while it is non-null init returns early; connect paths compare it by identity to detect
     * that release or another connect replaced their future.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null

    private var mediaController: MediaController? = null

    /**
     * replay = 1 hands the connected controller to collectors that subscribe later; release swaps
     * in a fresh instance so a released controller is not replayed.
     */
    private var mediaControllerFlow = MutableSharedFlow<MediaController>(replay = 1)

    /**
     * Only initAsSuspended sets this, for the duration of its own connect, so a second
     * initAsSuspended arriving before controllerFuture is assigned returns false instead of
     * connecting twice.
     */
    private var initializing = false

    /**
     * SupervisorJob keeps one failing launch from cancelling the others; Dispatchers.Main runs
     * every launched step, including building the controller, on the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The snapshot getters below read the controller directly and fall back to null, an empty
     * list, 0 or false when none is connected, logging instead of throwing.
     */
    val currentMediaInfo: MediaItem?
        get() {
            return mediaController?.currentMediaItem ?: run {
                Log.e("AudioLibrary", "getCurrentMediaInfo - mediaController is not initialized")
                null
            }
        }

    val currentMediasInfo: List<MediaItem>
        get() {
            Log.d("AudioLibrary", "getCurrentMediasInfo")
            return mediaController?.toMediaItemList() ?: run {
                Log.e("AudioLibrary", "getCurrentMediasInfo - mediaController is not initialized")
                emptyList()
            }
        }

    val duration: Long?
        get() {
            Log.d("AudioLibrary", "getDuration")
            return mediaController?.duration ?: run {
                Log.e("AudioLibrary", "getDuration - mediaController is not initialized")
                null
            }
        }

    /**
     * The fallback 0 cannot be told apart from a real first item; check initializedState when that
     * matters.
     */
    val currentMediaItemIndex: Int
        get() {
            Log.d("AudioLibrary", "currentMediaItemIndex")
            return mediaController?.getCurrentMediaItemIndex() ?: run {
                Log.e("AudioLibrary", "currentMediaItemIndex - mediaController is not initialized")
                0
            }
        }

    val currentPosition: Long
        get() {
            Log.d("AudioLibrary", "currentPosition")
            return mediaController?.getCurrentPosition() ?: run {
                Log.e("AudioLibrary", "currentPosition - mediaController is not initialized")
                0L
            }
        }

    /**
     * replay = 1 with DROP_OLDEST means tryEmit always succeeds and a new subscriber gets the most
     * recent error, even one raised before it subscribed.
     */
    private val _playerErrorEvents = MutableSharedFlow<PlaybackException>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Added to each controller right after it is stored by init or initAsSuspended.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            _playerErrorEvents.tryEmit(error)
            // For ExoPlaybackException the cause is taken from the typed accessor matching
            // error.type; other exceptions log their plain cause.
            if (error is ExoPlaybackException) {
                val ex: Exception = when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> error.sourceException
                    ExoPlaybackException.TYPE_RENDERER -> error.rendererException
                    else -> error.unexpectedException
                }
                Log.e("AudioLibrary", error.message ?: "Playback error", ex)
            } else {
                Log.e("AudioLibrary", error.message ?: "Playback error", error.cause)
            }
        }

        // This callback also fires with null when an error clears, which logs an empty message.
        override fun onPlayerErrorChanged(e: PlaybackException?) {
            Log.e("AudioLibrary", e?.message ?: "")
        }
    }

    val errorFlow: SharedFlow<PlaybackException> = _playerErrorEvents.asSharedFlow()

    /**
     * Builds a fresh snapshot from the controller on every read; it is not cached.
     */
    val playerState: PlayerState2
        get() {
            // Without a controller the state is reported as idle
            return mediaController?.let { controller ->
                PlayerState2(playbackState = controller.playbackState, isPlaying = controller.isPlaying)
            } ?: PlayerState2(playbackState = Player.STATE_IDLE, isPlaying = false)
        }

    val hasNextMediaItem: Boolean
        get() {
            Log.d("AudioLibrary", "hasNextMediaItem")
            return mediaController?.hasNextMediaItem() ?: run {
                Log.e("AudioLibrary", "seekToDefaultPosition - mediaController is not initialized")
                false
            }
        }

    /**
     * Each collection uses the current controller, or waits up to 500 ms for one. On timeout it
     * emits null once and then waits without limit. Example: collected before init, it emits null
     * at about 500 ms and then the current items after the connection completes.
     */
    val currentMediaItem: Flow<MediaItem?>
        get() = callbackFlow {
            val controller = mediaController ?: run {
                withTimeoutOrNull(500) {
                    mediaControllerFlow.first()
                }
            }
            if (controller != null) {
                createCurrentMediaItemInteractor.create(controller).collect {
                    send(it)
                }
            } else {
                send(null)
                // mediaController is read again because the connection may have completed during
                // the timed wait.
                val lastController = mediaController ?: mediaControllerFlow.first()
                createCurrentMediaItemInteractor.create(lastController).collect {
                    send(it)
                }
            }
        }

    /**
     * This getter and the flow methods below return a new flow on each access; nothing runs until
     * it is collected.
     */
    val completedFlow: Flow<MediaItem>
        get() = withMediaController {
            createCompletedFlowInteractor.create(this)
        }

    fun onTimelineChanged(): Flow<Pair<Timeline, Int>> = withMediaController {
        createTimelineChangedFlowInteractor.create(this)
    }

    /**
     * intervalMs is passed through unchanged to the interactor, which decides how it is used.
     */
    fun playbackProgressWithCurrentItemFlow(intervalMs: Long = 500): Flow<Pair<PlaybackPosition, MediaItem>> =
        withMediaController {
            createProgressWithCurrentItemFlowInteractor.create(this, intervalMs)
        }

    fun playbackProgressFlow(intervalMs: Long = 500): Flow<PlaybackPosition> = withMediaController {
        createProgressFlowInteractor.create(this, intervalMs)
    }

    val playerStateFlow: Flow<PlayerState2>
        get() = withMediaController {
            createStateFlowInteractor.observeState(this)
        }

    val playbackSpeedFlow: Flow<Float>
        get() = withMediaController {
            createPlayBackSpeedFlowInteractor.create(this)
        }

    /**
     * Runs on scope and completes with true if a controller already exists. Otherwise the result
     * of initAsSuspended is used, which waits for a connection already in progress.
     */
    private fun ensurePlayerInitialized(context: Context): Deferred<Boolean> =
        scope.async {
            if (mediaController != null) return@async true
            initAsSuspended(context)
        }

    /**
     * The controller is captured once at the start of collection, or awaited from
     * mediaControllerFlow when none exists, so callers may collect before init. flowBlock then
     * runs with that controller as receiver, and a later release or reconnect does not switch an
     * ongoing collection.
     */
    private fun <T> withMediaController(flowBlock: suspend MediaController.() -> Flow<T>): Flow<T> = callbackFlow {
        val controller = mediaController
        if (controller != null) {
            controller.flowBlock().collect {
                send(it)
            }
        } else {
            mediaControllerFlow.first().flowBlock().collect {
                send(it)
            }
        }
    }

    /**
     * An existing controller or a pending connection stops a new connection here. On any
     * exception the failure is logged, initializedState follows whether a controller is set, and
     * onReady is not called again.
     */
    fun init(context: Context?, onReady: (() -> Unit)? = null) {
        Log.d("AudioLibrary", "init")
        // Fast exit on the caller's thread when a controller exists or a connection is pending.
        if (mediaController != null || controllerFuture != null) {
            return
        }

        scope.launch {
            // Checked again on the main thread: two calls in one frame both pass the check above.
            if (mediaController != null || controllerFuture != null) return@launch
            // Kept locally so the catch block can tell whether controllerFuture still holds this
            // attempt.
            var future: ListenableFuture<MediaController>? = null
            try {
                // A null context throws here, and the catch block logs the failure.
                val sessionToken = SessionToken(context!!, ComponentName(context, AudioService::class.java))
                future = MediaController.Builder(context, sessionToken).buildAsync()
                // Published before awaiting, so concurrent init and initAsSuspended calls see the
                // pending connection and do not start another.
                controllerFuture = future
                val controller = future.awaitSafely()
                // release nulls controllerFuture, and another connect replaces it; in either case
                // this controller is not stored and onReady is not called.
                if (controllerFuture !== future) return@launch
                setMediaController(controller)
                controller.addListener(playerListener)
                initializedState.value = true
                onReady?.invoke()
            } catch (e: Exception) {
                Log.e("AudioLibrary", "Failed to initialize MediaController", e)
                // Clears only its own future and only when no controller exists, so a later init
                // can retry without touching another attempt.
                if (controllerFuture === future && mediaController == null) controllerFuture = null
                initializedState.value = mediaController != null
            }
        }
    }

    fun play() {
        Log.d("AudioLibrary", "getCurrentMediaInfo")
        mediaController?.play() ?: run {
            Log.e("AudioLibrary", "getCurrentMediaInfo - mediaController is not initialized")
        }
    }

    fun pause() {
        Log.d("AudioLibrary", "pause")
        mediaController?.pause() ?: run {
            Log.e("AudioLibrary", "pause - mediaController is not initialized")
        }
    }

    fun isPlaying(): Boolean {
        Log.d("AudioLibrary", "isPlaying")
        return mediaController?.isPlaying ?: run {
            Log.e("AudioLibrary", "isPlaying - mediaController is not initialized")
            false
        }
    }

    /**
     * The fields are copied and cleared first, so readers see no controller before the release
     * call runs.
     */
    fun release() {
        val controllerFutureCopy = controllerFuture
        val mediaControllerCopy = mediaController
        if (controllerFutureCopy == null && mediaControllerCopy == null) {
            Log.e("AudioLibrary", "release - mediaController is not initialized")
            return
        }
        controllerFuture = null
        mediaController = null
        initializedState.value = false
        mediaControllerFlow =
            MutableSharedFlow(replay = 1)
        // Because controllerFuture stays set after a successful connect, this branch covers the
        // usual case; releaseFuture cancels a pending future or releases the completed controller.
        if (controllerFutureCopy != null) {
            MediaController.releaseFuture(controllerFutureCopy)
        } else {
            mediaControllerCopy?.release()
        }
    }

    /**
     * Waits for a connection, starting one if needed, then loads the queue without starting
     * playback.
     */
    fun prepare(
        context: Context,
        mediaItems: List<MediaItem>,
        startIndex: Int,
        startPosition: Long
    ) {
        Log.d("AudioLibrary", "prepare")
        scope.launch {
            ensurePlayerInitialized(context).await()
            // Still null here when the connection failed or release ran during the wait.
            val mediaController = mediaController ?: run {
                Log.e("AudioLibrary", "prepare - mediaController is not initialized")
                return@launch
            }
            // An out-of-range startIndex, such as -1 or any index of an empty list, loads the list
            // at its default position and ignores startPosition.
            if (startIndex in mediaItems.indices) {
                mediaController.setMediaItems(mediaItems, startIndex, startPosition)
            } else {
                mediaController.setMediaItems(mediaItems)
            }
            mediaController.prepare()
            // An explicit startPosition wins. Only at 0 is the item's START_POSITION_MS extra
            // used, and a Bundle without that key yields 0. Example: startIndex 2, startPosition 0
            // and extra 30000 seek item 2 to 30000 ms.
            if (startIndex in mediaItems.indices && startPosition == 0L) {
                val startPositionMs = mediaItems[startIndex].mediaMetadata.extras
                    ?.getLong("START_POSITION_MS") ?: 0L
                mediaController.seekTo(startPositionMs)
            }
        }
    }

    /**
     * Like prepare, but always begins at 0 and then seeks to the item's START_POSITION_MS, before
     * applying speed and calling play.
     */
    fun prepareAndPlay(
        context: Context,
        mediaItems: List<MediaItem>,
        startIndex: Int,
        speed: Float,
    ) {
        Log.d("AudioLibrary", "prepareAndPlay")
        scope.launch {
            ensurePlayerInitialized(context).await()
            val mediaController = mediaController ?: run {
                Log.e("AudioLibrary", "prepare - mediaController is not initialized")
                return@launch
            }
            // playWhenReady is set before loading, so playback starts as soon as the new queue is
            // ready.
            mediaController.setPlayWhenReady(true)
            if (startIndex in mediaItems.indices) {
                mediaController.setMediaItems(mediaItems, startIndex, 0L)
            } else {
                mediaController.setMediaItems(mediaItems)
            }
            mediaController.prepare()
            if (startIndex in mediaItems.indices) {
                val startPosition = mediaItems[startIndex].mediaMetadata.extras
                    ?.getLong("START_POSITION_MS") ?: 0L
                mediaController.seekTo(startPosition)
            }
            mediaController.setPlaybackSpeed(speed)
            mediaController.play()
        }
    }

    fun getMediaItemCount(): Int {
        Log.d("AudioLibrary", "getMediaItemCount")
        return mediaController?.getMediaItemCount() ?: run {
            Log.e("AudioLibrary", "getMediaItemCount - mediaController is not initialized")
            0
        }
    }

    /**
     * position is in milliseconds within the current item.
     */
    fun seekTo(position: Long) {
        Log.d("AudioLibrary", "seekTo")
        mediaController?.seekTo(position) ?: run {
            Log.e("AudioLibrary", "seekTo - mediaController is not initialized")
        }
    }

    /**
     * Jumps to the start of the item at mediaItemIndex.
     */
    fun seekToDefaultPosition(mediaItemIndex: Int) {
        Log.d("AudioLibrary", "seekToDefaultPosition")
        mediaController?.seekToDefaultPosition(mediaItemIndex) ?: run {
            Log.e("AudioLibrary", "seekToDefaultPosition - mediaController is not initialized")
        }
    }

    fun next() {
        Log.d("AudioLibrary", "next")
        mediaController?.seekToNext() ?: run {
            Log.e("AudioLibrary", "next - mediaController is not initialized")
        }
    }

    /**
     * In Media3, seekToPrevious restarts the current item instead of moving back once the position
     * is past the player's previous-seek threshold.
     */
    fun previous() {
        Log.d("AudioLibrary", "prev")
        mediaController?.seekToPrevious() ?: run {
            Log.e("AudioLibrary", "next - mediaController is not initialized")
        }
    }

    /**
     * This method and those below that delegate to interactors pass the live controller and do
     * nothing but log when none is connected.
     */
    fun reloadCurrentPlaylist(newMediaItems: List<MediaItem>) {
        Log.d("AudioLibrary", "reloadCurrentPlaylist")
        mediaController?.let {
            reloadCurrentPlaylistInteractor.updateQueue(it, newMediaItems)
        } ?: run {
            Log.e("AudioLibrary", "reloadCurrentPlaylist - mediaController is not initialized")
        }
    }

    fun removeItemFromPlaylist(mediaId: String) {
        Log.d("AudioLibrary", "removeItemFromPlaylist")
        mediaController?.let {
            removeItemFromPlaylistInteractor.removeMediaItem(it, mediaId)
        } ?: run {
            Log.e("AudioLibrary", "removeItemFromPlaylist - mediaController is not initialized")
        }
    }

    /**
     * Delegates to reversePlaylistInteractor.shuffle with the controller.
     */
    fun reversePlaylist() {
        Log.d("AudioLibrary", "reversePlaylist")
        mediaController?.let {
            reversePlaylistInteractor.shuffle(it)
        } ?: run {
            Log.e("AudioLibrary", "reversePlaylist - mediaController is not initialized")
        }
    }

    fun setPlaybackSpeed(speed: Float) {
        Log.d("AudioLibrary", "setPlaybackSpeed")
        mediaController?.setPlaybackSpeed(speed) ?: run {
            Log.e("AudioLibrary", "setPlaybackSpeed - mediaController is not initialized")
        }
    }

    /**
     * seconds is passed unchanged to forwardInteractor.seekBy, and backward passes it to
     * backwardInteractor.rewind.
     */
    fun forward(seconds: Int) {
        Log.d("AudioLibrary", "forward")
        mediaController?.let {
            forwardInteractor.seekBy(it, seconds)
        } ?: run {
            Log.e("AudioLibrary", "forward - mediaController is not initialized")
        }
    }

    fun backward(seconds: Int) {
        Log.d("AudioLibrary", "backward")
        mediaController?.let {
            backwardInteractor.rewind(it, seconds)
        } ?: run {
            Log.e("AudioLibrary", "backward - mediaController is not initialized")
        }
    }

    /**
     * True only when the controller reports PLAYBACK_TYPE_REMOTE; no controller or local playback
     * gives false.
     */
    fun isCastPlayer(): Boolean {
        Log.d("AudioLibrary", "isCastPlayer")
        return mediaController?.deviceInfo?.let {
            it.playbackType == DeviceInfo.PLAYBACK_TYPE_REMOTE
        } ?: false
    }

    /**
     * The field is set before the emission, so code resumed by mediaControllerFlow already sees
     * mediaController.
     */
    private fun setMediaController(controller: MediaController) {
        mediaController = controller
        mediaControllerFlow.tryEmit(controller)
    }

    /**
     * A null extras becomes an empty Bundle, used both as the SessionCommand extras and as the
     * call arguments. Null is returned only when no controller exists; a non-success result code
     * is logged and still returned to the caller.
     */
    private suspend fun sendCommand(command: String, extras: Bundle?): SessionResult? {
        val ctrl = mediaController ?: run {
            Log.e("AudioLibrary", "sendCommand - mediaController is not initialized")
            return null
        }
        val args = extras ?: Bundle()
        val cmd = SessionCommand(command, args)
        val res = ctrl.sendCustomCommand(cmd, args).awaitSafely()
        if (res.resultCode != SessionResult.RESULT_SUCCESS) {
            Log.e("AudioLibrary", "Error sending command: $command, resultCode: ${res.resultCode}")
        }
        return res
    }

    /**
     * Null arguments are stored as null values under their keys.
     */
    suspend fun reloadMetadata(title: String?, subtitle: String?, artworkUrl: String?): SessionResult? {
        return sendCommand(
            "COMMAND_RELOAD_METADATA",
            Bundle().apply {
                putString("EXTRAS_TITLE", title)
                putString("EXTRAS_SUBTITLE", subtitle)
                putString("EXTRAS_ARTWORK_URL", artworkUrl)
            }
        )
    }

    suspend fun unlock(): SessionResult? {
        return sendCommand("COMMAND_UNLOCK", Bundle())
    }

    suspend fun lock(): SessionResult? {
        return sendCommand("COMMAND_LOCK", Bundle())
    }

    /**
     * The flag selects one of two commands, neither of which carries extras.
     */
    suspend fun setOnlyWifi(isOnlyWifi: Boolean): SessionResult? {
        return sendCommand(
            if (isOnlyWifi) "COMMAND_ONLY_WIFI_ON" else "COMMAND_ONLY_WIFI_OFF",
            Bundle()
        )
    }

    /**
     * The flag travels under EXTRAS_VALUE_BOOLEAN, the same key checkLock reads back.
     */
    suspend fun setSkipListened(isItActive: Boolean): SessionResult? {
        return sendCommand(
            "COMMAND_SKIP_LISTENED",
            Bundle().apply {
                putBoolean("EXTRAS_VALUE_BOOLEAN", isItActive)
            }
        )
    }

    /**
     * Reads EXTRAS_VALUE_BOOLEAN from the result extras. A missing key or a missing controller
     * yields false, and so does a non-success result without the key.
     */
    suspend fun checkLock(): Boolean {
        return sendCommand(
            "COMMAND_CHECK_LOCK",
            Bundle()
        )?.let {
            it.extras.getBoolean("EXTRAS_VALUE_BOOLEAN")
        } ?: false
    }

    /**
     * time is sent as a Long under EXTRAS_TIME.
     */
    suspend fun setTimer(time: Long): SessionResult? {
        return sendCommand(
            "COMMAND_SET_TIMER",
            Bundle().apply {
                putLong("EXTRAS_TIME", time)
            }
        )
    }

    suspend fun setTimerEndMediaItem(): SessionResult? {
        return sendCommand("COMMAND_SET_TIMER_END_MEDIA_ITEM", Bundle())
    }

    /**
     * mediaId and time are sent together under EXTRAS_MEDIA_ID and EXTRAS_TIME.
     */
    suspend fun setTime(mediaId: String?, time: Long): SessionResult? {
        return sendCommand(
            "COMMAND_SET_TIME",
            Bundle().apply {
                putString("EXTRAS_MEDIA_ID", mediaId)
                putLong("EXTRAS_TIME", time)
            }
        )
    }

    suspend fun reloadMediaItem(mediaId: String?, url: String?): SessionResult? {
        return sendCommand(
            "COMMAND_RELOAD_MEDIA_ITEM",
            Bundle().apply {
                putString("EXTRAS_MEDIA_ID", mediaId)
                putString("EXTRAS_URL", url)
            }
        )
    }

    suspend fun clearTimer(): SessionResult? {
        return sendCommand("COMMAND_CLEAR_TIMER", Bundle())
    }

    /**
     * Sends the same command string as clearTimer, adding the media id and the URL under
     * EXTRAS_MEDIA_ID and EXTRAS_URL.
     */
    suspend fun clearTimerForMedia(mediaId: String?, episodeUrl: String?): SessionResult? {
        return sendCommand(
            "COMMAND_CLEAR_TIMER",
            Bundle().apply {
                putString("EXTRAS_MEDIA_ID", mediaId)
                putString("EXTRAS_URL", episodeUrl)
            }
        )
    }

    /**
     * Connects only when AudioService already runs, so the service is not started just to read its
     * state.
     */
    fun initializeIfServiceRunning(context: Context) {
        if (isServiceRunning(context, AudioService::class.java)) {
            Log.d("AudioLibrary", "Player service running in background - initialization library")
            init(context)
        } else {
            Log.d("AudioLibrary", "Player service not running in background - library not initialized")
        }
    }

    /**
     * Compares class names with each running service and returns on the first match. Since Android
     * 8.0, getRunningServices reports only the caller's own services.
     */
    private fun isServiceRunning(context: Context, cls: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (cls.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * While another connection is in progress, this waits for it and returns whether a controller
     * was set. The finally block clears the flag on both success and failure.
     */
    suspend fun initAsSuspended(context: Context?): Boolean {
        if (mediaController != null) return true
        // A pending future from init or an earlier call is awaited rather than duplicated. A
        // controller that completes but is then not stored gives false.
        controllerFuture?.let { pending ->
            return try {
                pending.await()
                mediaController != null
            } catch (e: Exception) {
                false
            }
        }
        if (initializing) return false
        // Runs on Main so its field writes are ordered with init's launched coroutine.
        return withContext(Dispatchers.Main) {
            initializing = true
            var future: ListenableFuture<MediaController>? = null
            try {
                Log.d("AudioLibrary", "Starting suspended init")
                val sessionToken = SessionToken(context!!, ComponentName(context, AudioService::class.java))
                future = MediaController.Builder(context, sessionToken).buildAsync()
                controllerFuture = future
                val controller = future.await()
                // release or another connect replaced the future while this one was awaited, so
                // the controller is not stored.
                if (controllerFuture !== future) return@withContext false
                setMediaController(controller)
                controller.addListener(playerListener)
                initializedState.value = true
                Log.d("AudioLibrary", "MediaController initialized successfully")
                true
            } catch (e: Exception) {
                Log.e("AudioLibrary", "Failed to initialize MediaController", e)
                // As in init, only this attempt's own future is cleared, so a retry is possible.
                if (controllerFuture === future && mediaController == null) controllerFuture = null
                initializedState.value = false
                false
            } finally {
                initializing = false
            }
        }
    }

    companion object {}
}
