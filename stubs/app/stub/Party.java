package app.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server (see StandInServer): a party, by member names.
 */
class Party {
    final long id;
    String leader;
    final List<String> members = new ArrayList<>();
    final List<String> invited = new ArrayList<>();

    Party(long id, String leader) {
        this.id = id;
        this.leader = leader;
    }
}
