package app.core;

/**
 * Receives the descriptor of the failed asset and the cause.
 */
public interface FailureListener {
    void onFailure(AssetDescriptor descriptor, Throwable t);
}
