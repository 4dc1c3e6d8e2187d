/*
 * Keeps one player's worn equipment, item lists and currency counters, and answers the count, type
 * and stat-bonus queries made about them. New badges enter through addItem or addToBank. Gold and
 * platinum raise the experience counter, coins raise coins, stackable items top up existing badges
 * before opening one new badge, and other items take a slot if the capacity of the matching
 * container badge allows. Removal takes one unit at a time, from inventoryItems first and then
 * pendingItems, while updateItem and updateStoredItem overwrite counts with server values. Bonus
 * totals add up ten worn fields, each counted only if the character class may use its item. The
 * add, update and experience methods are synchronized on the instance, but consumeItem and the
 * setters are not, and the list getters return the live lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Inventory {

    /*
     * Equipped items, item lists and currencies of a player.
     */

    private CountBadge armor;
    private CountBadge weapon;
    /**
     * Written only through setGoldValue; hasEnoughGold reads it alone, while getTotalGold and
     * getTotalCoins add another counter to it.
     */
    private long gold;
    /**
     * Dereferenced without a null check by getAvailableExperience, getAmmunitionTypes and
     * getUsableTypes, whereas getBankBalance falls back to 0 when it is unset.
     */
    private Player player;
    /**
     * Incremented by COIN badges through addCoins. It is also returned by countInventoryItems and
     * countBankItems whenever they are asked for Item.COIN.
     */
    private long coins;
    private CountBadge helmet;
    private CountBadge ring;
    private CountBadge quiver;
    private CountBadge legArmor;
    private CountBadge meleeWeapon;
    /**
     * Raised by GOLD badges one-for-one and by PLATINUM at 100 each, lowered by subtractExperience
     * (floored at zero), and overwritten by setExperience.
     */
    private long experience;
    /**
     * Each badge carries a Region, and getLootItemsBySource filters on it; a null list there
     * yields no results rather than an error.
     */
    private List<CountBadge> lootItems = new ArrayList<>();
    private CountBadge rangedWeapon;
    private long startTime;
    /**
     * Second source for consumeItem, and the list that countBankOnly, getAllAmmunitionTypes and
     * getManaLikeTypes read.
     */
    private List<CountBadge> pendingItems = new ArrayList<>();
    private CountBadge secondaryWeapon;
    private List<CountBadge> inventoryItems = new ArrayList<>();
    /**
     * Filled lazily by getDefaultArrow, and its item is excluded from both ammunition type lists.
     */
    private CountBadge defaultArrow;

    private List<CountBadge> bankItems = new ArrayList<>();
    /**
     * isInventoryFull reads this badge's capacity without a null check, so it must be set before
     * addItem needs a new slot.
     */
    private CountBadge shield;

    private CountBadge boots;
    private CountBadge cape;


    /**
     * Returns the item's rangedBonus when the slot is filled and usable by the class, else 0;
     * sumAllStatsBonus adds it over the worn fields.
     */
    private int sumRangedBonus(CountBadge countBadge, CharacterClass characterClass) {
        int bonus = 0;
        if (countBadge != null && isUsableBy(countBadge, characterClass)) {
            bonus = countBadge.getItem().rangedBonus;
        }
        return bonus;
    }

    public CountBadge getRing() {
        return ring;
    }

    /**
     * The list is kept as given, not copied, so later changes made by the caller are seen here.
     */
    public void setPendingItems(List<CountBadge> counts) {
        this.pendingItems = counts;
    }

    private boolean isUsableBy(CountBadge countBadge, CharacterClass characterClass) {
        // A null allowedClasses means every class may use the item; otherwise the class must be
        // listed.
        return countBadge.getItem().allowedClasses == null || countBadge.getItem().allowedClasses != null && countBadge.getItem().allowedClasses.contains(characterClass);
    }

    private int sumAttackBonus(CountBadge countBadge, CharacterClass characterClass) {
        int bonus = 0;
        // Shield-category items also need isShieldAllowed. For example, a Melee character with a
        // two-handed meleeWeapon gets 0 attack bonus from a shield, while with a one-handed weapon
        // the shield's full attackBonus counts.
        if (countBadge != null && isUsableBy(countBadge, characterClass) && (!countBadge.getItem().category.equals(ItemCategory.SHIELD) || isShieldAllowed(characterClass))) {
            bonus = countBadge.getItem().attackBonus;
        }
        return bonus;
    }

    public void addCoins(long coins) {
        // Zero and negative amounts are ignored, so coins only grows here; setCoins is the only
        // way shown to lower it.
        if (coins > 0) {
            this.coins += coins;
        }
    }

    public CountBadge getShield() {
        return weapon;
    }

    private int sumHealthBonus(CountBadge countBadge, CharacterClass characterClass) {
        int bonus = 0;
        if (countBadge != null && isUsableBy(countBadge, characterClass)) {
            bonus = countBadge.getItem().healthBonus;
        }
        return bonus;
    }

    public List<CountBadge> getInventoryItems() {
        return inventoryItems;
    }

    public void setInventoryItems(List<CountBadge> inventoryItems) {
        this.inventoryItems = inventoryItems;
    }

    public CountBadge getLegArmor() {
        return legArmor;
    }

    public void setShield(CountBadge shield) {
        this.shield = shield;
    }

    public synchronized long getAvailableExperience() {
        // The result goes negative when the reserved amount exceeds experience, e.g. 50 experience
        // with 80 reserved gives -30.
        long bankMoney = player.getReservedAmount();
        long experience = getExperience();
        return experience - bankMoney;
    }

    public void setWeapon(CountBadge weapon) {
        this.weapon = weapon;
    }

    public int countBankItems(Item item) {
        int itemCount = 0;
        List<CountBadge> items = getBankItems();
        // Coins are kept in a counter, not in the list, so they are read from coins and narrowed
        // by the int cast to their low 32 bits.
        if (item.equals(Item.COIN)) {
            itemCount = (int) this.coins;
        } else {
            // Null badges and badges without an item are skipped, and split stacks are summed,
            // e.g. badges of 10 and 5 give 15.
            for (int i = 0; i < items.size(); i++) {
                CountBadge countBadge = items.get(i);
                if (countBadge != null && countBadge.getItem() != null && countBadge.getItem().equals(item)) {
                    itemCount += countBadge.getCount();
                }
            }
        }
        return itemCount;
    }

    public void setDefaultArrow(CountBadge defaultArrow) {
        this.defaultArrow = defaultArrow;
    }

    public CountBadge getDefaultArrow() {
        // Creates and keeps a one-arrow badge on first use, so the result is never null and the
        // first call changes state.
        if (this.defaultArrow == null) {
            this.defaultArrow = new CountBadge(1, Item.ARROW);
        }
        return this.defaultArrow;
    }

    private boolean removeFromPending(Item item) {
        boolean flag = false;
        CountBadge found = null;
        // Scans from the end, so the last matching badge in list order loses one unit. A badge at
        // 1 is removed after the loop, outside the index walk, and the result tells whether any
        // badge matched.
        for (int i = pendingItems.size()-1; i >= 0; i--) {
            CountBadge countBadge = pendingItems.get(i);
            if (countBadge.getItem().equals(item)) {
                if (countBadge.getCount() > 1) {
                    countBadge.setCount(countBadge.getCount()-1);
                } else {
                    found = countBadge;
                }
                flag = true;
                break;
            }
        }
        if (found != null) {
            pendingItems.remove(found);
        }
        return flag;
    }

    public synchronized List<CountBadge> getLootItemsBySource(Region region) {
        // The list is new but holds the stored badge objects, so changing a returned badge's count
        // changes the loot itself. region must not be null because equals is called on it.
        List<CountBadge> result = new ArrayList<>();
        List<CountBadge> loot = this.lootItems;
        if (loot != null) {
            for (CountBadge countBadge : loot) {
                if (region.equals(countBadge.getRegion())) {
                    result.add(countBadge);
                }
            }
        }
        return result;
    }

    public synchronized void addGoldExperience(long amount) {
        // Negative amounts are dropped; zero changes nothing.
        if (amount < 0) {
            return;
        }
        this.experience = experience + amount;
    }

    /**
     * Lists the distinct ammunition items in inventoryItems that the equipped ranged weapon fires,
     * leaving out the default arrow's item. Nothing qualifies unless the player can use distance
     * and rangedWeapon is set. An alternate-ammo weapon accepts only alternate ammo, and any other
     * weapon only standard ammo. The order comes from the HashSet, not from the inventory.
     */
    public List<Item> getAmmunitionTypes() {
        List<CountBadge> items = getInventoryItems();
        Set<Item> item = new HashSet<>();
        for (CountBadge countBadge : items) {
            if (!countBadge.getItem().category.equals(ItemCategory.AMMUNITION)) {
                continue;
            }
            if (player.canUseDistance()) {
                CountBadge weapon = getRangedWeapon();
                if (weapon != null && ((weapon.getItem().usesAlternateAmmo() ? countBadge.getItem().isAlternateAmmo() : countBadge.getItem().isStandardAmmo())) && !countBadge.getItem().equals(getDefaultArrow().getItem())) {
                    item.add(countBadge.getItem());
                }
            }
        }

        return new ArrayList<>(item);
    }

    public synchronized void subtractExperience(long amount) {
        // A negative amount increases experience; results below zero are clamped, e.g. subtracting
        // 50 from 30 leaves 0.
        this.experience = experience - amount;

        if (experience < 0) {
            experience = 0;
        }
    }

    public long getTotalCoins() {
        // Adds the coins counter to the gold field; the experience counter is not part of it.
        return coins + gold;
    }

    public synchronized boolean hasEnoughExperience(long amount) {
        // Negative requests are refused; otherwise the reserved-adjusted balance decides, e.g.
        // with 100 experience and 30 reserved, 70 passes and 71 fails.
        if (amount < 0) {
            return false;
        }
        return getAvailableExperience() >= amount;
    }

    /**
     * Fills existing badges of the same item up to maxStack, moving units out of the caller's
     * badge as it goes, then puts any remainder in one new badge. Returns the number of units
     * placed.
     */
    private synchronized int addToInventoryStack(CountBadge countBadge) {
        if (countBadge.getCount() <= 0) {
            return 0;
        }
        int ka = 0;

        for (CountBadge countBadge1 : inventoryItems) {
            if (!countBadge1.getItem().equals(countBadge.getItem())) {
                continue;
            }
            if (countBadge.getCount() <= 0) {
                break;
            }
            // Example with maxStack 100: existing stacks of 95 and 100, adding 30. The first takes
            // min(5, 30) = 5, the second has no room, and the remaining 25 open a new badge, so 30
            // is returned and the caller's badge ends at 0.
            if (countBadge1.getCount() < countBadge.getItem().maxStack) {
                int space = countBadge.getItem().maxStack - countBadge1.getCount();
                int amountToAdd = Math.min(space, countBadge.getCount());
                countBadge1.setCount(countBadge1.getCount() + amountToAdd);
                countBadge.setCount(countBadge.getCount() - amountToAdd);
                ka += amountToAdd;
            }
        }
        if (countBadge.getCount() > 0) {
            // If the inventory is full the remainder stays in the caller's badge and is left out
            // of the returned total.
            if (!isInventoryFull()) {
                CountBadge newStack =
                        new CountBadge(countBadge.getCount(),
                                countBadge.getItem());
                // The new badge is a separate object, and zeroing the caller's badge leaves it
                // showing nothing left over.
                countBadge.setCount(0);
                inventoryItems.add(newStack);
                ka += newStack.getCount();
            }
        }
        return ka;
    }

    public int countAllItems(Item item) {
        // Adds inventoryItems to pendingItems (via countBankOnly); bankItems and loot are not
        // counted. For Item.COIN this is the coins counter plus any COIN badges in pendingItems.
        return this.countInventoryItems(item) + this.countBankOnly(item);
    }

    /**
     * Returns the units accepted in the badge's own units, or 0 for a null badge, a non-positive
     * count, or a non-stackable item when the backpack is full. Currencies never enter
     * inventoryItems and always report their full count.
     */
    public synchronized int addItem(CountBadge countBadge) {
        if (countBadge == null || countBadge.getCount() <= 0) {
            return 0;
        }
        if (countBadge.getItem().equals(Item.GOLD)) {
            addGoldExperience(countBadge.getCount());
            return countBadge.getCount();
        }
        if (countBadge.getItem().equals(Item.PLATINUM)) {
            // The count is widened to long before multiplying, so a large count cannot overflow
            // int. Three platinum add 300, yet the return value is still 3.
            addGoldExperience(((long) countBadge.getCount()) * 100);
            return countBadge.getCount();
        }
        if (countBadge.getItem().equals(Item.COIN)) {
            addCoins(countBadge.getCount());
            return countBadge.getCount();
        }
        if (countBadge.getItem().stackable) {
            return addToInventoryStack(countBadge);
        }
        if (!isInventoryFull()) {
            // Non-stackable badges are stored as the same object, so later changes to the caller's
            // badge show up in the inventory.
            inventoryItems.add(countBadge);
            return countBadge.getCount();
        }
        return 0;
    }

    private boolean isInventoryFull() {
        // Compares the number of badges, not units, with the backpack's capacity: 20 badges
        // against capacity 20 is full whatever their counts.
        return inventoryItems.size() >= shield.getItem().capacity;
    }

    private int sumStrengthBonus(CountBadge countBadge, CharacterClass characterClass) {
        int bonus = 0;
        if (countBadge != null && isUsableBy(countBadge, characterClass)) {
            bonus = countBadge.getItem().strengthBonus;
        }
        return bonus;
    }

    public void setExperience(long experience) {
        this.experience = experience;
    }

    public CountBadge getSecondaryWeapon() {
        return secondaryWeapon;
    }

    public List<Item> getUsableTypes() {
        List<CountBadge> items = getInventoryItems();
        Set<Item> types = new HashSet<>();

        for (CountBadge countBadge : items) {
            // && binds tighter than ||, so an item passes when its category is MELEE with
            // canUseMelee, MAGIC with canUseMagic, or DISTANCE with canUseDistance.
            if (!(countBadge.getItem().category.equals(ItemCategory.MELEE) && player.canUseMelee()
                    || countBadge.getItem().category.equals(ItemCategory.MAGIC) && player.canUseMagic()
                    || countBadge.getItem().category.equals(ItemCategory.DISTANCE) && player.canUseDistance())) {
                continue;
            }
            // Items already held in a weapon field are left out. Once any item passes the class
            // check, all three weapon fields must be set, since each one is dereferenced.
            if (countBadge.getItem().equals(getMeleeWeapon().getItem())
                    || countBadge.getItem().equals(getRangedWeapon().getItem())
                    || countBadge.getItem().equals(getSecondaryWeapon().getItem())) {
                continue;
            }
            types.add(countBadge.getItem());
        }
        return new ArrayList<>(types);
    }

    // A two-handed weapon in the slot used by the class rules out the shield bonus.
    private boolean isShieldAllowed(CharacterClass characterClass) {
        switch (characterClass) {
            case Melee:
                if (meleeWeapon != null && meleeWeapon.getItem().twoHanded) {
                    return false;
                }
                break;
            case Distance:
                if (rangedWeapon != null && rangedWeapon.getItem().twoHanded) {
                    return false;
                }
                break;
            // Every other class keeps the shield bonus regardless of its weapons.
            default:
                break;
        }
        return true;
    }

    public boolean consumeItem(Item item) {
        // Takes one unit and prefers inventoryItems, so pendingItems is touched only when the
        // inventory has none; false means neither list holds the item.
        boolean found = consumeFromInventory(item);
        if (found) {
            return true;
        }

        return removeFromPending(item);
    }

    public CountBadge getArmor() {
        return armor;
    }

    public void setLegArmor(CountBadge legArmor) {
        this.legArmor = legArmor;
    }

    public CountBadge getQuiver() {
        return quiver;
    }

    /**
     * Mirrors addItem for the bank. Currencies still go to the experience and coins counters
     * rather than to bankItems, and the slot limit comes from isBankFull.
     */
    public synchronized int addToBank(CountBadge countBadge) {
        if (countBadge == null || countBadge.getCount() <= 0) {
            return 0;
        }
        if (countBadge.getItem().equals(Item.GOLD)) {
            addGoldExperience(countBadge.getCount());
            return countBadge.getCount();
        }
        if (countBadge.getItem().equals(Item.PLATINUM)) {
            addGoldExperience(((long) countBadge.getCount()) * 100);
            return countBadge.getCount();
        }
        if (countBadge.getItem().equals(Item.COIN)) {
            addCoins(countBadge.getCount());
            return countBadge.getCount();
        }
        if (countBadge.getItem().stackable) {
            return addToBankStack(countBadge);
        }
        if (!isBankFull()) {
            bankItems.add(countBadge);
            return countBadge.getCount();
        }
        return 0;
    }

    public void setSecondaryWeapon(CountBadge secondaryWeapon) {
        this.secondaryWeapon = secondaryWeapon;
    }

    public CountBadge getMeleeWeapon() {
        return meleeWeapon;
    }

    public CountBadge getRangedWeapon() {
        return rangedWeapon;
    }

    public void setLootItems(List<CountBadge> lootItems) {
        this.lootItems = lootItems;
    }

    public void setRing(CountBadge ring) {
        this.ring = ring;
    }

    public CountBadge getHelmet() {
        return helmet;
    }

    public List<CountBadge> getPendingItems() {
        return pendingItems;
    }

    public boolean isBankFull() {
        // Like isInventoryFull, counts badges against the legArmor item's capacity, so legArmor
        // must be set.
        return bankItems.size() >= legArmor.getItem().capacity;
    }

    public void setMeleeWeapon(CountBadge meleeWeapon) {
        this.meleeWeapon = meleeWeapon;
    }

    public boolean consumeFromInventory(Item item) {
        CountBadge remove = null;
        boolean found = false;
        // Same last-match rule as removeFromPending, e.g. [potion×3, potion×1] becomes [potion×3],
        // because the trailing badge at 1 is dropped.
        for (int i = inventoryItems.size()-1; i >= 0; i--) {
            CountBadge countBadge = inventoryItems.get(i);
            if (countBadge.getItem().equals(item)) {
                if (countBadge.getCount() > 1) {
                    countBadge.setCount(countBadge.getCount()-1);
                } else {
                    remove = countBadge;
                }
                found = true;
                break;
            }
        }

        if (remove != null) {
            inventoryItems.remove(remove);
        }
        return found;
    }

    public synchronized boolean hasEnoughGold(long amount) {
        // Checks the gold field only; experience and coins do not count, and negative requests are
        // refused.
        if (amount < 0) {
            return false;
        }
        return getGold() >= amount;
    }

    private int sumDefenseBonus(CountBadge countBadge, CharacterClass characterClass) {
        int bonus = 0;
        if (countBadge != null && isUsableBy(countBadge, characterClass)) {
            bonus = countBadge.getItem().defenseBonus;
        }
        return bonus;
    }

    /**
     * Union of getAmmunitionTypes with the pendingItems ammunition that passes the same weapon and
     * default-arrow filter; duplicates collapse in the set.
     */
    public List<Item> getAllAmmunitionTypes() {
        List<CountBadge> accountItemCounts = getPendingItems();
        Set<Item> types = new HashSet<>(getAmmunitionTypes());

        for (CountBadge countBadge1 : accountItemCounts) {
            if (!countBadge1.getItem().category.equals(ItemCategory.AMMUNITION)) {
                continue;
            }
            if (player.canUseDistance()) {
                CountBadge weapon = getRangedWeapon();
                if (weapon != null && ((weapon.getItem().usesAlternateAmmo() ? countBadge1.getItem().isAlternateAmmo() : countBadge1.getItem().isStandardAmmo()))
                        && !countBadge1.getItem().equals(getDefaultArrow().getItem())) {
                    types.add(countBadge1.getItem());
                }
            }
        }

        return new ArrayList<>(types);
    }

    public void setQuiver(CountBadge quiver) {
        this.quiver = quiver;
    }

    public long getGold() {
        return gold;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Same summing as countBankItems but over inventoryItems; COIN again comes from the coins
     * counter.
     */
    public int countInventoryItems(Item item) {
        int itemCount = 0;
        List<CountBadge> items = getInventoryItems();
        if (item.equals(Item.COIN)) {
            itemCount = (int) this.coins;
        } else {
            for (int i = 0; i < items.size(); i++) {
                CountBadge countBadge = items.get(i);
                if (countBadge != null && countBadge.getItem() != null && countBadge.getItem().equals(item)) {
                    itemCount += countBadge.getCount();
                }
            }
        }
        return itemCount;
    }

    /**
     * Sums pendingItems, not bankItems, and has no COIN special case.
     */
    public int countBankOnly(Item item) {
        int itemCount = 0;
        List<CountBadge> items = getPendingItems();
        for (int i = 0; i < items.size(); i++) {
            CountBadge countBadge = items.get(i);
            if (countBadge != null && countBadge.getItem() != null && countBadge.getItem().equals(item)) {
                itemCount += countBadge.getCount();
            }
        }
        return itemCount;
    }

    public void setGoldValue(long gold) {
        this.gold = gold;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<Item> getInventoryTypes() {
        List<CountBadge> items = getInventoryItems();
        Set<Item> types = new HashSet<>();

        for (CountBadge countBadge : items) {
            types.add(countBadge.getItem());
        }
        return new ArrayList<>(types);
    }

    public void setRangedWeapon(CountBadge rangedWeapon) {
        this.rangedWeapon = rangedWeapon;
    }

    /**
     * One fresh badge per distinct item, totalling split stacks: arrow badges of 100 and 40 give a
     * single badge of 140.
     */
    public List<CountBadge> getInventoryStacks() {
        List<CountBadge> result = new ArrayList<>();
        for (Item item : getInventoryTypes()) {
            result.add(new CountBadge(countInventoryItems(item), item));
        }

        return result;
    }

    public List<CountBadge> getLootItems() {
        return lootItems;
    }

    public CountBadge getCape() {
        return meleeWeapon;
    }

    public List<Item> getBankTypes() {
        List<CountBadge> items = getBankItems();
        Set<Item> types = new HashSet<>();

        for (CountBadge countBadge : items) {
            types.add(countBadge.getItem());
        }
        return new ArrayList<>(types);
    }

    public CountBadge getWeapon() {
        return rangedWeapon;
    }

    /**
     * Same as getInventoryStacks over bankItems; totals come from countBankItems, so a COIN entry
     * reports the coins counter.
     */
    public List<CountBadge> getBankStacks() {
        List<CountBadge> result = new ArrayList<>();
        for (Item item : getBankTypes()) {
            result.add(new CountBadge(countBankItems(item), item));
        }
        return result;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public int sumAllHealthBonus(CharacterClass characterClass) {
        // Sums ten worn fields; shield, legArmor and defaultArrow are not included, and empty
        // slots add 0.
        int bonus =  sumHealthBonus(weapon, characterClass) +
                sumHealthBonus(meleeWeapon, characterClass) +
                sumHealthBonus(rangedWeapon, characterClass) +
                sumHealthBonus(secondaryWeapon, characterClass) +
                sumHealthBonus(armor, characterClass) +
                sumHealthBonus(helmet, characterClass) +
                sumHealthBonus(boots, characterClass) +
                sumHealthBonus(ring, characterClass) +
                sumHealthBonus(quiver, characterClass) +
                sumHealthBonus(cape, characterClass);

        return bonus;
    }

    public void setCape(CountBadge cape) {
        this.cape = cape;
    }

    /**
     * Same fill-then-open algorithm as addToInventoryStack, applied to bankItems and limited by
     * isBankFull.
     */
    private synchronized int addToBankStack(CountBadge countBadge) {
        if (countBadge.getCount() <= 0) {
            return 0;
        }
        int ka = 0;

        for (CountBadge countBadge1 : bankItems) {
            if (!countBadge1.getItem().equals(countBadge.getItem())) {
                continue;
            }
            if (countBadge.getCount() <= 0) {
                break;
            }
            if (countBadge1.getCount() < countBadge.getItem().maxStack) {
                int space = countBadge.getItem().maxStack - countBadge1.getCount();
                int amountToAdd = Math.min(space, countBadge.getCount());
                countBadge1.setCount(countBadge1.getCount() + amountToAdd);
                countBadge.setCount(countBadge.getCount() - amountToAdd);
                ka += amountToAdd;
            }
        }
        if (countBadge.getCount() > 0) {
            if (!isBankFull()) {
                CountBadge newStack =
                        new CountBadge(countBadge.getCount(),
                                countBadge.getItem());
                countBadge.setCount(0);
                bankItems.add(newStack);
                ka += newStack.getCount();
            }
        }
        return ka;
    }

    public int sumAllDefenseBonus(CharacterClass characterClass) {
        int bonus = sumDefenseBonus(weapon, characterClass)
                + sumDefenseBonus(meleeWeapon, characterClass)
                + sumDefenseBonus(rangedWeapon, characterClass)
                + sumDefenseBonus(secondaryWeapon, characterClass)
                + sumDefenseBonus(armor, characterClass)
                + sumDefenseBonus(helmet, characterClass)
                + sumDefenseBonus(boots, characterClass)
                + sumDefenseBonus(ring, characterClass)
                + sumDefenseBonus(quiver, characterClass)
                + sumDefenseBonus(cape, characterClass);

        return bonus;
    }

    public void setHelmet(CountBadge helmet) {
        this.helmet = helmet;
    }

    public List<CountBadge> getBankItems() {
        return bankItems;
    }

    public List<Item> getManaLikeTypes() {
        // Distinct MANA, HEALTH, BLENDED and RUNE items from the inventory and pendingItems
        // together.
        List<CountBadge> accountItemCounts = getPendingItems();
        Set<Item> manaLikeItems = new HashSet<>(getInventoryManaLikeTypes());

        for (CountBadge countBadge : accountItemCounts) {
            if (countBadge.getItem().category.equals(ItemCategory.MANA)
                    || countBadge.getItem().category.equals(ItemCategory.HEALTH)
                    || countBadge.getItem().category.equals(ItemCategory.BLENDED)
                    || countBadge.getItem().category.equals(ItemCategory.RUNE)) {
                manaLikeItems.add(countBadge.getItem());
            }
        }

        return new ArrayList<>(manaLikeItems);
    }

    public List<Item> getInventoryManaLikeTypes() {
        List<CountBadge> items = getInventoryItems();
        Set<Item> types = new HashSet<>();

        for (CountBadge countBadge : items) {
            if (countBadge.getItem().category.equals(ItemCategory.MANA)
                    || countBadge.getItem().category.equals(ItemCategory.HEALTH)
                    || countBadge.getItem().category.equals(ItemCategory.BLENDED)
                    || countBadge.getItem().category.equals(ItemCategory.RUNE)) {

                types.add(countBadge.getItem());
            }
        }

        return new ArrayList<>(types);
    }

    public long getExperience() {
        return experience;
    }

    public void setBankItems(List<CountBadge> bankItems) {
        this.bankItems = bankItems;
    }

    public CountBadge getBoots() {
        return boots;
    }

    public long sumGoldFromSource(Item item, Region region) {
        // Totals the count of item in one region's loot as a long, whatever the item is; matching
        // badges of 40 and 60 give 100.
        long ka = 0;
        List<CountBadge> items = getLootItemsBySource(region);
        for (CountBadge countBadge : items) {
            if (countBadge.getItem().equals(item)) {
                ka += countBadge.getCount();
            }
        }
        return ka;
    }

    public int sumAllAttackBonus(CharacterClass characterClass) {
        // Each slot goes through sumAttackBonus, so a shield-category item adds 0 when the class's
        // weapon is two-handed.
        return sumAttackBonus(weapon, characterClass)
                + sumAttackBonus(meleeWeapon, characterClass)
                + sumAttackBonus(rangedWeapon, characterClass)
                + sumAttackBonus(secondaryWeapon, characterClass)
                + sumAttackBonus(armor, characterClass)
                + sumAttackBonus(helmet, characterClass)
                + sumAttackBonus(boots, characterClass)
                + sumAttackBonus(ring, characterClass)
                + sumAttackBonus(quiver, characterClass)
                + sumAttackBonus(cape, characterClass);
    }

    public int sumAllStatsBonus(CharacterClass characterClass) {
        // Adds rangedBonus over the same ten fields, with the same class check and no shield rule.
        int bonus =  sumRangedBonus(weapon, characterClass) +
                sumRangedBonus(meleeWeapon, characterClass) +
                sumRangedBonus(rangedWeapon, characterClass) +
                sumRangedBonus(secondaryWeapon, characterClass) +
                sumRangedBonus(armor, characterClass) +
                sumRangedBonus(helmet, characterClass) +
                sumRangedBonus(boots, characterClass) +
                sumRangedBonus(ring, characterClass) +
                sumRangedBonus(quiver, characterClass) +
                sumRangedBonus(cape, characterClass);

        return bonus;
    }

    public void setArmor(CountBadge armor) {
        this.armor = armor;
    }

    public void setBoots(CountBadge boots) {
        this.boots = boots;
    }

    public int sumAllStrengthBonus(CharacterClass characterClass) {
        int bonus =  sumStrengthBonus(weapon, characterClass) +
                sumStrengthBonus(meleeWeapon, characterClass) +
                sumStrengthBonus(rangedWeapon, characterClass) +
                sumStrengthBonus(secondaryWeapon, characterClass) +
                sumStrengthBonus(armor, characterClass) +
                sumStrengthBonus(helmet, characterClass) +
                sumStrengthBonus(boots, characterClass) +
                sumStrengthBonus(ring, characterClass) +
                sumStrengthBonus(quiver, characterClass) +
                sumStrengthBonus(cape, characterClass);

        return bonus;
    }

    // the bonus sums under the names the characters use: melee is attackBonus, distance
    // rangedBonus, magic strengthBonus and shielding defenseBonus

    public int getMeleeBonusFor(CharacterClass characterClass) {
        return sumAllAttackBonus(characterClass);
    }

    public int getDistanceBonusFor(CharacterClass characterClass) {
        return sumAllStatsBonus(characterClass);
    }

    public int getMagicBonusFor(CharacterClass characterClass) {
        return sumAllStrengthBonus(characterClass);
    }

    public int getDefenseBonusFor(CharacterClass characterClass) {
        return sumAllDefenseBonus(characterClass);
    }

    // The backpack menu, the HUD and the trade, bank and market windows name the same state
    // by what it shows: the shield field holds the backpack (its capacity bounds inventoryItems),
    // legArmor the loot backpack (bounding bankItems), lootItems are the city depots by region,
    // pendingItems the store inbox, coins the gems. Of the worn slots the backpack window shows,
    // neck is the necklace (cape), legs the legs (quiver), shield the shield (weapon), and cape,
    // gloves and amulet the melee, distance and magic weapons; the HUD's weapon is the distance one.

    private long sellableGems;
    private long tokens;
    private Item usedItem;

    public CountBadge getBackpackItem() {
        return shield;
    }

    public CountBadge getLootBackpackItem() {
        return legArmor;
    }

    public CountBadge getContainer() {
        return shield;
    }

    public List<CountBadge> getBackpackItems() {
        return inventoryItems;
    }

    public List<CountBadge> getLootBackpackItems() {
        return bankItems;
    }

    /** Fresh badges, one per distinct backpack item with its total: changing them leaves the backpack as it is. */
    public List<CountBadge> getItems() {
        return getInventoryStacks();
    }

    /** The backpack has no free slot. */
    public boolean isFull() {
        // With no backpack set this reports not full instead of reaching isInventoryFull.
        return shield != null && isInventoryFull();
    }

    public List<CountBadge> getStoreInboxItems() {
        return pendingItems;
    }

    /**
     * The items stored in the depot that a depot or market NPC serves, by the NPC's id (the depot
     * and market windows pass it): the depot of that NPC's city.
     */
    public List<CountBadge> getDepotItems(int npcId) {
        // An id that NpcType.fromId does not resolve to an NPC type gives an empty list. A known
        // one returns stored badges, not copies.
        Region region = depotRegion(npcId);
        return region == null ? new ArrayList<CountBadge>() : getLootItemsBySource(region);
    }

    public long getItemCount(Item item, int npcId) {
        Region region = depotRegion(npcId);
        // Unknown NPC ids count as 0.
        return region == null ? 0 : sumGoldFromSource(item, region);
    }

    public long countOf(Item item, int npcId) {
        return getItemCount(item, npcId);
    }

    private static Region depotRegion(int npcId) {
        // Yields null for an id NpcType.fromId cannot resolve, and callers turn that into empty
        // results.
        NpcType npc = NpcType.fromId(npcId);
        return npc != null ? npc.region : null;
    }

    public CountBadge getBody() {
        return armor;
    }

    /** The ammunition in use: the weapon wheel offers every other kind (see getAmmunitionTypes). */
    public CountBadge getAmmo() {
        return getDefaultArrow();
    }

    public CountBadge getMagicWeapon() {
        return secondaryWeapon;
    }

    public CountBadge getNeck() {
        return cape;
    }

    public CountBadge getGloves() {
        return rangedWeapon;
    }

    public CountBadge getAmulet() {
        return secondaryWeapon;
    }

    public CountBadge getLegs() {
        return quiver;
    }

    /** Carried gold: the gold value plus gold picked up since. */
    public long getTotalGold() {
        // For example, a gold value of 500 plus 3 platinum picked up (300) gives 800.
        return gold + experience;
    }

    public long getTotal() {
        return getTotalGold();
    }

    public long getMoney() {
        return getTotalCoins();
    }

    public boolean hasGold(long amount) {
        return hasEnoughGold(amount);
    }

    public long getBankBalance() {
        // Reads the player's balance, giving 0 when no player is set.
        return player != null ? player.getBankBalance() : 0;
    }

    public long getBankGold() {
        return getBankBalance();
    }

    public long getGems() {
        return coins;
    }

    public long getCoins() {
        return coins;
    }

    public boolean hasGems(long amount) {
        // Negative requests are refused, and only the coins counter is compared, without the gold
        // that getMoney adds.
        return amount >= 0 && coins >= amount;
    }

    public long getSellableGems() {
        return sellableGems;
    }

    public long getTokens() {
        return tokens;
    }

    public int count(Item item) {
        return countAllItems(item);
    }

    public int getCount(Item item) {
        return countAllItems(item);
    }

    public int countOf(Item item) {
        return countAllItems(item);
    }

    public int getItemCount(Item item) {
        return countAllItems(item);
    }

    public int countItem(Item item) {
        return countAllItems(item);
    }

    public int getTotalCount(Item item) {
        return countAllItems(item);
    }

    public int getItemCount(int itemId) {
        // An id Item.fromId cannot resolve counts as 0.
        Item item = Item.fromId(itemId);
        return item == null ? 0 : countAllItems(item);
    }

    public int getBackpackCount(Item item) {
        return countInventoryItems(item);
    }

    public int getLootCount(Item item) {
        return countBankItems(item);
    }

    /** A stack the server sends to storage goes to the loot backpack (bankItems). */
    public int addToStorage(CountBadge badge) {
        return addToBank(badge);
    }

    public void setUsedItem(Item item) {
        this.usedItem = item;
    }

    /** Sets the backpack count of one item to the server's, adding a stack if there is none. */
    public synchronized void updateItem(ItemEntry entry) {
        setCountIn(inventoryItems, entry);
    }

    /** Same for the loot backpack. */
    public synchronized void updateStoredItem(ItemEntry entry) {
        setCountIn(bankItems, entry);
    }

    /**
     * Makes the list match a server count for one item: the first matching badge takes the new
     * count and later duplicates are removed. A count of zero or less removes all of them, and an
     * unresolvable item id changes nothing.
     */
    private static void setCountIn(List<CountBadge> list, ItemEntry entry) {
        Item item = Item.fromId(entry.itemId);
        if (item == null) {
            return;
        }
        boolean set = false;
        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        for (java.util.Iterator<CountBadge> it = list.iterator(); it.hasNext(); ) {
            CountBadge badge = it.next();
            if (badge != null && item.equals(badge.getItem())) {
                // Example: [A×5, A×3] with count 7 becomes [A×7]; with count 0 it becomes []. Null
                // badges are skipped and kept.
                if (entry.count <= 0 || set) {
                    it.remove();
                } else {
                    badge.setCount(entry.count);
                    set = true;
                }
            }
        }
        // Adds a badge only when none matched and the count is positive.
        if (!set && entry.count > 0) {
            list.add(new CountBadge(entry.count, item));
        }
    }
}
