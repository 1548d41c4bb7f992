// Stand-in for the User.com SDK's marker annotation on its predefined events (the SDK is not on
// the class path). It carries no data.
package vk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PredefinedEventMarker {
}
