package com.solnovex.client.utils;

/**
 * A binding of one button, optionally held together with a modifier button. -1 stands for no
 * button.
 */
public class ControllerButtonCombo {
    public int button = -1;
    public int buttonModifier = -1;

    public ControllerButtonCombo() {
    }

    public ControllerButtonCombo(int button) {
        this.button = button;
    }

    public ControllerButtonCombo(int button, int buttonModifier) {
        this.button = button;
        this.buttonModifier = buttonModifier;
    }

    public boolean hasModifier() {
        return buttonModifier != -1;
    }
}
