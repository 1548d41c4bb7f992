package com.belmenix.tokfm.presentation.screen.main.player

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.belmenix.tokfm.dependencies.appKodein
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.on

/**
 * A fragment whose view is the given XML layout, which holds the ComposeView the subclass fills in
 * onViewCreated. Dependencies come from the app's Kodein, looked up in the context of this
 * fragment (so its activity-scoped view models are the activity's).
 */
abstract class BaseFragmentComposeXml(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), KodeinAware {

    override val kodein: Kodein by lazy { appKodein.on(this) }
}
