package app.core;

import com.solnovex.enums.PartyStatusType;

/**
 * The party marks shown over a player; each takes its icon from the PartyStatusType of the same
 * name.
 */
public enum ItemRef {
    INVITED(PartyStatusType.INVITED),
    LEADER(PartyStatusType.LEADER),
    MEMBER_ACTIVE(PartyStatusType.MEMBER_ACTIVE);

    public final String iconName;

    ItemRef(PartyStatusType type) {
        this.iconName = type.spriteName;
    }
}
