// Stand-in for the Gemius stream audience SDK (com.gemius.sdk.stream, shipped by the vendor as a bare
// AAR and not on the class path). A plain stand-in: it keeps the program data it is given and
// sends nothing anywhere.
package com.gemius.sdk.stream;

public class EventProgramData {
    private Integer volume;
    private Boolean autoPlay;

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
