package app.core;

import com.badlogic.gdx.graphics.Color;
import com.solnovex.entities.ShopItem;
import com.solnovex.enums.NPCType;
import com.solnovex.enums.task.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The NPCs. A constant that NPCType also has takes its id, name, facing, outfit, colour, text,
 * tasks and job from that NPCType constant; the newer NPCs have their own id, their name as display
 * text and a plain outfit: the four task givers the missions name, and one NPC for each job no
 * NPCType constant has. The job decides which dialog the NPC opens.
 */
public enum NpcType {
    DAVE(NPCType.DAVE),
    FERGUS(NPCType.FERGUS),
    TOD(NPCType.TOD),
    SCOTT(NPCType.SCOTT),
    TIMMY(NPCType.TIMMY),
    PEGGY(NPCType.PEGGY),
    APRIL(NPCType.APRIL),
    SAM(NPCType.SAM),
    BRANDON(NPCType.BRANDON),
    MARK(NPCType.MARK),
    ALBERT(NPCType.ALBERT),
    FOWLER(NPCType.FOWLER),
    HOLTER(NPCType.HOLTER),
    SANTA(NPCType.SANTA),
    HARLOW(NPCType.HARLOW),
    CHRISTOPHER(NPCType.CHRISTOPHER),
    BRUCE(NPCType.BRUCE),
    AXEL(NPCType.AXEL),
    DEVANA(NPCType.DEVANA),
    HARRY(NPCType.HARRY),
    ROBBY(NPCType.ROBBY),
    WALTER(NPCType.WALTER),
    LYA(NPCType.LYA),
    ALDRIN(NPCType.ALDRIN),
    DANDRA(NPCType.DANDRA),
    ASTRID(NPCType.ASTRID),
    ETAN(NPCType.ETAN),
    GARAN(NPCType.GARAN),
    RICK(NPCType.RICK),
    ROY(NPCType.ROY),
    WILLOW(NPCType.WILLOW),
    GARRET(NPCType.GARRET),
    ELDON(NPCType.ELDON),
    TYNA(NPCType.TYNA),
    ANAKIS(NPCType.ANAKIS),
    CORA(NPCType.CORA),
    VERNA(NPCType.VERNA),
    HARRIET(NPCType.HARRIET),
    JASPER(NPCType.JASPER),
    ERYN(NPCType.ERYN),
    THORIN(NPCType.THORIN),
    JOSH(NPCType.JOSH),
    AMARUQ(NPCType.AMARUQ),
    KALLIK(NPCType.KALLIK),
    PILIP(NPCType.PILIP),
    NUKILIK(NPCType.NUKILIK),
    TULOK(NPCType.TULOK),
    ALAISE(NPCType.ALAISE),
    AHNAH(NPCType.AHNAH),
    TOKLO(NPCType.TOKLO),
    INUKSUK(NPCType.INUKSUK),
    YUTU(NPCType.YUTU),
    TIRIMAK(NPCType.TIRIMAK),
    THE_OLD_WIDOWER(NPCType.THE_OLD_WIDOWER),
    ARNAALUK(NPCType.ARNAALUK),
    UNAK(NPCType.UNAK),
    KIVA(57, JobType.JOB_TASK),
    DINIEL(58, JobType.JOB_TASK),
    DARDARIEL(59, JobType.JOB_TASK),
    HENRY(60, JobType.JOB_TASK),
    STATION_TRAINER(61, JobType.JOB_ONLINE_TRAINING),
    TRAINING_MASTER(62, JobType.JOB_REGULAR_ONLINE_TRAINING),
    PRIEST(63, JobType.JOB_BLESSING),
    COSTUME_TAILOR(65, JobType.JOB_HALLOWEEN_OUTFIT),
    HEADHUNTER(66, JobType.JOB_TASK_MASTER),
    CARPET_PILOT(67, JobType.JOB_FLYING_CARPET),
    CHARGER(68, JobType.JOB_CHARGING),
    DISCHARGER(69, JobType.JOB_DISCHARGING),
    ENCHANTER(70, JobType.JOB_ENCHANTING),
    COURIER(71, JobType.JOB_DELIVERABLE);

    public final int id;
    public final String displayName;
    /** The NPC's fixed speech, or null; description is the same text. */
    public final String text;
    public final String description;
    /** What the NPC does, or null for an NPC that only stands there. */
    public final JobType jobType;
    /** The tasks the NPC gives, or null. */
    public final List<TaskData> tasks;
    public final Direction direction;
    /** The city whose depot the NPC keeps (depot and market NPCs), or null. */
    public final Region region;
    public final Colors outfit;
    public final Color color;
    /** What the player can buy from the NPC and what the NPC buys, with prices; null if none. */
    public final List<TimedTarget> buyEntries;
    public final List<TimedTarget> sellEntries;
    private final boolean addon1;
    private final boolean addon2;

