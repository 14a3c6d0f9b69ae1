/*
 * Runs one boss battle at one trigger from start to end. start enrols the level's players who pass
 * method_5805, fail method_7325 and stand inside the arena cube. It then positions the boss one
 * block above the arena center, switches on the battle-reactive blocks around the trigger and
 * marks the trigger active. Each server tick, tick checks health and participants, starts the next
 * attack in the definition's order when the cooldown allows, and advances the running attacks.
 * Health falls only through calm and rises through heal. end undoes start and removes every entity
 * tracked for the battle.
 */
package teltero.cobblesafari.csboss;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import teltero.cobblesafari.block.csboss.BattleReactiveBlock;
import teltero.cobblesafari.block.csboss.CsBossTriggerBlock;
import teltero.cobblesafari.csboss.attack.AirSlashAttack;
import teltero.cobblesafari.csboss.attack.CsBossAttack;
import teltero.cobblesafari.csboss.attack.CsBossAttackLib;
import teltero.cobblesafari.csboss.attack.FireBlastAttack;
import teltero.cobblesafari.csboss.attack.FireShadowAttack;
import teltero.cobblesafari.csboss.attack.FlamethrowerAttack;
import teltero.cobblesafari.csboss.attack.GhostShadowAttack;
import teltero.cobblesafari.csboss.attack.HurricaneAttack;
import teltero.cobblesafari.csboss.attack.JumpBeastsAttack;
import teltero.cobblesafari.csboss.attack.JumpBellsAttack;
import teltero.cobblesafari.csboss.attack.JumpFutureSightAttack;
import teltero.cobblesafari.csboss.attack.JumpRainbowArcAttack;
import teltero.cobblesafari.csboss.attack.JumpSacredFireAttack;
import teltero.cobblesafari.csboss.attack.OverheatAttack;
import teltero.cobblesafari.csboss.attack.SkyAttackDiveAttack;
import teltero.cobblesafari.csboss.attack.WhirlwindChaseAttack;
import teltero.cobblesafari.entity.csboss.CsBossEntity;
import teltero.cobblesafari.entity.csboss.CsBossMinionEntity;
import teltero.cobblesafari.init.ModEntities;
import teltero.cobblesafari.objectives.ObjectivesManager;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * One boss battle at one trigger block: the boss, its participants, the attacks it runs in turn and
 * everything they spawned. It ends in a win when the boss is calmed, in a loss when no participant
 * is left in the fight.
 */
public class BossBattleSession {

    /** Every attack a boss definition may name, by id. */
    public static final Map<String, Function<String, CsBossAttack>> ATTACKS = Map.ofEntries(
            Map.entry("air_slash", AirSlashAttack::new),
            Map.entry("fire_blast", FireBlastAttack::new),
            Map.entry("fire_shadow", FireShadowAttack::new),
            Map.entry("flamethrower", FlamethrowerAttack::new),
            Map.entry("ghost_shadow", GhostShadowAttack::new),
            Map.entry("hurricane", HurricaneAttack::new),
            Map.entry("jump_beasts", JumpBeastsAttack::new),
            Map.entry("jump_bells", JumpBellsAttack::new),
            Map.entry("jump_future_sight", JumpFutureSightAttack::new),
            Map.entry("jump_rainbow_arc", JumpRainbowArcAttack::new),
            Map.entry("jump_sacred_fire", JumpSacredFireAttack::new),
            Map.entry("overheat", OverheatAttack::new),
            Map.entry("sky_attack_dive", SkyAttackDiveAttack::new),
            Map.entry("whirlwind_chase", WhirlwindChaseAttack::new));

