/*
 * Accepts only text that parses as a long greater than zero: "12" passes; "0", "-3", "", null and
 * out-of-range numbers fail.
 */
package com.badlogic.gdx.scenes.scene2d.ui.custom;

import com.kotcrab.vis.ui.util.InputValidator;

public class LongValidator implements InputValidator
{
    @Override
    public boolean validateInput(String input)
    {
        boolean result = false;
        try
        {
            long parseLong = Long.parseLong(input);
            if (parseLong > 0)
            {
                result = true;

            }
        }
        catch (NumberFormatException e)
        {

        }
        return result;
    }
}
