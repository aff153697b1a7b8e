/*
 * Draws three rounded-top dialog panels for a web sign-in request: a confirmation panel, a success
 * panel and an error panel, each driven by a QRWebAuthViewModel. The confirmation panel reads
 * uiState for the browser, OS and IP rows and the loading flag, and its two buttons call
 * confirmAuth or dismissDialog. The confirmation and success panels each keep a countdown in
 * remembered state, ticked by a LaunchedEffect keyed on that counter, and call dismissDialog once
 * it has run out. The error panel shows the code from onAuthSuccess and sends its single button to
 * onClickSupport. The private helpers ActionButton and Timer, plus CircularLoader and TextField,
 * supply the shared buttons, ring countdown and label–value rows.
 */
package ua.com.brisavel.app.ui.qrWeb

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import ua.com.brisavel.app.R

/**
 * Confirmation panel: shows the requesting client's details, greys out both buttons and lays a
 * spinner overlay on top while state.isLoading is true, and dismisses itself after about 61
 * seconds. The counter starts at 60 and reaches 0 after 60 ticks, then one more one-second delay
 * passes before dismissDialog runs.
 */
@Composable
fun QRWebAuthUI(viewModel: QRWebAuthViewModel) {
    // Reading .value from collectAsState recomposes this panel on every new uiState emission, so
    // the rows, buttons and overlay always reflect the latest state.
    val state = viewModel.uiState.collectAsState().value
    // Seconds left before auto-dismiss. It is separate from the number the Timer below shows, so
    // the visible countdown and the dismissal are not tied together.
    var time by remember { mutableIntStateOf(60) }

    // The Box lets the loading overlay be stacked over the Column without changing the Column's
    // layout.
    Box {
        Column(Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(Color.White)
        ) {
            Spacer(modifier = Modifier.height(7.dp))
            // A short 40 dp by 3 dp rounded bar centred at the top of the panel, drawn the same
            // way in all three panels.
            HorizontalDivider(
                Modifier
                    .clip(RoundedCornerShape(2.dp))
                    .background(colorResource(id = R.color.light_grey_v2))
                    .align(Alignment.CenterHorizontally)
                    .width(40.dp),
                thickness = 3.dp
            )
            Column(Modifier.padding(20.dp)) {
                Spacer(modifier = Modifier.height(20.dp))
                // Shows a ring and a 59-second text countdown that restarts on its own; it never
                // dismisses anything.
                Timer(Modifier.align(Alignment.CenterHorizontally), 60)
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    stringResource(id = R.string.remote_auth_confirm_title).uppercase(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.geraldton_thin)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    stringResource(id = R.string.remote_auth_subtitle),
                    Modifier,
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.mariupol_regular)),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(40.dp))
                // Plain local flag, recomputed on every recomposition, recording whether a row has
                // already been drawn so a divider goes only between rows. With only os and ip
                // present, no divider precedes os but one precedes ip; if only ip is present, no
                // divider is drawn.
                var isEnabled = false
                state.browser?.let {
                    TextField(stringResource(id = R.string.remote_auth_browser), it)
                    isEnabled = true
                }
                state.os?.let {
                    if (isEnabled)
                        HorizontalDivider(Modifier.padding(top = 20.dp, bottom = 20.dp))
                    TextField(stringResource(id = R.string.remote_auth_os), it)
                    isEnabled = true
                }
                state.ip?.let {
                    if (isEnabled)
                        HorizontalDivider(Modifier.padding(top = 20.dp, bottom = 20.dp))
                    TextField(stringResource(id = R.string.remote_auth_ip), it)
                }
                Spacer(modifier = Modifier.height(40.dp))
                // ButtonColors takes container, content, disabled container and disabled content
                // colours in that order, so while loading this button turns gray with white text.
                ActionButton(
                    stringResource(id = R.string.remote_auth_confirm_button_title),
                    ButtonColors(Color.Black, Color.White, Color.Gray, Color.White),
                    !state.isLoading
                ) {
                    viewModel.confirmAuth()
                }

                Spacer(modifier = Modifier.height(10.dp))
                // While loading, this button fades to half-transparent light gray with gray text.
                ActionButton(
                    stringResource(id = R.string.remote_auth_discard_button_title),
                    ButtonColors(Color.LightGray, Color.Black, Color.LightGray.copy(alpha = 0.5f), Color.Gray),
                    !state.isLoading
                ) {
                    viewModel.dismissDialog()
                }
            }
        }
        // matchParentSize sizes the overlay to the Box, which is measured from the Column alone,
        // so the overlay covers exactly the panel.
        if (state.isLoading) {
            // The overlay swallows clicks while loading
            Box(modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color.Black.copy(alpha = 0.2f))
                .clickable {}, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(50.dp), color = Color.DarkGray, strokeWidth = 5.dp)
            }
        }
    }

    // Keyed on time, so each decrement cancels this effect and launches a new one, giving one tick
    // per second. If the panel leaves composition, the pending effect is cancelled and
    // dismissDialog is not called.
    LaunchedEffect(time) {
        delay(1000)
        // The zero check runs after the delay, so 0 stays on screen for one more second before
        // dismissal, and the early return stops the loop because time no longer changes.
        if (time <= 0) {
            viewModel.dismissDialog()
            return@LaunchedEffect
        }
        time -= 1
    }
}

