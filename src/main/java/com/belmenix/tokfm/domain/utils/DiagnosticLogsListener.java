/*
 * Callback reporting whether diagnostic logs were sent or failed with an exception.
 */
package com.belmenix.tokfm.domain.utils;

public interface DiagnosticLogsListener {
    void onSent();

    void onError(Exception e);
}