    private final int id;
    private final class_3218 level;
    private final class_2338 triggerPos;
    private final CsBossDefinition definition;
    private final class_243 center;
    /**
     * Participants are kept in join order and never removed; a player who disappears stays here
     * with discarded set.
     */
    private final Map<UUID, ParticipantState> participants = new LinkedHashMap<>();
    /**
     * Built once from the definition's attack ids, in their order; nextAttack cycles through this
     * list.
     */
    private final List<CsBossAttack> attacks = new ArrayList<>();
    /**
     * Holds attacks that have begun and are not done yet; canStart reads it to decide whether
     * another may begin.
     */
    private final List<CsBossAttack> running = new ArrayList<>();
    /**
     * Holds everything passed to trackAttackEntity, minions included, so end can remove it all.
     */
    private final List<class_1297> attackEntities = new ArrayList<>();
    /**
     * Holds the positions start switched to battle state, so end switches back exactly those.
     */
    private final List<class_2338> reactiveBlocks = new ArrayList<>();
    private final CsBossEntity boss;
    /**
     * Counts down from definition.health() through calm. The battle is won on the first tick at
     * which it is 0 or below.
     */
    private int health;
    private int nextAttack;
    /**
     * Decremented every tick, so while canStart refuses, it keeps going below zero and the attack
     * starts on the first tick it is allowed.
     */
    private int cooldown;

    BossBattleSession(int id, class_3218 level, class_2338 triggerPos, CsBossDefinition definition) {
        this.id = id;
        this.level = level;
        this.triggerPos = triggerPos;
        this.definition = definition;
        // The center sits at the horizontal middle of the trigger block, at the trigger's own y,
        // which getFloorY also returns.
        this.center = new class_243(triggerPos.method_10263() + 0.5, triggerPos.method_10264(), triggerPos.method_10260() + 0.5);
        this.health = definition.health();
        this.cooldown = definition.attackInterval();
        for (String attack : definition.attacks()) {
            // Every id in definition.attacks() must be a key of ATTACKS: for an unknown id, get
            // returns null and calling apply on it throws, so construction fails.
            attacks.add(ATTACKS.get(attack).apply(attack));
        }
        // Created here, but the boss is first passed to method_8649 in start.
        this.boss = new CsBossEntity(ModEntities.CSBOSS, level);
    }

    /** Takes in the players inside the arena, brings out the boss and switches the arena to battle. */
    void start() {
        // Only players in this level at start time join. Anyone entering the arena later is never
        // added.
        for (class_3222 player : level.method_18456()) {
            if (player.method_5805() && !player.method_7325() && inArena(player)) {
                ParticipantState state = new ParticipantState();
                state.startPos = player.method_19538();
                participants.put(player.method_5667(), state);
                ObjectivesManager.onBossStart(player);
            }
        }
        boss.setSessionId(id);
        boss.setSpecies(definition.species());
        boss.method_5808(center.field_1352, center.field_1351 + 1.0, center.field_1350, 0.0F, 0.0F);
        level.method_8649(boss);
        // The scan rounds playerRadius up to whole blocks: a radius of 2.5 gives half 3, a 7×7×7
        // box around the trigger, slightly wider than the cube inArena checks.
        int half = (int) Math.ceil(definition.playerRadius());
        for (class_2338 pos : class_2338.method_10097(triggerPos.method_10069(-half, -half, -half), triggerPos.method_10069(half, half, half))) {
            class_2680 state = level.method_8320(pos);
            if (state.method_26204() instanceof BattleReactiveBlock reactive && reactive.isReactive(state)) {
                reactiveBlocks.add(pos.method_10062());
                reactive.setBattleState(level, pos.method_10062(), state, true);
            }
        }
        setTriggerActive(true);
        tell("cobblesafari.csboss.start");
    }

