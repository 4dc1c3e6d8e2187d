/*
 * Turns libGDX touch events into selection and turning gestures on a Player, keeping all gesture
 * state on that Player. touchDown records the starting screen point, pointer and button.
 * touchDragged either picks a facing direction from the world-space swipe while steering or
 * measures a selection drag. touchUp and touchCancelled clear the gesture and may forward it to
 * ActionDispatcher. Toasts.isInputLocked gates several steps, and both drag handlers always return
 * false, so drags are never consumed.
 */
package app.core;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector3;

/**
 * Touch input listener that drives the selection dragging and facing direction of a {@link Player}.
 */
public class SelectionInput extends InputAdapter {

    Player owner;

    public SelectionInput(Player owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDragged(int xPos, int yPos, int acceptButton) {
        // In libGDX the third touchDragged argument is the pointer index, so steering needs
        // pointer 1 or higher while a touch is in progress.
        if (this.owner.getTouchStart() != null && acceptButton >= 1 && this.owner.isSteering()) {
            Direction dir = this.owner.getDirection();
            // The vectors are created once and reused on later drags.
            if (this.owner.getStartWorld() == null) this.owner.setStartWorld(new Vector3());
            if (this.owner.getCurrentWorld() == null) this.owner.setCurrentWorld(new Vector3());
            // touchStart stays in screen coordinates and is copied before unprojecting, so the
            // original screen point survives for the next drag event.
            this.owner.getStartWorld().set(this.owner.getTouchStart());
            this.owner.getCurrentWorld().set(xPos, yPos, 0f);
            this.owner.getCamera().unproject(this.owner.getCurrentWorld());
            this.owner.getCamera().unproject(this.owner.getStartWorld());

            float xFrom = this.owner.getCurrentWorld().x - this.owner.getStartWorld().x;
            float ySep = this.owner.getCurrentWorld().y - this.owner.getStartWorld().y;

            // A swipe needs more than 32 world units on its dominant axis. For example, a delta of
            // (50, 10) picks RIGHT, (-5, -40) picks DOWN, and (20, 20) or a tie such as (40, 40)
            // keeps the current direction.
            if (Math.abs(xFrom) > 32f && Math.abs(xFrom) > Math.abs(ySep)) {
                if (xFrom > 0)
                    dir = Direction.RIGHT;
                else
                    dir = Direction.LEFT;
            } else if (Math.abs(ySep) > 32f && Math.abs(ySep) > Math.abs(xFrom)) {
                if (ySep > 0)
                    dir = Direction.UP;
                else
                    dir = Direction.DOWN;
            }
            if (dir != this.owner.getDirection() && !this.owner.isDirectionLocked()) {
                GameApi.EnchantActions.turn(dir);
                this.owner.setTurned(true);
                // Clearing touchStart ends this gesture, so later drags fail the null check until
                // touchDown records a new start, and one swipe turns at most once.
                this.owner.setTouchStart(null);
            }
        } else {
            // Outside steering, only drags from the pointer that started the gesture update the
            // selection.
            if (this.owner.getTouchStart() != null && acceptButton == this.owner.getTouchPointer()) {
                return this.dragSelection(xPos, yPos);
            }
        }

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // On desktop only buttons 0 and 1 (left and right in libGDX numbering) pass, while on
        // mobile the button isn't checked. Pointers above 1 are always ignored.
        if (!MobileDeviceCheck.isMobile() && button > 1) return false;
        if (pointer > 1) return false;
        // While not steering and input is locked, the touch goes straight to ActionDispatcher and
        // no gesture state is recorded.
        if (!this.owner.isSteering() && Toasts.isInputLocked()) {
            this.owner.setTapConsumed(false);
            ActionDispatcher.handleTouch(this.owner, x, y, pointer, button);
            return false;
        }
        if (this.owner.getTouchWorld() == null) this.owner.setTouchWorld(new Vector3());
        this.owner.getTouchWorld().set(x, y, 0);
        this.owner.getCamera().unproject(this.owner.getTouchWorld());
        // Only the first touch of a gesture sets its start, pointer and button, so a second finger
        // doesn't replace them.
        if (this.owner.getTouchStart() == null) {
            this.owner.setDragging(false);
            this.owner.setTouchPointer(pointer);
            this.owner.setTouchButton(button);
            this.owner.setTouchStart(new Vector3(x, y, 0));
        }
        this.owner.setTapConsumed(false);
        // During a selection, a touch from another pointer is forwarded as its own action.
        if (this.owner.isSelecting() && this.owner.getTouchPointer() != pointer && !this.owner.isSteering())
            ActionDispatcher.handleTouch(this.owner, x, y, pointer, button);
        // The return value tells libGDX whether the event was consumed.
        return this.owner.isInputCaptured();
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        // On mobile the release must match the tracked pointer, and on desktop it must match the
        // button recorded at touchDown. Other releases are ignored.
        if ((MobileDeviceCheck.isMobile() && pointer == this.owner.getTouchPointer()) || (!MobileDeviceCheck.isMobile() && button == this.owner.getTouchButton()))
            return this.finishSelection(x, y, pointer, button);

        return false;
    }


    /**
     * The third and fourth arguments reach handleTouch in the same positions in which they
     * arrived.
     */
    private boolean finishSelection(int x, int y, int button, int pointer) {
        // -1 is the sentinel that dragSelection treats as no baseline, so the next drag starts
        // measuring afresh.
        this.owner.setDragStartX(-1f);
        this.owner.setDragStartY(-1f);
        this.owner.endSelection();
        this.owner.cancelDrag();
        // Captured before touchStart is cleared so that the branch below knows whether a gesture
        // was in progress.
        boolean wasNotNull = (this.owner.getTouchStart() != null);
        this.owner.setTouchStart(null);

        // isSelecting is read after endSelection and cancelDrag have run. A release during
        // selection, or with no gesture in progress, only clears dragging, and any other release
        // is forwarded with its result returned.
        if (this.owner.isSelecting() || !wasNotNull)
            this.owner.setDragging(false);
        else
            return ActionDispatcher.handleTouch(this.owner, x, y, button, pointer);

        return false;
    }

    public boolean dragSelection(float inputX, float inputY) {

        // While input is locked, the drag changes nothing.
        if (!Toasts.isInputLocked()) {
            if ((this.owner.getDragStartX() == -1f || this.owner.getDragStartY() == -1)) {
                this.owner.setDragStartX(inputX);
                this.owner.setDragStartY(inputY);
            }
            this.owner.setDragDeltaX(inputX - this.owner.getDragStartX());
            // Screen y grows downward, so reversing the subtraction makes an upward move positive.
            this.owner.setDragDeltaY(this.owner.getDragStartY() - inputY);
            int dist = 0;
            // The threshold is 40 when not selecting and 0 while selecting, where any movement
            // counts. Example: a baseline of (200, 300) and an input of (230, 260) give deltas of
            // 30 and 40, and 40 >= 40 sets dragging.
            if (!this.owner.isSelecting()) {
                dist = 40;
            }
            if (Math.abs(this.owner.getDragDeltaX()) >= dist || Math.abs(this.owner.getDragDeltaY()) >= dist) {
                this.owner.setDragging(true);
            } else {
                this.owner.cancelDrag();
                this.owner.setDragging(false);
            }
        }
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int button, int pointer) {
        return finishSelection(screenX, screenY, button, pointer);
    }
}
