/*
 * Wraps Java reflection so that each lookup or call returns null instead of throwing. Every method
 * first returns null when CrashReporter reports this object as disabled. The exception that just
 * means "not found" or "call failed" gives null quietly, and any other Throwable is passed to
 * CrashReporter.reportCrash before null is returned, so null is the only failure signal callers
 * get.
 */
package app.iap

import android.content.Context
import app.crash.CrashReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {

    /**
     * Class.forName resolves through this code's own class loader and initializes the class it
     * loads.
     */
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashReporter.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * Loads through the context's class loader without running the class's static initializer.
     */
    @JvmStatic
    fun findClassWithLoader(context: Context, className: String): Class<*>? {
        if (CrashReporter.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * getDeclaredMethod finds a method of any visibility declared on clazz itself, but not one it
     * inherits.
     */
    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashReporter.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            clazz.getDeclaredMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included.
     */
    @JvmStatic
    fun findPublicMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashReporter.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            clazz.getMethod(methodName, *args)
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }

    /**
     * obj is cast to clazz first, so a mismatched receiver is reported like other errors, and a
     * null obj is passed on for static methods. An exception thrown by the invoked method returns
     * null unreported, which callers cannot tell apart from a method that returned null.
     */
    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any?): Any? {
        if (CrashReporter.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            method.invoke(obj?.let { clazz.cast(it) }, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        } catch (e: Throwable) {
            CrashReporter.reportCrash(e, ReflectionUtils::class.java)
            null
        }
    }
}
