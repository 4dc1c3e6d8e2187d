package app.core;

import java.util.List;

/**
 * Sent by the server: the reply to a login: the account and its characters.
 */
public class AccountInfo {
    public String name;
    public List<CharacterEntry> characters;
}
