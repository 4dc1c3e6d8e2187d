/*
 * Handles the back and Escape keys. A press first clears pending windows or disposables, and only
 * when none are pending does the Android back key open the close confirmation.
 */
package app.core;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackKeyListener implements InputProcessor {
    /**
     * Dialog shown when the back key arrives with nothing pending.
     */
    private final CloseConfirmDialog closeDialog;

    public BackKeyListener(CloseConfirmDialog closeDialog) {
        this.closeDialog = closeDialog;
    }


    /**
     * Every hook other than keyDown returns false, so this listener reacts only to the two keys
     * checked there.
     */
    @Override
    public boolean keyUp(int pointer) {
        return false;
    }

    /**
     * Items that a back press clears; only Window and Disposable entries are acted on, and others
     * are just dropped.
     */
    private List<Object> disposables = new ArrayList<Object>();

    /**
     * Returns false only when the list is empty. Entries are walked in order: a window still
     * attached is removed and ends the press there, staying in the list so a later press drops it.
     * Disposables are disposed and dropped; if that fails, the failure is logged when debug is on
     * and the entry is dropped anyway.
     */
    private boolean handleBackKey() {
        if (disposables.isEmpty()) return false;

        Iterator<Object> iterator = disposables.iterator();
        while (iterator.hasNext()) {
            try {
                Object disposable = iterator.next();
                if (disposable instanceof Window && ((Window)disposable).remove()) return true;
                if (disposable instanceof com.badlogic.gdx.utils.Disposable)
                    ((com.badlogic.gdx.utils.Disposable)disposable).dispose();
            } catch (Exception e) {
                if (GameApi.ClientHolder.isDebugEnabled())
                    GameApi.ClientHolder.debug("BackKeyListener", "Error disposing something already disposed");
            }
            iterator.remove();
        }

        return true;
    }

    /**
     * True marks the key as handled: something was pending, or the back key asks to close the
     * game while nothing is.
     */
    @Override
    public boolean keyDown(int keyCode) {
        // 4: Android back key, 111: Escape
        if (keyCode == 4 || keyCode == 111) {
            if (handleBackKey()) return true;
            // Escape with nothing pending returns false, leaving the event to later processors.
            if (keyCode == 4) {
                closeDialog.showCloseConfirm();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(float value1, float value2) {
        return false;
    }

    @Override
    public boolean mouseMoved(int pairIndex, int inputIndex) {
        return false;
    }

    @Override
    public boolean touchDragged(int tripleIndex, int quadIndex, int inputIndex) {
        return false;
    }

    @Override
    public boolean touchDown(int quadIndex, int pentaIndex, int hexaIndex, int septIndex) {
        return false;
    }

    @Override
    public boolean touchUp(int quadIndex, int pentaIndex, int hexaIndex, int septIndex) {
        return false;
    }

    @Override
    public boolean touchCancelled(int x, int y, int width, int height) {
        return false;
    }
}
