/*
 * Builds quest task definitions: static factories create a builder for one mission kind, and
 * chained setters add location, start location, rewards, target and a required flag. Text comes
 * from two places. describeTask fills the description field for task-completion goals, while
 * getDescription composes and caches a short summary from the kind, counts, names and location.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class TaskBuilder
{
  public MissionKind type;
  public String description;
  public Monster monster;
  public int expPoints;
  public Item item;
  public int itemCount;
  public int killCount;
  public Region location;
  public Region startLocation;
  public int rewardXp;
  public int rewardCoins;
  public int rewardItems;
  public int rewardGold;
  public boolean required;
  /**
   * Fixed-size list backed by the array passed to setRewards.
   */
  public List<IndexedValue> rewards;
  public TaskData task;
  public QuestReward target;
  /**
   * Filled on the first getDescription call and returned unchanged after that.
   */
  private String cachedDescription;

  public static TaskBuilder collectItemsRewarded(Item item)
  {
    // Asks for 10 of the item and sets a single reward, IndexedValue(2, item).
    return collectItems(item, 10).setRewards(new IndexedValue[] { new IndexedValue(2, item) });
  }

  public static TaskBuilder collectItemsFromMonsterRewarded(Item item, Monster monster)
  {
    return collectItemsFromMonster(item, 10, monster).setRewards(new IndexedValue[] { new IndexedValue(2, item) });
  }

  /**
   * Unlike the item and kill factories, this one fills the description field with a fixed
   * sentence.
   */
  public static TaskBuilder collectExp(int expPoints)
  {
    TaskBuilder builder = new TaskBuilder();
    builder.type = MissionKind.COLLECT_EXP_POINTS;
    builder.expPoints = expPoints;
    builder.description = "Kill Anything and collect Experience Points";
    return builder;
  }

  public static TaskBuilder collectItems(Item item, int itemCount)
  {
    TaskBuilder builder = new TaskBuilder();
    builder.type = MissionKind.COLLECT_ITEMS;
    builder.item = item;
    builder.itemCount = itemCount;
    return builder;
  }

  public static TaskBuilder collectItemsFromMonster(Item item, int itemCount, Monster monster)
  {
    TaskBuilder builder = new TaskBuilder();
    builder.type = MissionKind.COLLECT_ITEMS_FROM_MONSTER;
    builder.item = item;
    builder.itemCount = itemCount;
    builder.monster = monster;
    return builder;
  }

  /**
   * Asks for 5 of the item with a single IndexedValue(1, item) reward: half the count of the
   * rewarded variant, with 1 in place of 2.
   */
  public static TaskBuilder collectItemsSmallReward(Item item)
  {
    return collectItems(item, 5).setRewards(new IndexedValue[] { new IndexedValue(1, item) });
  }

  public static TaskBuilder collectItemsFromMonsterSmallReward(Item item, Monster monster)
  {
    return collectItemsFromMonster(item, 5, monster).setRewards(new IndexedValue[] { new IndexedValue(1, item) });
  }

  public static TaskBuilder completeTask(TaskData task)
  {
    TaskBuilder builder = new TaskBuilder();
    builder.type = MissionKind.COMPLETE_TASK;
    builder.task = task;
    builder.description = describeTask(task);
    return builder;
  }

  /**
   * Returns an empty string when the task has no NPC. Otherwise it gives directions; for JOSH the
   * result is "Find <displayName> in North of Umbra, start and complete <task name> Task".
   */
  private static String describeTask(TaskData task)
  {
    NpcType npc = task.getNpc();
    if (npc != null)
    {
      String text = "Find " + npc.displayName;
      // An NPC without a case here gets only the find-and-complete text, with no place phrase.
      switch (npc)
      {
      case BRUCE:
        text = text + " in West of Lunera";
        break;
      case DEVANA:
        text = text + " near Center Lakes of Dragon Island";
        break;
      case JOSH:
        text = text + " in North of Umbra";
        break;
      case UNAK:
        text = text + " in South-West of Panuk";
        break;
      case KIVA:
        text = text + " in South of Yakkah";
        break;
      case DINIEL:
        text = text + " in East of Hellview";
        break;
      case DARDARIEL:
        text = text + " in Hellview";
        break;
      case HENRY:
        text = text + " in South-West Tundra";
      }
      return text + ", start and complete " + task.name + " Task";
    }
    return "";
  }

  public static TaskBuilder killMonsters(Monster monster, int killCount)
  {
    TaskBuilder builder = new TaskBuilder();
    builder.type = MissionKind.KILL_MONSTERS;
    builder.monster = monster;
    builder.killCount = killCount;
    return builder;
  }

  /**
   * The location must not be null, because its dangerous flag is read; a dangerous region also
   * marks the task required.
   */
  public TaskBuilder setLocation(Region location)
  {
    this.location = location;
    if (location.dangerous)
      markRequired();
    return this;
  }

  /**
   * Reads only the kind, counts, names and location, never the description field; a kind with no
   * case leaves only the location part.
   */
  public String getDescription()
  {
    // Because the text is cached, field changes made after the first call do not alter the result.
    if (this.cachedDescription != null)
      return this.cachedDescription;
    StringBuilder text = new StringBuilder();
    switch (this.type)
    {
    case KILL_MONSTERS:
      // For example, killMonsters(m, 5) gives "Slay 5 " followed by the monster's info name.
      text.append("Slay ").append(this.killCount).append(" ").append(this.monster.info.name);
      break;
    case COLLECT_EXP_POINTS:
      text.append("Collect EXP");
      break;
    case COLLECT_EXP_POINTS_FROM_MONSTER:
      text.append("Collect EXP from ").append(this.monster.info.name);
      break;
    case COLLECT_ITEMS:
      text.append("Collect ").append(this.itemCount).append(" ").append(this.item.name);
      break;
    case COLLECT_ITEMS_FROM_MONSTER:
      text.append("Collect ").append(this.itemCount).append(" ").append(this.item.name).append(" from ").append(this.monster.info.name);
      break;
    case COMPLETE_TASK:
      text.append("Complete Task ").append(this.task.name);
    }
    // ALUNA is never named in the text, and any other location is appended as " in <label>".
    if ((this.location != null) && (!this.location.equals(Region.ALUNA)))
      text.append(" in ").append(this.location.label);
    this.cachedDescription = text.toString();
    return this.cachedDescription;
  }

  public TaskBuilder setStartLocation(Region startLocation)
  {
    this.startLocation = startLocation;
    return this;
  }

  public TaskBuilder setDescription(String description)
  {
    this.description = description;
    return this;
  }

  /**
   * A null array leaves any earlier rewards in place.
   */
  public TaskBuilder setRewards(IndexedValue... rewards)
  {
    if (rewards != null)
      this.rewards = Arrays.asList(rewards);
    return this;
  }

  /**
   * Copies the first tier's tierId, delayMs and stepMs into the XP, coin and item rewards, and
   * only the second tier's tierId into gold; a null tier leaves its fields unchanged.
   */
  public TaskBuilder setReward(BackoffTier tier, BackoffTier goldTier)
  {
    if (tier != null)
    {
      this.rewardXp = tier.tierId;
      this.rewardCoins = tier.delayMs;
      this.rewardItems = tier.stepMs;
    }
    if (goldTier != null)
      this.rewardGold = goldTier.tierId;
    return this;
  }

  public TaskBuilder setTarget(QuestReward target)
  {
    this.target = target;
    return this;
  }

  public TaskBuilder markRequired()
  {
    this.required = true;
    return this;
  }
}
