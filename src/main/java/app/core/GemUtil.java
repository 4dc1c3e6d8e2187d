package app.core;

/**
 * Gem prices of the store's exp boost voucher, which the store lists with the player's current
 * exp boost.
 */
public class GemUtil {

    /**
     * The voucher's price in gems; the store shows "-" for a price of 0 or less.
     */
    public static int expBoostPrice(int expBoost) {
        return BoostOffer.OFFER_EXP_BOOST_1H_VOUCHER.price;
    }

    /**
     * Appended to the voucher's name: the exp boost the player already has, if any.
     */
    public static String expBoostSuffix(int expBoost) {
        return expBoost > 0 ? " (active: " + expBoost + ")" : "";
    }
}
