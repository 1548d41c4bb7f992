/*
 * Supplies Kodein scopes whose ScopeRegistry objects are kept per context in one shared weak map.
 * Smart scopes first reduce a fragment, activity, service or application to the activity or
 * application the scope is typed for. They then look up or create that object's registry, while
 * the fragment scope keys on the fragment itself. A registry can be collected once its key object
 * is no longer strongly reachable.
 */
package com.belmenix.tokfm.dependencies.scope

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.StandardScopeRegistry
import java.util.WeakHashMap

public class Scopes {
    companion object {
        /**
         * Weak keys let a finished activity or fragment be garbage-collected together with its
         * registry, and every scope here shares this map.
         */
        private val scopes = WeakHashMap<Any, ScopeRegistry>()
        /**
         * Locking makes lookup-then-insert atomic, so two threads asking for the same context
         * cannot create two registries.
         */
        private fun getOrCreateScope(context: Any): ScopeRegistry =
                synchronized(scopes) {
                    scopes[context] ?: StandardScopeRegistry().also {
                        scopes[context] = it
                    }
                }

        /**
         * Given a fragment, this resolves to the host activity, so the fragment and that activity
         * share one registry.
         */
        val activityScope: Scope<Any> = smartScope<Activity>()

        /**
         * Keys on the fragment instance itself, so each fragment has its own registry, separate
         * from its activity's.
         */
        val fragmentScope: Scope<Fragment> = simpleScope<Fragment>()

        val fragmentActivityScope: Scope<Any> = smartScope<FragmentActivity>()

        /**
         * An activity, fragment or service all resolve to their Application, so they share that
         * application's registry.
         */
        val applicationScope: Scope<Any> = smartScope<Application>()

        /**
         * Creates scopes for Activities and Fragments, Fragment's scope is enclosed by its activity.
         * Kodein 6 scopes get the raw context, so the registry is looked up from its extracted BC.
         */
        private inline fun <reified BC : Context> smartScope(): Scope<Any> = object : Scope<Any> {
            // The reified BC picks the target: fragmentActivityScope given a fragment returns
            // fragment.activity cast to FragmentActivity.
            fun getBindingContext(envContext: Any): BC = extractScope<BC>(envContext)
            override fun getRegistry(context: Any): ScopeRegistry =
                    getOrCreateScope(getBindingContext(context))
        }

        private inline fun <reified T : Any> simpleScope(): Scope<T> = object : Scope<T> {
            override fun getRegistry(context: T): ScopeRegistry = getOrCreateScope(context)
        }

        // Resolves the context of type BC from a fragment, activity, service or application
        private inline fun <reified BC : Context> extractScope(envContext: Any): BC = when (envContext) {
            is Fragment -> envContext.activity!!.let {
                // A fragment not attached to an activity throws at activity!!. Comparing the
                // reified class returns the application instead of the activity when the scope is
                // typed for Application.
                if (BC::class == Application::class) it.application as BC else it as BC
            }
            is Activity -> if (BC::class == Application::class) envContext.application as BC else envContext as BC
            is Service -> envContext.application as BC
            is Application -> envContext as BC
            else -> throw ClassCastException("Could not extract context.")
        }
    }
}
