package app.core;

import java.util.List;

/**
 * Sent by the server: the full state of a player; the one whose id is the connection's id is the
 * own player.
 */
public class PlayerSnapshot {
    public int id;
    public String name;
    public String displayName;
    public int x;
    public int y;
    public int lookType;
    public boolean invincible;
    public int lookVariant;
    // the worn mount's type id (0: none)
    public int mountId;
    public int speed;
    public int direction;
    public int classCode;
    public int teamCode;
    public boolean marked;
    public int markLevel;
    public float muted;
    // the frags (unjustified kills) of today, this week and this month
    public int primaryRank;
    public int secondaryRank;
    public int tertiaryRank;
    public long exp;
    public int level;
    public int maxHp;
    public int hp;
    public int accountType;
    public long lastLogin;
    public long onlineTime;
    public boolean mainFlag;
    public long bankBalance;
    public long startTime;
    public long endTime;
    public boolean secondaryFlag;
    public int fightMode;
    public int secureMode;
    public int group;
    public boolean flag;
    public int talents;
    public int chaseValue;
    // the skill levels of melee, distance, magic and shielding (as BoundsUpdate.left..bottom)
    public int boundsLeft;
    public int boundsTop;
    public int boundsRight;
    public int boundsBottom;
    public float red;
    public float green;
    public float blue;
    public float alpha;
    public int points;
    public long money;
    public long bankMoney;
    public int guildRank;
    public int weaponId;
    public PlayerState equipment;
    public StanceData stance;
    public List<StanceData> stances;
    public int[] specializations;
    public CreatureInfo creatureInfo;
    public StatsUpdate appearanceParts;
    public List<PlayerRef> spells;
    public List<PlayerRef> skills;
    public List<GuildInfo> guilds;
    public PlayerRef headRef;
    public PlayerRef bodyRef;
    public PlayerRef legsRef;
    public PlayerRef feetRef;
    public PlayerRef detailRef;
    public GuildInfo guildInfo;
}
