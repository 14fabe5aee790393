// Stand-in for Icepick's Bundler interface (frankiesardo:icepick 3.2.0): custom storage of one @State field.
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
