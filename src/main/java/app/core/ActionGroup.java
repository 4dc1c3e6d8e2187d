/*
 * Holds GameAction objects in the actions field and answers ActionSource calls by index: runAction
 * fetches the action at position i and calls run on it, and collectFromAction hands the contexts
 * container to that action's collect. Subclasses supply the index lookup, reset, refresh and slot
 * methods, so the index a caller passes must match the slot order those methods define.
 */
package app.core;

public abstract class ActionGroup implements ActionSource {
    private com.badlogic.gdx.utils.e<GameAction> actions = new com.badlogic.gdx.utils.e<>();

    @Override
    public abstract int indexOf(ActionContext actionContext);

    @Override
    public abstract void reset();

    @Override
    public abstract void refresh();

    @Override
    public abstract ActionSlot getSlot(int index);

    public void insertAction(GameAction action, int index) {
        this.actions.s(index, action);
    }

    public GameAction removeAction(int i) {
        return this.actions.remove(i);
    }

    /**
     * An index with no stored action fails at the get lookup, before run is reached.
     */
    @Override // ActionSource
    public void runAction(int i) {
        this.actions.get(i).run();
    }

    @Override // ActionSource
    public void collectFromAction(int i, com.badlogic.gdx.utils.a_2<ActionContext> contexts) {
        this.actions.get(i).collect(contexts);
    }
}
