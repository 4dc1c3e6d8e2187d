package app.core;

/**
 * Sent by the server: the own player's gold and bank gold.
 */
public class MoneyUpdate {
    public long money;
    public long bankMoney;

    public MoneyUpdate() {
    }

    public MoneyUpdate(long money, long bankMoney) {
        this.money = money;
        this.bankMoney = bankMoney;
    }
}
