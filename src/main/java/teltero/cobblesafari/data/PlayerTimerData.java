/*
 * Holds the countdown of one player in one timer scope and converts it to and from NBT. The scope,
 * parent scope id and origin are fixed at construction, while the remaining ticks and the active
 * flag change through setters. save writes the origin only as a complete position and dimension
 * pair, so load restores both or neither. The scope is saved as its TimerScope key() text and
 * rebuilt with TimerScope.parse.
 */
package teltero.cobblesafari.data;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * One player's timer for one scope: the time left, whether it runs, where the player came from and
 * the scope (a key) it was opened from.
 */
public final class PlayerTimerData {

    private final TimerScope scope;
    private int remainingTicks;
    /**
     * Not a constructor argument, so a new timer starts inactive; load sets it from the tag.
     */
    private boolean active;
    @Nullable
    private final String parentScopeId;
    @Nullable
    private final class_2338 originPos;
    @Nullable
    private final class_5321<class_1937> originDimension;

    public PlayerTimerData(TimerScope scope, int remainingTicks, @Nullable String parentScopeId,
                           @Nullable class_2338 originPos, @Nullable class_5321<class_1937> originDimension) {
        this.scope = scope;
        this.remainingTicks = remainingTicks;
        this.parentScopeId = parentScopeId;
        this.originPos = originPos;
        this.originDimension = originDimension;
    }

    public TimerScope scope() {
        return scope;
    }

    public String getDimensionId() {
        return scope.dimensionId();
    }

    public int getRemainingTicks() {
        return remainingTicks;
    }

    public void setRemainingTicks(int remainingTicks) {
        // Stored as given, with no clamping at zero.
        this.remainingTicks = remainingTicks;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The key of the scope this one was opened from, or null for a root session. */
    @Nullable
    public String getParentScopeId() {
        return parentScopeId;
    }

    @Nullable
    public class_2338 getOriginPos() {
        return originPos;
    }

    @Nullable
    public class_5321<class_1937> getOriginDimension() {
        return originDimension;
    }

    public class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("Scope", scope.key());
        tag.method_10569("Remaining", remainingTicks);
        tag.method_10556("Active", active);
        if (parentScopeId != null) {
            tag.method_10582("Parent", parentScopeId);
        }
        // A position without a dimension, or a dimension without a position, is not written, so
        // load never sees half an origin.
        if (originPos != null && originDimension != null) {
            tag.method_10544("OriginPos", originPos.method_10063());
            tag.method_10582("OriginDimension", originDimension.method_29177().toString());
        }
        return tag;
    }

    public static PlayerTimerData load(class_2487 tag) {
        // Always read, but used only when OriginDimension is present.
        class_2338 origin = class_2338.method_10092(tag.method_10537("OriginPos"));
        // A missing tag, or text that method_12829 returns null for, leaves dimension null, and
        // then both origin fields load as null.
        class_2960 dimension = tag.method_10545("OriginDimension") ? class_2960.method_12829(tag.method_10558("OriginDimension")) : null;
        // The scope comes back through TimerScope.parse of the saved key, and Parent is null when
        // its tag is absent.
        PlayerTimerData data = new PlayerTimerData(TimerScope.parse(tag.method_10558("Scope")), tag.method_10550("Remaining"),
                tag.method_10545("Parent") ? tag.method_10558("Parent") : null, dimension == null ? null : origin,
                dimension == null ? null : class_5321.method_29179(class_7924.field_41223, dimension));
        data.active = tag.method_10577("Active");
        return data;
    }
}
