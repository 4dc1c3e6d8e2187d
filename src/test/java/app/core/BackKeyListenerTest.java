/*
 * Checks which key codes BackKeyListener consumes when nothing else is open, with a mocked
 * CloseConfirmDialog to see whether it asks to close the game.
 */
package app.core;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

class BackKeyListenerTest {

    @Test
    void backKeyWithNothingOpenAsksToCloseTheGame() {
        CloseConfirmDialog dialog = mock(CloseConfirmDialog.class);
        BackKeyListener listener = new BackKeyListener(dialog);

        // 4 is libgdx's Input.Keys.BACK; true means the key is consumed.
        assertTrue(listener.keyDown(4));
        verify(dialog).showCloseConfirm();
    }

    @Test
    void escapeAndOtherKeysWithNothingOpenPassThrough() {
        CloseConfirmDialog dialog = mock(CloseConfirmDialog.class);
        BackKeyListener listener = new BackKeyListener(dialog);

        // 111 and 66 are libgdx's ESCAPE and ENTER; false leaves them to other listeners.
        assertFalse(listener.keyDown(111));
        assertFalse(listener.keyDown(66));
        verify(dialog, never()).showCloseConfirm();
    }
}
