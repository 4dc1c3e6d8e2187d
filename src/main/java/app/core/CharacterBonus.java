/*
 * Enumerates character bonuses, each with a numeric id, a label and a key, and each classified by
 * a BonusType. The constructor that takes a CharacterClass sets type SKILL and fills skill. The
 * one that takes an Element sets type PROTECTION and fills protection. The one that takes a
 * BonusType directly leaves both of those fields null. The naming methods and the is* predicates
 * branch on type to decide which field to read.
 */
package app.core;

public enum CharacterBonus {

    SKILL_MELEE(1,"Skill Melee","ch_skill_melee",CharacterClass.Melee),
    SKILL_DISTANCE(2,"Skill Distance","ch_skill_distance",CharacterClass.Distance),
    SKILL_MAGIC(3,"Skill Magic","ch_skill_magic", CharacterClass.Magic),
    SKILL_DEFENSE(4,"Skill Defense","ch_skill_defense", CharacterClass.Defense),
    PROTECTION_FIRE(5,"Protection Fire","ch_protection_fire", Element.FIRE),
    PROTECTION_ICE(6,"Protection Ice","ch_protection_ice", Element.ICE),
    PROTECTION_EARTH(7,"Protection Earth","ch_protection_earth", Element.EARTH),
    PROTECTION_ENERGY(8,"Protection Energy","ch_protection_energy", Element.ENERGY),
    PROTECTION_DEATH(9,"Protection Death","ch_protection_death", Element.DEATH),


    CRITICAL(10,"Critical","ch_critical", BonusType.CRITICAL),
    SPEED(11,"Speed","ch_speed", BonusType.SPEED),
    LIFE_DRAIN(12,"Life Drain","ch_life_drain", BonusType.LIFE_DRAIN),
    MANA_DRAIN(13,"Mana Drain","ch_mana_drain", BonusType.MANA_DRAIN)
    ;
    /**
     * Used by the constants that name their BonusType directly; skill and protection stay null for
     * them.
     */
    CharacterBonus(int id,String label,String key,BonusType type){
        this.id=id;
        this.label=label;
        this.key=key;
        this.type=type;
    }
    /**
     * SKILL gives the skill's string form, a space and the type's displayName. PROTECTION gives
     * the element's displayName, a space and the type's displayName. Any other type gives only the
     * type's displayName.
     */
    public String getDisplayName(){
        if(type.equals(BonusType.SKILL)){
            return skill +" "+type.displayName;
        }
        else if(type.equals(BonusType.PROTECTION)){
            return protection.displayName +" "+type.displayName;
        }
        return type.displayName;
    }
    /**
     * For SKILL it returns the skill's enum name, and for PROTECTION the element's displayName.
     * The two drain types map to the fixed words Mana and Life. Everything else returns the type's
     * displayName.
     */
    public String getShortName(){
        if(type.equals(BonusType.SKILL)){
            return skill.name();
        }
        else if(type.equals(BonusType.PROTECTION)){
            return protection.displayName;
        }
        if(type.equals(BonusType.MANA_DRAIN)){
            return "Mana";
        }
        if(type.equals(BonusType.LIFE_DRAIN)){
            return "Life";
        }
        return type.displayName;
    }
    public boolean isCritical(){
        return type.equals(BonusType.CRITICAL);
    }
    public boolean isLifeDrain(){
        return type.equals(BonusType.LIFE_DRAIN);
    }
    public boolean isManaDrain(){
        return type.equals(BonusType.MANA_DRAIN);
    }
    public boolean isProtection(){
        return type.equals(BonusType.PROTECTION);
    }
    public boolean isSkill(){
        return type.equals(BonusType.SKILL);
    }
    public boolean isSpeed(){
        return type.equals(BonusType.SPEED);
    }
    public int id;

    public  String label;
    public  String key;
    public BonusType type;
    /**
     * Set only by the CharacterClass constructor, so it is null unless type is SKILL.
     */
    public CharacterClass skill;
    /**
     * Set only by the Element constructor, so it is null unless type is PROTECTION.
     */
    public Element protection;
    CharacterBonus(int id, String label, String key, Element protection){
        this.id=id;
        this.label=label;
        this.key=key;
        this.protection=protection;
        this.type=BonusType.PROTECTION;
    }
    CharacterBonus(int id, String label, String key, CharacterClass skill){
        this.id=id;
        this.label=label;
        this.key=key;
        this.skill=skill;
        this.type=BonusType.SKILL;
    }

}
