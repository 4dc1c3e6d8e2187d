/*
 * Five character classes with fixed integer codes 1 to 5, plus lookups from a code to a constant
 * or to a display name.
 */
package app.core;

public enum CharacterClass {

    Melee(1),
    Distance(2),
    Magic(3),
    Defense(4),
    Healer(5);

    final public int code;

    CharacterClass(int code) {
        this.code = code;
    }

    public static CharacterClass fromCode(int code) {
        for(CharacterClass characterClass : values()) {
            if(characterClass.code == code)
                return characterClass;
        }
        // Returns null for any code outside 1 to 5, for example 0 or 6.
        return null;
    }

    public static String nameForCode(int characterClass) {
        String result = "";

        // Defense (4) and unknown codes match no branch, so they return the empty string.
        if(characterClass == Melee.code)
            result = "Knight";
        if(characterClass == Magic.code)
            result = "Mage";
        if(characterClass == Healer.code)
            result = "Healer";
        if(characterClass == Distance.code)
            result = "Paladin";

        return result;
    }
}
