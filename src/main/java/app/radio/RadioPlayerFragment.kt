package app.radio

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity as q_2
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.presentation.screen.main.radio.RadioViewModel
import org.kodein.di.TypeReference

// Kodein type tokens for the dependencies resolved by RadioPlayerFragment.
class AdsHelperType : TypeReference<AdsHelper>()

/**
 * Subclassing TypeReference keeps the generic argument in the class signature, so Kodein can
 * resolve this type despite erasure.
 */
class AnalyticsInteractorType : TypeReference<FirebaseAnalyticsInteractor>()

/**
 * Each token is a distinct subclass, so every dependency gets its own binding key.
 */
class FragmentType : TypeReference<q_2>()

class RadioPlayerFragmentType : TypeReference<RadioPlayerFragment>()

class RadioViewModelType : TypeReference<RadioViewModel>()

// Wraps the given content in a MaterialTheme using the given color scheme.
internal fun darkThemeContent(
    colorScheme: ColorScheme,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// Screen content set up when the fragment's view is created.
internal fun viewCreatedContent(fragment: RadioPlayerFragment): @Composable () -> Unit = {
    fragment.RenderScreen(fragment.viewModel)
}
