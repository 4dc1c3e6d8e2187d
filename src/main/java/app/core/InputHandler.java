package app.core;

/** The desktop's Enter key outside the chat field: it opens the chat. */
public class InputHandler {

    public void handleKey() {
        if (InputUtils.chat != null) InputUtils.chat.setExpanded(true);
    }
}
