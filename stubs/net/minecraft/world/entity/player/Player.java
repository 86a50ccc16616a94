// Stand-in for Minecraft's Player (host game, not rebuilt here): a position, a view direction and effects that
// count down each tick.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public class Player {
    public double x;
    public double y;
    public double z;
    /** Yaw and pitch in degrees, as the game keeps them (yaw 0 looks toward +z). */
    public float yRot;
    public float xRot;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    public Player(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