/**
 * Success panel: shows an image and a title, then calls dismissDialog after about 11 seconds,
 * using the same tick loop as the confirmation panel but starting from 10.
 */
@Composable
fun QRWebAuthSuccessUI(viewModel: QRWebAuthViewModel) {
    var time by remember { mutableIntStateOf(10) }

    Column(Modifier
        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        .background(Color.White)
    ) {
        Spacer(modifier = Modifier.height(7.dp))
        HorizontalDivider(
            Modifier
                .clip(RoundedCornerShape(2.dp))
                .background(colorResource(id = R.color.light_grey_v2))
                .align(Alignment.CenterHorizontally)
                .width(40.dp),
            thickness = 3.dp
        )
        Column(Modifier.padding(20.dp)) {
            Spacer(modifier = Modifier.height(20.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_qrweb_success),
                null,
                Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                stringResource(id = R.string.remote_auth_complete_title).uppercase(),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.geraldton_thin)),
                textAlign = TextAlign.Center
            )
        }
    }

    // Ten decrements bring time from 10 to 0 after 10 seconds, and the next run waits one more
    // second before it dismisses.
    LaunchedEffect(time) {
        delay(1000)
        if (time <= 0) {
            viewModel.dismissDialog()
            return@LaunchedEffect
        }
        time -= 1
    }
}

/**
 * Error panel: a small gray label above a large title and a message that ends with the code. It
 * has no countdown, so it stays open until the view model closes it.
 */
@Composable
fun QRWebAuthErrorUI(viewModel: QRWebAuthViewModel) {
    val time = remember { mutableIntStateOf(60) }

    Column(Modifier
        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        .background(Color.White)
    ) {
        Spacer(modifier = Modifier.height(7.dp))
        HorizontalDivider(
            Modifier
                .clip(RoundedCornerShape(2.dp))
                .background(colorResource(id = R.color.light_grey_v2))
                .align(Alignment.CenterHorizontally)
                .width(40.dp),
            thickness = 3.dp
        )
        Column(Modifier.padding(20.dp)) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                    .height(20.dp)
                    .background(colorResource(id = R.color.light_grey)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    stringResource(id = R.string.remote_auth_error_title),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 7.dp, end = 7.dp),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.mariupol_regular)),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                stringResource(id = R.string.remote_auth_error_info_title).uppercase(),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.geraldton_thin)),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The whole text is drawn in light_grey_v3, and only the appended code part is
            // overridden to black.
            Text(
                buildAnnotatedString {
                    append(stringResource(R.string.remote_auth_error_message))
                    withStyle(style = SpanStyle(color = Color.Black)) {
                        append(" ")
                        // The code is read once per composition from onAuthSuccess.value. A null
                        // code is passed to the remote_auth_code format as an empty string, so the
                        // sentence is still built.
                        append(stringResource(R.string.remote_auth_code, viewModel.onAuthSuccess.value.code?:""))
                    }
                },
                Modifier,
                color = colorResource(R.color.light_grey_v3),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.mariupol_regular)),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The disabled colours match the enabled ones, and enabled keeps its default of true
            // here.
            ActionButton(
                stringResource(id = R.string.remote_auth_button_support),
                ButtonColors(Color.Black, Color.White, Color.Black, Color.White)
            ) {
                viewModel.onClickSupport()
            }
        }
    }
}

