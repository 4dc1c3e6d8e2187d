package app.core;

import com.badlogic.gdx.math.Vector2;

/**
 * A non-player character standing in the world. Everything about it (name, text, shop, the
 * dialog it opens, its outfit) comes from its entry in the NPC table.
 */
public class Npc extends Character {
    private final NpcType type;

    public Npc(NpcType type, int x, int y, int z) {
        this.type = type;
        setId(type != null ? type.id : 0);
        setName(type != null ? type.displayName : null);
        setPosition(x, y);
        setFloor(z);
        if (type != null && type.direction != null) {
            setFacing(type.direction);
        }
    }

    public void setLocation(Vector2 location) {
        setPosition(location.x, location.y);
        syncPosition();
    }

    public NpcType getNpcType() {
        return type;
    }

    public NpcType getInfo() {
        return type;
    }

    public NpcType getDetails() {
        return type;
    }

    public NpcType getDefinition() {
        return type;
    }

    public NpcType getNpc() {
        return type;
    }

    public NpcType getEntity() {
        return type;
    }

    public NpcType getOwner() {
        return type;
    }

    public NpcType getNpcId() {
        return type;
    }

    public NpcType getTemplate() {
        return type;
    }

    public NpcType getColoring() {
        return type;
    }

    public String getTitle() {
        return type != null ? type.displayName : getName();
    }

    /** The shop, depot or station this NPC runs. */
    public ItemKind getShop() {
        return type != null ? ItemKind.fromId(type.id) : null;
    }

    public ItemKind getItemKind() {
        return getShop();
    }
}
