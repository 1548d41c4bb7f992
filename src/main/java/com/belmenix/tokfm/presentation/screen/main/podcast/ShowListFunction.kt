/*
 * Wraps a PodcastListFragment as a callable function reference whose invocation calls the
 * fragment's showList.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import kotlin.jvm.internal.FunctionReferenceImpl

private class ShowListFunction(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    PodcastListFragment::class.java,
    "showList",
    "showList()V",
    0,
), () -> Any? {

    /**
     * The receiver must be a PodcastListFragment, or the cast throws.
     */
    fun showList(): Unit = (receiver as PodcastListFragment).showList()

    override fun invoke() {
        showList()
    }
}
