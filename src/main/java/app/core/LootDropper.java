package app.core;

public final class LootDropper extends LootSource {
    public final Type type;

    /**
     * Create and returns new instance of loot dropper
     *
     * @param type this loot dropper type
     */
    public LootDropper(Type type, Item2[] drop, boolean allowNegativeLuck, int bonus) {
        super(drop, allowNegativeLuck, bonus);
        this.type = type;
    }

    @Override
    public final void addDrops(DropList.Builder builder, LootContext dropper) {
        // Drops come from the handler chosen by type. This method never touches the drop array
        // passed to the constructor.
        LootSource.Type.getHandler(type).apply(builder, dropper);
    }
}
