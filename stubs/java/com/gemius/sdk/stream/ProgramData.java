// Stand-in for the Gemius stream audience SDK (com.gemius.sdk.stream, shipped by the vendor as a bare
// AAR and not on the class path). A plain stand-in: it keeps the program data it is given and
// sends nothing anywhere.
package com.gemius.sdk.stream;

public class ProgramData {

    public enum ProgramType {
        AUDIO, VIDEO
    }

    private Integer duration;
    private String name;
    private ProgramType programType;
    private Integer transmissionType;
    private String transmissionChannel;
    private String transmissionStartTime;

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProgramType getProgramType() {
        return programType;
    }

    public void setProgramType(ProgramType programType) {
        this.programType = programType;
    }

    public Integer getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(Integer transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getTransmissionChannel() {
        return transmissionChannel;
    }

    public void setTransmissionChannel(String transmissionChannel) {
        this.transmissionChannel = transmissionChannel;
    }

    public String getTransmissionStartTime() {
        return transmissionStartTime;
    }

    public void setTransmissionStartTime(String transmissionStartTime) {
        this.transmissionStartTime = transmissionStartTime;
    }
}
