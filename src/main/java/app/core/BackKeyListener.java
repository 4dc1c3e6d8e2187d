package app.core;

import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackKeyListener implements BaseInputHandler {

    /**
     * Every hook other than isDisabled returns false, so this listener reacts only to the two keys
     * checked there.
     */
    @Override
    public boolean isSupported(int pointer) {
        return false;
    }

    private List<Object> disposables = new ArrayList<Object>();

    /**
     * Returns true whenever the list is non-empty. The first Window whose remove() returns true
     * ends the pass and stays in the list. Entries before it are disposed and dropped.
     */
    private boolean handleBackKey() {
        if (disposables.isEmpty()) return false;

        Iterator<Object> iterator = disposables.iterator();
        while (iterator.hasNext()) {
            try {
                Object disposable = iterator.next();
                if (disposable instanceof Window && ((Window)disposable).remove()) return true;
                if (disposable instanceof DisposableResource)
                    ((DisposableResource)disposable).dispose();
            } catch (Exception e) {
                if (Game.ClientHolder.isDebugEnabled())
                    Game.ClientHolder.debug("BackKeyListener", "Error disposing something already disposed");
            }
            // Also runs after a failed dispose, so a faulty entry is dropped rather than retried.
            iterator.remove();
        }

        return true;
    }

    /**
     * True marks the key as handled, which happens only when something was pending.
     */
    @Override
    public boolean isDisabled(int keyCode) {
        // 4: Android back key, 111: Escape
        return keyCode == 4 ||
                keyCode == 111 ?
                    handleBackKey() :
                    false;
    }

    @Override
    public boolean isSeparator(char character) {
        return false;
    }

    @Override
    public boolean isNearlyEqual(float value1, float value2) {
        return false;
    }

    @Override
    public boolean matchesPair(int pairIndex, int inputIndex) {
        return false;
    }

    @Override
    public boolean matchesTriple(int tripleIndex, int quadIndex, int inputIndex) {
        return false;
    }

    @Override
    public boolean matchesQuadrant(int quadIndex, int pentaIndex, int hexaIndex, int septIndex) {
        return false;
    }

    @Override
    public boolean matchesQuadrantAlt(int quadIndex, int pentaIndex, int hexaIndex, int septIndex) {
        return false;
    }

    @Override
    public boolean matchesBounds(int x, int y, int width, int height) {
        return false;
    }
}
