// Stand-in for the User.com SDK's in-app dialog callbacks (the SDK is not on the class path). The
// stand-in presenter does not call back.
package xk;

public interface InAppDialogListener {
}
