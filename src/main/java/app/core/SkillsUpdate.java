package app.core;

import java.util.List;

/**
 * Sent by the server: the own player's friends.
 */
public class SkillsUpdate {
    public List<PlayerRef> skills;

    public SkillsUpdate() {
    }

    public SkillsUpdate(List<PlayerRef> skills) {
        this.skills = skills;
    }
}
