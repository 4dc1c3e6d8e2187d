package app.core;

public final class ListenerRemover implements ResultListener {

    /*
     * Removes the registered callback from its owner once the result arrives.
     */

    public final ListenerRegistry owner;
    public final RegisteredCallback key;

    public ListenerRemover(ListenerRegistry owner, RegisteredCallback key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * The result is never inspected, so the callback is removed after its first event of any
     * outcome.
     */
    @Override
    public final void onEvent(SignInResult result) {
        ListenerRegistry.getListeners(this.owner).remove(this.key);
    }
}