/**
 * Full-width, 48 dp high, rounded button. The click is checked against enabled a second time
 * inside onClick, so action runs only when the button is enabled.
 */
@Composable
private fun ActionButton(
    text: String,
    colors: ButtonColors,
    enabled: Boolean = true,
    action: () -> Unit
) {
    val shape = RoundedCornerShape(14.dp)
    val modifier = Modifier
        .height(48.dp)
        .fillMaxWidth()
    return Button(
        onClick = { if(enabled) action() },
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = {
            Text(
                text = text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mariupol_regular))
            )
        }
    )
}

/**
 * Draws a 100 dp ring with a centred "00:SS" label that counts down from durationSecond - 1 to 0,
 * then starts again from durationSecond - 1, with no end.
 */
@Composable
private fun Timer(modifier: Modifier, durationSecond: Int) {
    // Starting one below durationSecond makes a 60-second timer show 59 first.
    var time by remember { mutableIntStateOf(durationSecond - 1) }
    Box(modifier) {
        // One full sweep of the ring lasts (durationSecond - 1) * 1000 ms, for example 59000 ms
        // for 60. The ring runs on its own infinite transition and is not synced to the text
        // counter.
        CircularLoader(durationMillis = (durationSecond - 1) * 1000)
        // Left-pads to two digits: 7 becomes "007", and takeLast(2) gives "07", so the label reads
        // "00:07". Values of 100 or more would keep only their last two digits.
        Text(
            "00:" + ("00" + time).takeLast(2),
            Modifier.align(Alignment.Center),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.mariupol_regular))
        )
    }

    // Same one-second tick loop keyed on time, but on reaching 0 it resets the counter, which
    // changes the key and starts the countdown again.
    LaunchedEffect(time) {
        delay(1000)
        if (time <= 0) {
            time = durationSecond - 1
            return@LaunchedEffect
        }
        time -= 1
    }
}

/**
 * Plays a Lottie animation from a raw resource on an endless loop, 50 dp in size, centred in a box
 * that fills all available space.
 */
@Composable
fun CircularLineLoader() {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_loader_animation))
    // IterateForever makes the progress value restart from the beginning without end, and the
    // lambda below reads it on every frame.
    val progress by animateLottieCompositionAsState(composition = composition, iterations = LottieConstants.IterateForever)

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LottieAnimation(composition = composition, progress = { progress }, modifier = Modifier.size(50.dp))
    }
}

/**
 * Draws a thin background circle with a front arc that grows clockwise from 0 to 360 degrees over
 * durationMillis, then jumps back to empty and repeats.
 */
@Composable
fun CircularLoader(
    modifier: Modifier = Modifier.size(100.dp),
    durationMillis: Int = 1000,
    colorFront: Color = Color.Black,
    colorBack: Color = Color.LightGray
) {
    // Both labels are empty strings; they serve only as names for animation tooling.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ), label = ""
    )
    Canvas(modifier = modifier) {
        drawCircle(
            color = colorBack,
            style = Stroke(
                width = 1.dp.toPx()
            )
        )
        // A startAngle of -90 puts the arc's start at twelve o'clock. With LinearEasing the sweep
        // grows evenly, so it reaches 180 degrees at half of durationMillis.
        drawArc(
            color = colorFront,
            startAngle = -90f,
            sweepAngle = angle,
            useCenter = false,
            style = Stroke(
                width = 1.dp.toPx()
            )
        )
    }
}

/**
 * One row with a gray label on the left and its value on the right, in the same font size.
 */
@Composable
fun TextField(field: String, value: String) {
    Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(field,
            Modifier,
            color = Color.Gray,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.mariupol_regular))
        )
        // The weighted spacer takes all leftover width, pushing the value to the row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(value,
            Modifier,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.mariupol_regular))
        )
    }
}