    /** One server tick; true once the battle is over. */
    boolean tick() {
        // Health is checked before anything else, so a boss calmed to 0 ends as a win on the next
        // tick, even if every participant is gone by then.
        if (health <= 0) {
            end(true);
            return true;
        }
        for (Map.Entry<UUID, ParticipantState> entry : participants.entrySet()) {
            ParticipantState state = entry.getValue();
            // A UUID no longer found as a class_3222 in this level is marked discarded. Nothing
            // here clears that flag, so a returning player stays out of the fight.
            if (!(level.method_14190(entry.getKey()) instanceof class_3222 player)) {
                state.discarded = true;
                continue;
            }
            // &= makes a loss of method_5805 permanent for the battle: once alive is false, it
            // never turns true again.
            state.alive &= player.method_5805();
            // inRadius, by contrast, is recomputed every tick, so stepping back into the arena
            // puts the player back in the fight.
            state.inRadius = inArena(player);
        }
        // With no one left in the fight the battle is lost; end runs, and true tells the manager
        // to drop the session.
        if (aliveParticipants(level).isEmpty()) {
            end(false);
            return true;
        }
        // !attacks.isEmpty() is checked before get, so a definition with no attacks never attacks.
        // With attacks [a, b] and an interval of 40, a begins after 40 ticks and nextAttack
        // becomes 1; b begins 40 ticks later if canStart allows, then a again.
        if (--cooldown <= 0 && !attacks.isEmpty() && canStart(attacks.get(nextAttack))) {
            CsBossAttack attack = attacks.get(nextAttack);
            nextAttack = (nextAttack + 1) % attacks.size();
            attack.begin(level, this, boss);
            running.add(attack);
            cooldown = definition.attackInterval();
        }
        // Iterates a copy so finished attacks can be removed from running inside the loop. An
        // attack begun this tick also gets its first tick right away.
        for (CsBossAttack attack : List.copyOf(running)) {
            attack.tick(level, this, boss);
            if (attack.isDone()) {
                running.remove(attack);
            }
        }
        return false;
    }

    /** Alone, an attack waits for the previous one; together, only for one of its own category. */
    private boolean canStart(CsBossAttack next) {
        // && binds tighter than ||, so an empty running list always allows the start. Otherwise
        // the attack starts only with allowSimultaneousAttacks and no running attack of the same
        // category.
        return running.isEmpty() || definition.allowSimultaneousAttacks()
                && running.stream().noneMatch(attack -> attack.category() == next.category());
    }

    private boolean inArena(class_3222 player) {
        // The arena is a cube: each axis distance from the center must be at most playerRadius,
        // with y measured from the trigger's own y.
        double half = definition.playerRadius();
        return Math.abs(player.method_23317() - center.field_1352) <= half
                && Math.abs(player.method_23321() - center.field_1350) <= half
                && Math.abs(player.method_23318() - center.field_1351) <= half;
    }

    /** Heals the boss by a share of its health, up to full. */
    void heal(int percent) {
        // Uses integer math: with health 300 and percent 25, 300 * 25 / 100 = 75 is added, and the
        // total is capped at full health.
        health = Math.min(definition.health(), health + definition.health() * percent / 100);
    }

    /** A balm calms the boss by the definition's balm damage; calmed down to nothing, it is won. */
    void calm() {
        // Health may go below 0 here; tick notices the win on the next server tick.
        health -= definition.balmDamage();
        // The cry's sound id is built from the definition's species and played at the boss's
        // position.
        CsBossAttackLib.sound(level, boss.method_23317(), boss.method_23318(), boss.method_23321(),
                "cobblemon:pokemon." + definition.species() + ".cry", class_3419.field_15251, 1.5F, 1.0F);
    }

    /** Clears the battle away: boss, attack entities and minions, arena blocks and trigger. */
    void end(boolean won) {
        tell(won ? "cobblesafari.csboss.win" : "cobblesafari.csboss.loss");
        for (UUID uuid : participants.keySet()) {
            // A win is credited to every participant still found in the level, including those who
            // lost alive or left the arena.
            if (won && level.method_14190(uuid) instanceof class_3222 player) {
                ObjectivesManager.onBossWin(player);
            }
        }
        boss.method_31472();
        for (class_1297 entity : attackEntities) {
            entity.method_31472();
        }
        attackEntities.clear();
        // Running attacks are dropped without a final tick.
        running.clear();
        for (class_2338 pos : reactiveBlocks) {
            class_2680 state = level.method_8320(pos);
            // The block state is read again, so a position whose block was broken or replaced
            // during the battle is left alone.
            if (state.method_26204() instanceof BattleReactiveBlock reactive && reactive.isReactive(state)) {
                reactive.setBattleState(level, pos, state, false);
            }
        }
        setTriggerActive(false);
    }

