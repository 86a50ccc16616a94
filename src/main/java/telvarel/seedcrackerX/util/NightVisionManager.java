/*
 * Keeps a hidden night-vision effect on the local player while the nightVision flag in Config is
 * set. setEnabled stores the flag and applies or removes the effect at once, and onClientTick
 * renews the effect whenever it is missing or running low.
 */
package telvarel.seedcrackerX.util;

import telvarel.seedcrackerX.config.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * 夜视开关管理器。
 *
 * 原理：给玩家加一个隐藏的夜视效果（6000 ticks），剩余时间不足时自动续上，
 * 游戏自己会渲染满亮度。
 *
 * 开关状态存在配置（{@link Config#nightVision}）里，重启后保持。
 */
public class NightVisionManager {

	public static final NightVisionManager INSTANCE = new NightVisionManager();

	/** 每次施加的效果时长：6000 ticks（5 分钟）。 */
	private static final int DURATION_TICKS = 6000;
	/** 剩余不足该 tick 数时刷新，确保效果不会中断。 */
	private static final int REFRESH_THRESHOLD_TICKS = 200;

	private NightVisionManager() {}

	public boolean isEnabled() {
		return Config.get().nightVision;
	}

	public void setEnabled(boolean enabled) {
		Config.get().nightVision = enabled;
		Config.save();
		// With no player yet, only the flag changes, and onClientTick adds the effect once a
		// player exists.
		Player player = Minecraft.getInstance().player;
		if (player != null) {
			if (enabled) {
				apply(player);
			} else {
				player.removeEffect(MobEffects.NIGHT_VISION);
			}
		}
	}

	/** 切换并返回新状态。 */
	public boolean toggle() {
		boolean enabled = !isEnabled();
		setEnabled(enabled);
		return enabled;
	}

	private void apply(Player player) {
		player.addEffect(new MobEffectInstance(
			MobEffects.NIGHT_VISION, DURATION_TICKS,
			0,                  // amplifier
			false, false, false // ambient, visible, icon — 全部隐藏
		));
	}

	/** 每客户端 tick 调用。 */
	public void onClientTick(Minecraft mc) {
		// When disabled, nothing is touched here; removal happens only in setEnabled.
		if (!isEnabled() || mc.player == null || mc.level == null) {
			return;
		}
		MobEffectInstance current = mc.player.getEffect(MobEffects.NIGHT_VISION);
		// With a 200-tick margin, a 6000-tick effect is renewed about every 5800 ticks. An effect
		// removed by any means is added back on the next tick.
		if (current == null || current.getDuration() < REFRESH_THRESHOLD_TICKS) {
			apply(mc.player);
		}
	}
}
