/*
 * Callback that receives an asset descriptor and the Throwable reported for it.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;

public interface FailureListener {
    void onFailure(AssetDescriptor descriptor, Throwable t);
}