    private void setTriggerActive(boolean active) {
        class_2680 state = level.method_8320(triggerPos);
        // If the trigger block is gone, nothing is set.
        if (state.method_26204() instanceof CsBossTriggerBlock) {
            level.method_8652(triggerPos, state.method_11657(CsBossTriggerBlock.ACTIVE, active), 3);
        }
    }

    private void tell(String key) {
        for (UUID uuid : participants.keySet()) {
            if (level.method_14190(uuid) instanceof class_3222 player) {
                player.method_43496(class_2561.method_43471(key));
            }
        }
    }

    boolean isAt(class_3218 level, class_2338 pos) {
        return this.level == level && triggerPos.equals(pos);
    }

    class_3218 level() {
        return level;
    }

    CsBossEntity boss() {
        return boss;
    }

    public int getId() {
        return id;
    }

    public CsBossDefinition getDefinition() {
        return definition;
    }

    /** The floor height: players stand here. */
    public int getFloorY() {
        return triggerPos.method_10264();
    }

    public class_243 getArenaCenter() {
        return center;
    }

    /** Half the side of the arena square, around its center. */
    public double getPlayerRadius() {
        return definition.playerRadius();
    }

    public Map<UUID, ParticipantState> getParticipants() {
        return participants;
    }

    /** Whether the player still takes part: alive, inside the arena and not gone. */
    boolean inFight(class_3222 player) {
        ParticipantState state = participants.get(player.method_5667());
        // method_5805 is checked again here because alive is updated only once per tick.
        return state != null && state.alive && state.inRadius && !state.discarded && player.method_5805();
    }

    /** The participants still in the fight. */
    public List<class_3222> aliveParticipants(class_3218 level) {
        // The result follows participants' join order. Players not found in the given level are
        // left out.
        List<class_3222> alive = new ArrayList<>();
        for (UUID uuid : participants.keySet()) {
            if (level.method_14190(uuid) instanceof class_3222 player && inFight(player)) {
                alive.add(player);
            }
        }
        return alive;
    }

    /** Keeps the entity to clear away when the battle ends. */
    public <T extends class_1297> T trackAttackEntity(T entity) {
        attackEntities.add(entity);
        // Returns the same entity so a spawn can be wrapped in one expression.
        return entity;
    }

    /** A minion of the definition's minion species, height blocks tall. */
    public CsBossMinionEntity spawnMinion(class_3218 level, class_243 pos, double height) {
        // Uses a setup that does nothing.
        return spawnMinion(level, pos, height, minion -> {
        });
    }

    public CsBossMinionEntity spawnMinion(class_3218 level, class_243 pos, double height, Consumer<CsBossMinionEntity> setup) {
        return spawnFixedMinion(level, pos, definition.effectiveMinionSpecie(), height, setup);
    }

    /** A minion of the given species; setup runs before it enters the level. */
    public CsBossMinionEntity spawnFixedMinion(class_3218 level, class_243 pos, String species, double height,
            Consumer<CsBossMinionEntity> setup) {
        CsBossMinionEntity minion = new CsBossMinionEntity(ModEntities.CSBOSS_MINION, level);
        minion.setSessionId(id);
        minion.setLook(species, (float) height);
        minion.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0F, 0.0F);
        // setup runs after the session id, look and position are set, so it can read or change
        // them, and before method_8649.
        setup.accept(minion);
        level.method_8649(minion);
        // Tracked, so end removes the minion along with the other attack entities.
        return trackAttackEntity(minion);
    }
}
