/*
 * Sorts MissionState objects in descending order, first by progress and, when the progress values
 * are equal, by completion.
 */
package app.core;

import java.util.Comparator;

public class FloatSortComparator implements Comparator<MissionState> {
    @Override
    public int compare(MissionState o1, MissionState o2) {
        if (!o1.getProgress().equals(o2.getProgress())) {
            return o2.getProgress().compareTo(o1.getProgress());
        }
        float p1 = o1.getCompletion();
        float p2 = o2.getCompletion();
        return Float.compare(p2,p1);
    }
}
