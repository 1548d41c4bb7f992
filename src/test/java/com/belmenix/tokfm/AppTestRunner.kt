package com.belmenix.tokfm

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import stubs.backend.BackendServer
import java.lang.reflect.Method
import java.nio.file.Path
import java.util.function.Supplier
import kotlin.reflect.KClass

/** A test class's own data for the stand-in: [value] writes the data folder, read when the class starts its JVM's run. */
@Target(AnnotationTarget.CLASS)
annotation class StandInData(val value: KClass<out Supplier<Path>>)

/**
 * Robolectric as the app's host: like Android, it creates the content providers the manifest declares
 * (Firebase's, androidx.startup's...) before App.onCreate. (The device's Google Cast module: the shadows
 * named in robolectric.properties.) The app's clients talk to the local backend stand-in, started once
 * per run (by the run's first test class, with its [StandInData] if it has one) on a free loopback port
 * and named by the setting tokfm.backend.url.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        if (System.getProperty("tokfm.backend.url") == null) {
            testClass.getAnnotation(StandInData::class.java)?.let {
                System.setProperty(BackendServer.DATA_DIR_PROPERTY, it.value.java.getDeclaredConstructor().newInstance().get().toString())
            }
            System.setProperty("tokfm.backend.url", BackendServer.start(0).baseUrl())
        }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The environment lives in the sandbox's class loader, so it is reached by reflection.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
