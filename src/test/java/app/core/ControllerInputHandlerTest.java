package app.core;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class ControllerInputHandlerTest {

    private static Controller controller(int buttonL2, int buttonR2) {
        Controller controller = mock(Controller.class);
        ControllerMapping mapping = new ControllerMapping(0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, buttonL2, 7, buttonR2,
                8, 9, 10, 11, 12, 13) {
        };
        when(controller.getMapping()).thenReturn(mapping);
        return controller;
    }

    @Test
    void unmappedTriggersCountOnlyWhenTheirAxisIsFullyPulled() {
        Controller controller = controller(-1, -1);
        when(controller.getAxis(5)).thenReturn(1.0F);
        when(controller.getAxis(4)).thenReturn(0.99F);

        assertTrue(ControllerInputHandler.isButtonPressed(controller, GamepadButton.BUTTON_R2.code));
        assertFalse(ControllerInputHandler.isButtonPressed(controller, GamepadButton.BUTTON_L2.code));
    }

    @Test
    void mappedTriggersAreNotReadFromTheAxes() {
        Controller controller = controller(14, -1);
        when(controller.getAxis(5)).thenReturn(1.0F);

        assertFalse(ControllerInputHandler.isTriggerPressed(controller, GamepadButton.BUTTON_R2.code));
    }
}
