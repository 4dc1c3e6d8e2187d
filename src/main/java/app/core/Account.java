package app.core;

import java.util.List;

/**
 * The logged-in account: its name and its characters (rows of the character list). It is built
 * from the server's AccountInfo.
 */
public class Account {
    private final String name;
    private final List<LevelInfo> characters;

    public Account(String name, List<LevelInfo> characters) {
        this.name = name;
        this.characters = characters;
    }

    public String getName() {
        return name;
    }

    public List<LevelInfo> getCharacters() {
        return characters;
    }
}
