/*
 * Renders a playback seek bar: a Material3 Slider with a zero-size thumb and a track that thickens
 * while touched, plus elapsed and total time labels. While a drag is active, the shown value comes
 * from dragOffset, which is computed relative to where the gesture started rather than taken from
 * the raw slider value. sliderPosition holds the committed position and is rebuilt whenever
 * data.positionInMiliseconds changes. When the gesture finishes, the drag value is committed,
 * passed to data.onValueChange, and the drag state is reset. A pointer-down listener sets
 * isPressed, so isDragActive is already true before the interaction source reports a drag.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.text.formatMinutesSeconds
import app.text.formatMinutesSecondsFloat
import fm.tokfm.android.R
import kotlin.math.max

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderPlayerProgress(
    data: SliderData,
) {
    Box(
        modifier = Modifier
            .padding(
                start = 32.dp,
                top = 0.dp,
                end = 32.dp,
                bottom = 8.dp
            )
            .fillMaxWidth()
            .pointerInput(Unit) {
            }
    ) {
        // Keyed on the incoming position, so each new position from data discards the locally
        // committed value and starts again from it. Between updates, it keeps the value set in
        // onValueChangeFinished.
        val sliderPosition = remember(data.positionInMiliseconds) {
            mutableFloatStateOf(data.positionInMiliseconds)
        }
        // -1 means there is no drag value yet. The >= 0 checks for the text and the slider value
        // then fall back to sliderPosition, so a finished drag stops showing once the offset is
        // reset.
        val dragOffset = remember { mutableFloatStateOf(-1f) }
        val interactionSource = remember { MutableInteractionSource() }
        // Set true on pointer down and false on the first onValueChange, covering the gap before
        // collectIsDraggedAsState reports a drag.
        val isPressed = remember { mutableStateOf(false) }
        val isDragged by interactionSource.collectIsDraggedAsState()
        val isDragActive = isPressed.value || isDragged
        // Slider value at the first onValueChange of a gesture, with 0 meaning unset; each later
        // change is measured against it.
        val dragAnchor = remember { mutableFloatStateOf(0f) }

        // Labels sit at the bottom of the Box and shift from 8 dp to 12 dp down while dragging, as
        // the track grows from 6 dp to 16 dp.
        Row(
            modifier = Modifier
                .padding(
                    start = 2.dp,
                    top = 20.dp,
                    end = 2.dp
                )
                .offset(y = if (isDragActive) 12.dp else 8.dp)
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Center
        ) {
            // Shows the drag target while a drag with a value is in progress, otherwise the
            // committed position, using the same choice as the slider value.
            Text(
                text = (if (
                    isDragActive
                    && dragOffset.floatValue >= 0
                ) {
                    dragOffset.floatValue
                } else {
                    sliderPosition.floatValue
                }).formatMinutesSecondsFloat(),
                color = colorResource(
                    if (isDragActive) {
                        R.color.new_podcast_player_duration_text_active
                    } else {
                        R.color.new_podcast_player_duration_text_inactive
                    }
                ),
                fontSize = 13.sp,
            )
            Spacer(modifier = Modifier.weight(1f))
            // Total length comes straight from data.maxValue and is formatted by a different
            // helper than the elapsed label.
            Text(
                text = data.maxValue.formatMinutesSeconds(),
                color = colorResource(
                    if (isDragActive) {
                        R.color.new_podcast_player_duration_text_active
                    } else {
                        R.color.new_podcast_player_duration_text_inactive
                    }
                ),
                fontSize = 13.sp,
            )
        }

        // The thumb has zero size and the track is clipped to rounded ends, so only the track is
        // visible. When the gesture finishes, dragOffset becomes sliderPosition, is reported
        // through data.onValueChange, and the anchor and offset return to their unset values 0 and
        // -1.
        Slider(
            modifier = Modifier
                .clip(RoundedCornerShape(30.dp))
                .pointerInput(Unit) {
                    // Marks the slider as pressed as soon as a pointer goes down, before the slider handles it
                    awaitEachGesture {
                        // The Initial pass sees the down event before the Slider's own handlers
                        // do, and awaitFirstDown does not consume it, so dragging still works.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        isPressed.value = true
                    }
                },
            value = if (isDragActive && dragOffset.floatValue >= 0f) {
                dragOffset.floatValue
            } else {
                sliderPosition.floatValue
            },
            onValueChange = { offset ->
                isPressed.value = false
                if (dragAnchor.floatValue == 0f) {
                    // The first change of a gesture records where the slider value started, and
                    // each change then moves the position by the distance from that anchor, not to
                    // the touched spot. Example: anchor 30000, current value 45000 and position
                    // 60000 give 75000, clamped to min..max(maxValue, min).
                    dragAnchor.floatValue = offset
                }
                val delta = offset - dragAnchor.floatValue
                dragOffset.floatValue = (data.positionInMiliseconds + delta)
                    .coerceIn(
                        data.minValueInMiliseconds,
                        max(data.maxValue, data.minValueInMiliseconds)
                    )
            },
            valueRange = data.minValueInMiliseconds..max(data.maxValue, 0f),
            onValueChangeFinished = {
                sliderPosition.floatValue = dragOffset.floatValue
                data.onValueChange.invoke(sliderPosition.floatValue)
                dragAnchor.floatValue = 0f
                dragOffset.floatValue = -1f
            },
            interactionSource = interactionSource,
            thumb = {
                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    enabled = false,
                    thumbSize = DpSize(0.dp, 0.dp)
                )
            },
            track = { sliderState ->
                SliderDefaults.Track(
                    modifier = Modifier
                        .height(if (isDragActive) 16.dp else 6.dp)
                        .animateContentSize(),
                    sliderState = sliderState,
                    thumbTrackGapSize = 0.dp,
                    drawStopIndicator = null,
                    colors = SliderDefaults.colors(
                        activeTrackColor = colorResource(id = R.color.new_podcast_player_track)
                            .copy(alpha = 0.7f),
                        inactiveTrackColor = colorResource(id = R.color.new_podcast_player_track)
                            .copy(alpha = 0.2f)
                    )
                )
            },
        )
    }
}
