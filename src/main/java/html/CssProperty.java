/*
 * A mutable key and value pair for one CSS declaration. Both fields stay null until the first set
 * call, and set overwrites both, so one instance can be reused for every declaration.
 */
package html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CssProperty {

    public String key;
    public String value;

    public void set(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "CssProperty{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
