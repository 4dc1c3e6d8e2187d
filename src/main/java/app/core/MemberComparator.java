package app.core;

import java.util.Comparator;

/**
 * Orders guild members: vice leaders first, then online ones, then by name ignoring case.
 */
public class MemberComparator implements Comparator<GuildMember> {
    @Override
    public int compare(GuildMember a, GuildMember b) {
        if (a.isViceLeader() != b.isViceLeader()) {
            return a.isViceLeader() ? -1 : 1;
        }
        if (a.isOnline() != b.isOnline()) {
            return a.isOnline() ? -1 : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
