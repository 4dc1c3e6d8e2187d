package app.core;

import java.util.List;

/**
 * The logged-in account: its name, its gems and its characters (rows of the character list). It
 * is built from the server's AccountInfo.
 */
public class Account {
    private final String name;
    private final long gems;
    private final List<LevelInfo> characters;

    public Account(String name, long gems, List<LevelInfo> characters) {
        this.name = name;
        this.gems = gems;
        this.characters = characters;
    }

    public String getName() {
        return name;
    }

    public long getGems() {
        return gems;
    }

    public List<LevelInfo> getCharacters() {
        return characters;
    }
}
