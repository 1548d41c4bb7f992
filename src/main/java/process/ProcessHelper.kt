/*
 * Builds ProcessInfo values for processes sharing the app's uid, mainly to identify the process
 * the code is running in. getCurrentProcessInfo matches its own pid against ActivityManager's
 * list. When no entry matches, it falls back to a record built from the process name.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import model.ProcessInfo

/** Reads details of the processes running under the app's uid. */
object ProcessHelper {

    /**
     * Always marks the result as not the default process, whatever the name.
     */
    fun forProcess(processName: String, pid: Int, importance: Int) =
        buildProcessInfo(processName, pid, importance, isDefaultProcess = false)

    private fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessInfo {
        return ProcessInfo.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setIsDefaultProcess(isDefaultProcess)
            .build()
    }

    /**
     * A process counts as default when its name equals applicationInfo.processName.
     */
    private fun getSameUidProcesses(context: Context): List<ProcessInfo> {
        val myUid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list yields an empty result rather than an
        // error.
        val runningApp = activityManager?.runningAppProcesses ?: emptyList()
        return runningApp.filterNotNull()
            .filter { it.uid == myUid }
            .map {
                ProcessInfo.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setIsDefaultProcess(it.processName == defaultProcessName)
                    .build()
            }
    }

    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val currentPid = Process.myPid()
        // The fallback carries importance 0 and isDefaultProcess false.
        return getSameUidProcesses(context).find { it.pid == currentPid }
            ?: buildProcessInfo(getProcessName(), currentPid)
    }

    /**
     * Uses Process.myProcessName only above TIRAMISU, otherwise Application.getProcessName, with
     * null mapped to an empty string.
     */
    fun getProcessName(): String =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName() ?: ""
        }
}
