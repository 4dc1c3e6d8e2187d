package app.core;

import java.util.Comparator;

/**
 * Orders guild invitations by guild name, ignoring case.
 */
public class InvitationComparator implements Comparator<Invitation> {
    @Override
    public int compare(Invitation a, Invitation b) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
