package app.feed;

import android.os.Bundle;

import icepick.Bundler;

/**
 * Icepick bundler that stores the object in the bundle itself under the field's key.
 */
public class ObjectBundler implements Bundler<Object> {
    @Override
    public void put(String key, Object value, Bundle bundle) {
        AppUtils.obj2Bundle(key, value, bundle);
    }

    @Override
    public Object get(String key, Bundle bundle) {
        return AppUtils.bundle2Obj(key, bundle);
    }
}
