/*
 * Holds the details of one app process, built step by step through Builder, whose setters return
 * the builder itself so the calls chain before build.
 */
package model

/**
 * Details of one running process of the app, built with [builder].
 */
data class ProcessInfo(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
) {

    class Builder {
        /**
         * Fields left unset keep these defaults in build: an empty name, pid and importance 0, and
         * not the default process.
         */
        private var processName: String = ""
        private var pid: Int = 0
        private var importance: Int = 0
        private var isDefaultProcess: Boolean = false

        fun setProcessName(processName: String) = apply { this.processName = processName }

        fun setPid(pid: Int) = apply { this.pid = pid }

        fun setImportance(importance: Int) = apply { this.importance = importance }

        fun setIsDefaultProcess(isDefaultProcess: Boolean) = apply { this.isDefaultProcess = isDefaultProcess }

        fun build() = ProcessInfo(processName, pid, importance, isDefaultProcess)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
