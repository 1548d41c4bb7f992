// Stand-in for the Gemius stream audience SDK (com.gemius.sdk.stream, shipped by the vendor as a bare
// AAR and not on the class path). A plain stand-in: it keeps the program data it is given and
// sends nothing anywhere.
package com.gemius.sdk.stream;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Player {

    /** Player events reported with programEvent. */
    public enum EventType {
        PLAY, PAUSE, STOP, BUFFER, COMPLETE, CHANGE_VOL, NEXT, PREV, SEEK
    }

    private final Map<String, ProgramData> programs = new HashMap<>();

    public Player(Context context, String playerId, String hitCollectorHost, String scriptIdentifier) {
    }

    public void newProgram(String programId, ProgramData data) {
        programs.put(programId, data);
    }

    public void programEvent(String programId, int offset, EventType eventType, EventProgramData data) {
    }
}
