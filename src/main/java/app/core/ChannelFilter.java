package app.core;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerMapping;

/** Tells which axes of a game controller are the sticks' horizontal and vertical ones. */
public class ChannelFilter {

    public boolean isHorizontalAxis(Controller controller, int axis) {
        ControllerMapping mapping = controller.getMapping();
        return axis == mapping.axisLeftX || axis == mapping.axisRightX;
    }

    public boolean isVerticalAxis(Controller controller, int axis) {
        ControllerMapping mapping = controller.getMapping();
        return axis == mapping.axisLeftY || axis == mapping.axisRightY;
    }
}
