// Stand-in for the User.com Android SDK entry class (shipped minified as vk.Sdk; the SDK is not on the
// class path). Only the callbacks type that UserComInteractor.initUserCom names is given.
package vk;

public final class Sdk {

    private Sdk() {
    }

    /** Callbacks the SDK reports to after initialisation; none are needed here. */
    public interface Callbacks {
    }
}
