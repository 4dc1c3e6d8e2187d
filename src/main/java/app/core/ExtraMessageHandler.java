package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.esotericsoftware.kryonet.Connection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server messages that ServerMessageHandler leaves to it: the account with its characters,
 * the market's offers and history, the house description, the rankings and the replies to
 * purchases. Runs on the UI thread for every message.
 */
public class ExtraMessageHandler {

    public static void handle(Object message, Connection connection) {
        if (message instanceof AccountInfo) {
            AccountInfo info = (AccountInfo) message;
            List<LevelInfo> characters = new ArrayList<>();
            if (info.characters != null) {
                for (CharacterEntry entry : info.characters) {
                    characters.add(toLevelInfo(entry));
                }
            }
            GameApi.world.setAccount(new Account(info.name, characters));
        }

        if (message instanceof MarketOffers) {
            MarketOffers offers = (MarketOffers) message;
            // The own offers have their list; of an item's offers, buy offers are listed from one
            // list and sell offers from the other, where they replace that item's offers alone (the
            // market window lists the selected item's).
            if (offers.own) {
                Toasts.getOverlayIcons().clear();
            } else {
                for (DelayedRemovalArray<PlayerRecord> list : Arrays.asList(Toasts.getOverlayTexts(), Toasts.getOverlayEffects())) {
                    for (int i = list.size - 1; i >= 0; i--) {
                        if (list.get(i).getLevel() == offers.itemId) {
                            list.removeIndex(i);
                        }
                    }
                }
            }
            if (offers.offers != null) {
                for (MarketOffer offer : offers.offers) {
                    PlayerRecord record = new PlayerRecord(offer.id, offer.buy, offer.itemId, offer.price, offer.amount);
                    if (offers.own) {
                        Toasts.getOverlayIcons().add(record);
                    } else if (offer.buy) {
                        Toasts.getOverlayTexts().add(record);
                    } else {
                        Toasts.getOverlayEffects().add(record);
                    }
                }
            }
            Player player = GameApi.world.getPlayer();
            if (player != null) {
                player.setInventoryChanged(true);
            }
        }

        if (message instanceof HouseInfo) {
            HouseInfo info = (HouseInfo) message;
            House house = new House();
            house.name = info.name;
            house.description = info.description;
            GameApi.world.setHouse(house);
        }

        if (message instanceof SaveData) {
            // The market history: the own last created offers (entries) and accepted ones (slots).
            Toasts.setHero((SaveData) message);
            Player player = GameApi.world.getPlayer();
            if (player != null) {
                player.setHistoryChanged(true);
            }
        }

        if (message instanceof RankingsUpdate) {
            RankingsUpdate update = (RankingsUpdate) message;
            GameApi.world.setRankings(new Rankings(update.serverRankings, update.globalRankings));
        }

        if (message instanceof PurchaseResult) {
            PurchaseResult result = (PurchaseResult) message;
            if (result.message != null) {
                Toasts.showStatusMessage(result.message, result.success ? Color.WHITE : Color.RED);
            }
        }
    }

    /**
     * One row of the character list: the name, class code (min level), level (max level), server
     * id (rank), external id (title), deleted flag (unlocked), outfit and colour.
     */
    static LevelInfo toLevelInfo(CharacterEntry entry) {
        LevelInfo info = new LevelInfo();
        info.setDescription(entry.name);
        info.setTitle(entry.externalId);
        info.setMinLevel(entry.classCode);
        info.setMaxLevel(entry.level);
        info.setRank(entry.serverId);
        info.setUnlocked(entry.deleted);
        info.setOwner(new Faction(Colors.fromCode(entry.outfitType), entry.addon1, entry.addon2));
        info.setTint(new Color(entry.red, entry.green, entry.blue, entry.alpha));
        return info;
    }
}
