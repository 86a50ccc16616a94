/*
 * Every tenth client tick while the mod is active, builds a one-line progress summary from
 * SeedCracker's data storage and shows it in the overlay through Compat. It reports collected bits
 * against wanted bits and the count of base seed data entries. While the TimeMachine runs, it also
 * shows the count for its furthest stage reached.
 */
package telvarel.seedcrackerX.util;

import telvarel.seedcrackerX.SeedCracker;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.cracker.storage.DataStorage;
import telvarel.seedcrackerX.cracker.storage.TimeMachine;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * 进度显示器 - 在游戏内显示破解进度
 */
public class ProgressDisplay {
    
    /**
     * Counts only ticks that pass the player and active checks. The post-increment shows the first
     * such tick at once, then every tenth one (0, 10, 20...).
     */
    private static int tickCounter = 0;
    
    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || mc.gui == null) {
            return;
        }
        
        if (!Config.get().active) {
            return;
        }
        
        // 每10 tick更新一次(减少频率)
        if (tickCounter++ % 10 != 0) {
            return;
        }
        
        DataStorage storage = SeedCracker.get().getDataStorage();
        TimeMachine tm = storage.getTimeMachine();
        
        // 获取进度信息
        int baseBits = (int) storage.getBaseBits();
        int wantedBits = (int) storage.getWantedBits();
        int dataCount = storage.baseSeedData.size();
        
        // 构建显示消息
        StringBuilder sb = new StringBuilder();
        // The § codes color the text: b aqua, f white, a green, 7 gray, e yellow.
        sb.append("§b[SCX] §f收集: §a").append(baseBits).append("/").append(wantedBits).append("§f位 §7(").append(dataCount).append("个数据)");
        
        // 如果正在运行TimeMachine,显示找到的种子数
        if (tm.isRunning) {
            // Stages are checked from final to earliest, so only the furthest result shows.
            // pillarSeeds is the only one tested for null rather than emptiness.
            if (!tm.worldSeeds.isEmpty()) {
                sb.append(" §a| 找到世界种子: ").append(tm.worldSeeds.size());
            } else if (!tm.structureSeeds.isEmpty()) {
                sb.append(" §e| 结构种子: ").append(tm.structureSeeds.size());
            } else if (tm.pillarSeeds != null) {
                sb.append(" §e| 柱种子: ").append(tm.pillarSeeds.size());
            } else {
                sb.append(" §e| 搜索中...");
            }
        }
        
        // 显示在屏幕上(叠加消息,不干扰聊天)
        Compat.setOverlayMessage(Component.literal(sb.toString()), false);
    }
}
