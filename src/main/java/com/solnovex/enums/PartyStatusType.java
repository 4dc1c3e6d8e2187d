/*
 * Lists the three party states, each paired with the sprite name drawn for it.
 */
package com.solnovex.enums;

public enum PartyStatusType {
    INVITED("partyInvited"),
    LEADER("partyLeader"),
    MEMBER_ACTIVE("partyMember");

    public final String spriteName;

    PartyStatusType(String spriteName) {
        this.spriteName = spriteName;
    }
}
