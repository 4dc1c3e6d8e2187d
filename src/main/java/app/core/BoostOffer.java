package app.core;

/**
 * The boosts the store sells for gems: the amount one purchase gives and its price.
 */
public enum BoostOffer {
    OFFER_EXP_BOOST_1H_VOUCHER(1, "Exp Boost 1h Voucher", 1, 10),
    OFFER_SUPPORTER_VOUCHER(2, "Supporter Voucher", 1, 10),
    OFFER_HUNTING_ASSISTANT_VOUCHER(3, "Hunting Assistant Voucher", 1, 10),
    OFFER_TELEPORT_TO_TOWN(4, "Teleport To Town", 1, 10),
    OFFER_BLESSING(5, "Blessing", 1, 10),
    OFFER_CHANGE_NAME(6, "Change Name", 1, 10);

    /** The code the server knows the offer by. */
    public final int type;
    /** The item the offer gives; 0, since no offer gives an item of the item table. */
    public final int itemId;
    public final String name;
    public final int amount;
    /** The price in gems. */
    public final int price;

    BoostOffer(int type, String name, int amount, int price) {
        this.type = type;
        this.itemId = 0;
        this.name = name;
        this.amount = amount;
        this.price = price;
    }
}