    NpcType(NPCType type) {
        this.id = type.id;
        this.displayName = type.name;
        this.text = type.simpleTextInfo;
        this.direction = Direction.valueOf(type.direction.name());
        this.region = type.cityDepot != null ? Region.fromId(type.cityDepot.id) : null;
        this.outfit = Colors.valueOf(type.outfit.type.name());
        this.addon1 = type.outfit.firstAddon;
        this.addon2 = type.outfit.secondAddon;
        this.color = type.npcColor;
        this.buyEntries = entries(type.sellables);
        this.sellEntries = entries(type.buyables);
        if (type.tasks != null) {
            this.tasks = new ArrayList<>();
            for (TaskType task : type.tasks) {
                this.tasks.add(TaskData.valueOf(task.name()));
            }
        } else {
            this.tasks = null;
        }
        this.jobType = type.bank ? JobType.JOB_BANK
                : type.training ? JobType.JOB_TRAINING
                : type.changeServer ? JobType.JOB_CHANGE_SERVER
                : type.depotMarket ? JobType.JOB_DEPOT_MARKET
                : type.cityDepot != null ? JobType.JOB_CITY_DEPOT
                : type.changeClass ? JobType.JOB_CHANGE_CLASS
                : type.boatToOldWidower ? JobType.JOB_BOAT_TO_OLD_WIDOW
                : type.santa ? JobType.JOB_SANTA
                : type.arenaMaster ? JobType.JOB_TASK_MASTER
                : type.tasks != null ? JobType.JOB_TASK
                : type.simpleTextInfo != null ? JobType.JOB_SIMPLE_TEXT
                : hasEntries(type.sellables) || hasEntries(type.buyables) ? JobType.JOB_MERCHANT : null;
        this.description = text;
    }

    NpcType(int id, JobType jobType) {
        this.id = id;
        this.displayName = Item.displayText(name());
        this.text = null;
        this.description = null;
        this.jobType = jobType;
        this.tasks = jobType == JobType.JOB_TASK ? Collections.emptyList() : null;
        this.direction = Direction.DOWN;
        this.region = null;
        this.outfit = Colors.OUTFIT_BASE_VILLAGER;
        this.addon1 = false;
        this.addon2 = false;
        this.color = Color.WHITE;
        this.buyEntries = null;
        this.sellEntries = null;
    }

    private static List<TimedTarget> entries(List<ShopItem> shopItems) {
        if (shopItems == null) return null;
        List<TimedTarget> entries = new ArrayList<>();
        for (ShopItem shopItem : shopItems) {
            entries.add(new TimedTarget(Item.valueOf(shopItem.getType().name()), shopItem.getPrice()));
        }
        return entries;
    }

    private static boolean hasEntries(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The NPC with this id, or null. */
    public static NpcType fromId(int id) {
        for (NpcType npc : values()) {
            if (npc.id == id) return npc;
        }
        return null;
    }

    /** The outfit the NPC wears. */
    public Colors getSprite() {
        return outfit;
    }

    public boolean hasAddon1() {
        return addon1;
    }

    public boolean hasAddon2() {
        return addon2;
    }

    public boolean hasText() {
        return text != null;
    }

    /** Santa's present quest. */
    public boolean hasQuest() {
        return jobType == JobType.JOB_SANTA;
    }

    /** The costume tailor, whose outfit window (OutfitDialog) is the Halloween one; the June festival job has no window. */
    public boolean isActive() {
        return jobType == JobType.JOB_HALLOWEEN_OUTFIT;
    }

    /** Gives tasks. */
    public boolean isAvailable() {
        return tasks != null;
    }

    public boolean isDeliverable() {
        return jobType == JobType.JOB_DELIVERABLE;
    }

    /** The task master, who hands out the boss hunts. */
    public boolean isEligible() {
        return jobType == JobType.JOB_TASK_MASTER;
    }

    public boolean opensBank() {
        return jobType == JobType.JOB_BANK;
    }

    public boolean opensOfflineTraining() {
        return jobType == JobType.JOB_TRAINING;
    }

    public boolean opensTrainingStation() {
        return jobType == JobType.JOB_ONLINE_TRAINING;
    }

    public boolean opensTrainingWindow() {
        return jobType == JobType.JOB_REGULAR_ONLINE_TRAINING;
    }

    public boolean opensBaseServer() {
        return jobType == JobType.JOB_CHANGE_SERVER;
    }

    public boolean opensMarket() {
        return jobType == JobType.JOB_DEPOT_MARKET;
    }

    public boolean opensDepot() {
        return jobType == JobType.JOB_CITY_DEPOT;
    }

    public boolean opensMenu() {
        return jobType == JobType.JOB_CHANGE_CLASS;
    }

    public boolean opensCarpetTravel() {
        return jobType == JobType.JOB_FLYING_CARPET || jobType == JobType.JOB_BOAT_TO_OLD_WIDOW;
    }

    public boolean opensPresentQuest() {
        return hasQuest();
    }

    public boolean opensOutfit() {
        return isActive();
    }

    public boolean opensEnchant() {
        return jobType == JobType.JOB_ENCHANTING;
    }

    public boolean opensTaskSelection() {
        return jobType == JobType.JOB_TASK;
    }

    public boolean opensHeadhunter() {
        return isEligible();
    }

    public boolean opensCharging() {
        return jobType == JobType.JOB_CHARGING;
    }

    public boolean opensChargingCancel() {
        return jobType == JobType.JOB_DISCHARGING;
    }

    public boolean opensInfo() {
        return jobType == JobType.JOB_SIMPLE_TEXT;
    }

    public boolean opensTrade() {
        return jobType == JobType.JOB_MERCHANT;
    }

    public boolean opensDeliver() {
        return isDeliverable();
    }

    public boolean opensOffer() {
        return jobType == JobType.JOB_BLESSING;
    }

    /** No job of this table opens the work dialog. */
    public boolean opensWork() {
        return false;
    }

    /** No job of this table opens the request dialog. */
    public boolean opensRequest() {
        return false;
    }
}
