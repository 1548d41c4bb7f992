package command

/**
 * Custom session commands the audio service accepts. The entry name is the command's action
 * string (see MediaSessionCallback2.onCustomCommand and AudioClient).
 */
enum class CustomCommand {
    COMMAND_SKIP_LISTENED,
    COMMAND_ONLY_WIFI_ON,
    COMMAND_ONLY_WIFI_OFF,
    COMMAND_RELOAD_MEDIA_ITEM,
    COMMAND_SET_TIMER,
    COMMAND_CLEAR_TIMER,
    COMMAND_CHECK_LOCK,
    COMMAND_LOCK,
    COMMAND_UNLOCK,
    COMMAND_RELOAD_METADATA,
    COMMAND_SET_TIME,
    COMMAND_SET_TIMER_END_MEDIA_ITEM,
}
