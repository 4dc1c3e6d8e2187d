package app.core;

import java.util.Set;

public interface SetSource extends BaseSource {
    /**
     * Raw Set. Element type is fixed by the implementation.
     */
    Set getValues();
}
