// Stand-in for the User.com SDK's in-app dialog callbacks (the SDK is not on the class path). The
// stand-in presenter shows no dialog, so it never calls back.
package xk;

public interface InAppDialogListener {
}
