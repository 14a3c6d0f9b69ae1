// Stand-in for Cobblemon's ParticleStorm: a particle effect's emitter, placed at its emitter matrix
// in the client level; it lives while its source says so, then runs its despawn callback. Its
// particles are not drawn.
package com.cobblemon.mod.common.client.particle;

import com.bedrockk.molang.runtime.MoLangRuntime;
import com.cobblemon.mod.common.client.render.MatrixWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3999;
import net.minecraft.class_638;
import net.minecraft.class_703;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class ParticleStorm extends class_703 {
    private final Function0<Boolean> sourceAlive;
    private final Function0<Unit> onDespawn;
    private final MoLangRuntime runtime;

    public ParticleStorm(BedrockParticleEffect effect, MatrixWrapper emitterSpaceMatrix, MatrixWrapper attachedMatrix, class_638 level,
                         Function0<class_243> sourceVelocity, Function0<Boolean> sourceAlive, Function0<Boolean> sourceVisible,
                         @Nullable Function0<class_243> targetPos, Function0<Unit> onDespawn, Function0<?> particleColor,
                         MoLangRuntime runtime, @Nullable class_1297 entity) {
        // Only the emitter matrix's position, the liveness check, the despawn callback and the
        // runtime are kept; Cobblemon's storm also uses the other arguments, such as velocity,
        // visibility, target and colour.
        this(level, emitterSpaceMatrix.getMatrix().getTranslation(new Vector3f()), sourceAlive, onDespawn, runtime);
    }

    private ParticleStorm(class_638 level, Vector3f at, Function0<Boolean> sourceAlive, Function0<Unit> onDespawn, MoLangRuntime runtime) {
        super(level, at.x, at.y, at.z);
        this.sourceAlive = sourceAlive;
        this.onDespawn = onDespawn;
        this.runtime = runtime;
    }

    public MoLangRuntime getRuntime() {
        return runtime;
    }

    public void spawn() {
        class_310.method_1551().field_1713.method_3058(this);
    }

    @Override
    public void method_3070() {
        if (!sourceAlive.invoke()) {
            method_3085();
            onDespawn.invoke();
        }
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }
}
