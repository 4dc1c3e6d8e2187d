package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable task definition filled by static factories and chained setters, and all fields are
 * public.
 */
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
  public List<IndexedValue> rewards;
  public TaskData task;
  public QuestReward target;
  private String cachedDescription;

  /**
   * Asks for 10 of the item and rewards an IndexedValue of 2 with the same item.
   */
  public static TaskBuilder collectItemsRewarded(Item paramItem)
  {
    return collectItems(paramItem, 10).setRewards(new IndexedValue[] { new IndexedValue(2, paramItem) });
  }

  public static TaskBuilder collectItemsFromMonsterRewarded(Item paramItem, Monster paramMonster)
  {
    return collectItemsFromMonster(paramItem, 10, paramMonster).setRewards(new IndexedValue[] { new IndexedValue(2, paramItem) });
  }

  /**
   * Only this factory and completeTask fill description, and the other factories leave it null.
   */
  public static TaskBuilder collectExp(int paramInt)
  {
    TaskBuilder localTaskBuilder = new TaskBuilder();
    localTaskBuilder.type = MissionKind.COLLECT_EXP_POINTS;
    localTaskBuilder.expPoints = paramInt;
    localTaskBuilder.description = "Kill Anything and collect Experience Points";
    return localTaskBuilder;
  }

  public static TaskBuilder collectItems(Item paramItem, int paramInt)
  {
    TaskBuilder localTaskBuilder = new TaskBuilder();
    localTaskBuilder.type = MissionKind.COLLECT_ITEMS;
    localTaskBuilder.item = paramItem;
    localTaskBuilder.itemCount = paramInt;
    return localTaskBuilder;
  }

  public static TaskBuilder collectItemsFromMonster(Item paramItem, int paramInt, Monster paramMonster)
  {
    TaskBuilder localTaskBuilder = new TaskBuilder();
    localTaskBuilder.type = MissionKind.COLLECT_ITEMS_FROM_MONSTER;
    localTaskBuilder.item = paramItem;
    localTaskBuilder.itemCount = paramInt;
    localTaskBuilder.monster = paramMonster;
    return localTaskBuilder;
  }

  /**
   * Smaller variant that asks for 5 items and uses reward value 1 instead of 2.
   */
  public static TaskBuilder collectItemsSmallReward(Item paramItem)
  {
    return collectItems(paramItem, 5).setRewards(new IndexedValue[] { new IndexedValue(1, paramItem) });
  }

  public static TaskBuilder collectItemsFromMonsterSmallReward(Item paramItem, Monster paramMonster)
  {
    return collectItemsFromMonster(paramItem, 5, paramMonster).setRewards(new IndexedValue[] { new IndexedValue(1, paramItem) });
  }

  public static TaskBuilder completeTask(TaskData paramTaskData)
  {
    TaskBuilder localTaskBuilder = new TaskBuilder();
    localTaskBuilder.type = MissionKind.COMPLETE_TASK;
    localTaskBuilder.task = paramTaskData;
    localTaskBuilder.description = describeTask(paramTaskData);
    return localTaskBuilder;
  }

  /**
   * Builds "Find <npc> <place>, start and complete <task> Task". An NPC not listed gets no place
   * text, and a task without an NPC gives an empty string.
   */
  private static String describeTask(TaskData paramTaskData)
  {
    NpcType localNpcId = paramTaskData.getNpc();
    if (localNpcId != null)
    {
      String str1 = "Find " + localNpcId.displayName;
      switch (localNpcId)
      {
      case BRUCE:
        str1 = str1 + " in West of Lunera";
        break;
      case DEVANA:
        str1 = str1 + " near Center Lakes of Dragon Island";
        break;
      case JOSH:
        str1 = str1 + " in North of Umbra";
        break;
      case UNAK:
        str1 = str1 + " in South-West of Panuk";
        break;
      case KIVA:
        str1 = str1 + " in South of Yakkah";
        break;
      case DINIEL:
        str1 = str1 + " in East of Hellview";
        break;
      case DARDARIEL:
        str1 = str1 + " in Hellview";
        break;
      case HENRY:
        str1 = str1 + " in South-West Tundra";
      }
      return str1 + ", start and complete " + paramTaskData.name + " Task";
    }
    String str1 = "";
    return str1;
  }

  public static TaskBuilder killMonsters(Monster paramMonster, int paramInt)
  {
    TaskBuilder localTaskBuilder = new TaskBuilder();
    localTaskBuilder.type = MissionKind.KILL_MONSTERS;
    localTaskBuilder.monster = paramMonster;
    localTaskBuilder.killCount = paramInt;
    return localTaskBuilder;
  }

  /**
   * A dangerous region also marks the task required, and a null region throws here.
   */
  public TaskBuilder setLocation(Region paramRegion)
  {
    this.location = paramRegion;
    if (paramRegion.dangerous)
      markRequired();
    return this;
  }

  /**
   * The text is built once and cached, so later field changes never alter it. It comes from the
   * type and targets, not from the description field.
   */
  public String getDescription()
  {
    if (this.cachedDescription != null)
      return this.cachedDescription;
    StringBuilder localStringBuilder = new StringBuilder();
    // Monster-based types need monster set, COMPLETE_TASK needs task, and a null type throws.
    switch (this.type)
    {
    case KILL_MONSTERS:
      localStringBuilder.append("Slay ").append(this.killCount).append(" ").append(this.monster.info.name);
      break;
    case COLLECT_EXP_POINTS:
      localStringBuilder.append("Collect EXP");
      break;
    case COLLECT_EXP_POINTS_FROM_MONSTER:
      localStringBuilder.append("Collect EXP from ").append(this.monster.info.name);
      break;
    case COLLECT_ITEMS:
      localStringBuilder.append("Collect ").append(this.itemCount).append(" ").append(this.item.name);
      break;
    case COLLECT_ITEMS_FROM_MONSTER:
      localStringBuilder.append("Collect ").append(this.itemCount).append(" ").append(this.item.name).append(" from ").append(this.monster.info.name);
      break;
    case COMPLETE_TASK:
      localStringBuilder.append("Complete Task ").append(this.task.name);
    }
    // ALUNA is never named in the text, and any other location is appended as " in <label>".
    if ((this.location != null) && (!this.location.equals(Region.ALUNA)))
      localStringBuilder.append(" in ").append(this.location.label);
    this.cachedDescription = localStringBuilder.toString();
    return this.cachedDescription;
  }

  public TaskBuilder setStartLocation(Region paramRegion)
  {
    this.startLocation = paramRegion;
    return this;
  }

  public TaskBuilder setDescription(String paramString)
  {
    this.description = paramString;
    return this;
  }

  /**
   * A null array keeps the previous rewards. The list is fixed-size and backed by the given array.
   */
  public TaskBuilder setRewards(IndexedValue... paramArrayOfIndexedValue)
  {
    if (paramArrayOfIndexedValue != null)
      this.rewards = Arrays.asList(paramArrayOfIndexedValue);
    return this;
  }

  /**
   * Copies tierId, delayMs and stepMs of the first tier into rewardXp, rewardCoins and
   * rewardItems, and only tierId of the second into rewardGold. A null tier leaves its fields
   * unchanged.
   */
  public TaskBuilder setReward(BackoffTier paramBackoffTier1, BackoffTier paramBackoffTier2)
  {
    if (paramBackoffTier1 != null)
    {
      this.rewardXp = paramBackoffTier1.tierId;
      this.rewardCoins = paramBackoffTier1.delayMs;
      this.rewardItems = paramBackoffTier1.stepMs;
    }
    if (paramBackoffTier2 != null)
      this.rewardGold = paramBackoffTier2.tierId;
    return this;
  }

  public TaskBuilder setTarget(QuestReward paramQuestReward)
  {
    this.target = paramQuestReward;
    return this;
  }

  public TaskBuilder markRequired()
  {
    this.required = true;
    return this;
  }
}
