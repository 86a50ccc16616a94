/*
 * Defines the dx guidance command, which maps Chinese structure and biome names onto
 * GuidanceManager target kinds. Structure names go to setStructureTarget. Biome names go to
 * setBiomeTarget together with the biome set and display label that GuidanceManager derives from
 * the kind. The off literal clears guidance. Several literals are aliases that resolve to the same
 * kind, and every handler returns 0.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.guidance.GuidanceManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

/**
 * /dx - 区域指引命令。用法：/dx 海底神殿 | /dx 沙漠 | /dx off
 */
public class DxCommand extends ClientCommand {

    @Override
    public String getName() {
        return "dx";
    }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        // off is the only branch here that sends feedback itself. Setting a structure or biome
        // target prints nothing from this class.
        builder.then(ClientCommands.literal("off").executes(ctx -> stop()));
        // All structure literals pass the same fixed value 2 to setStructureTarget, and the biome
        // helper passes the same value to setBiomeTarget.
        builder.then(ClientCommands.literal("海底神殿").executes(ctx -> structure(GuidanceManager.TargetKind.MONUMENT)));
        builder.then(ClientCommands.literal("沙漠神殿").executes(ctx -> structure(GuidanceManager.TargetKind.DESERT_PYRAMID)));
        builder.then(ClientCommands.literal("女巫小屋").executes(ctx -> structure(GuidanceManager.TargetKind.SWAMP_HUT)));
        builder.then(ClientCommands.literal("丛林神庙").executes(ctx -> structure(GuidanceManager.TargetKind.JUNGLE_PYRAMID)));
        builder.then(ClientCommands.literal("雪屋").executes(ctx -> structure(GuidanceManager.TargetKind.IGLOO)));
        builder.then(ClientCommands.literal("掠夺者哨塔").executes(ctx -> structure(GuidanceManager.TargetKind.OUTPOST)));
        builder.then(ClientCommands.literal("沉船").executes(ctx -> structure(GuidanceManager.TargetKind.SHIPWRECK)));
        builder.then(ClientCommands.literal("埋藏的宝藏").executes(ctx -> structure(GuidanceManager.TargetKind.BURIED_TREASURE)));
        builder.then(ClientCommands.literal("试炼密室").executes(ctx -> structure(GuidanceManager.TargetKind.TRIAL_CHAMBERS)));
        builder.then(ClientCommands.literal("末地城").executes(ctx -> structure(GuidanceManager.TargetKind.END_CITY)));

        // 雪地 and 雪原 are aliases, and both select BIOME_SNOWY.
        builder.then(ClientCommands.literal("雪地").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_SNOWY)));
        builder.then(ClientCommands.literal("雪原").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_SNOWY)));
        // 山脉 and 高山 both select BIOME_MOUNTAIN, and the next two literals likewise both select
        // BIOME_CLAY.
        builder.then(ClientCommands.literal("山脉").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_MOUNTAIN)));
        builder.then(ClientCommands.literal("高山").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_MOUNTAIN)));
        builder.then(ClientCommands.literal("黏土山").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_CLAY)));
        builder.then(ClientCommands.literal("恶地").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_CLAY)));
        builder.then(ClientCommands.literal("蘑菇岛").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_MUSHROOM)));
        builder.then(ClientCommands.literal("沼泽").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_SWAMP)));
        // Although it sits among the biome entries, 村庄 goes through structure with VILLAGE, not
        // through biome.
        builder.then(ClientCommands.literal("村庄").executes(ctx -> structure(GuidanceManager.TargetKind.VILLAGE)));
        builder.then(ClientCommands.literal("沙漠").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_DESERT)));
        builder.then(ClientCommands.literal("丛林").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_JUNGLE)));
        // 草原 and 稀树草原 both select BIOME_SAVANNA, just as 冰刺 and 冰刺之地 below both select BIOME_ICE.
        builder.then(ClientCommands.literal("草原").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_SAVANNA)));
        builder.then(ClientCommands.literal("稀树草原").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_SAVANNA)));
        builder.then(ClientCommands.literal("森林").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_FOREST)));
        builder.then(ClientCommands.literal("平原").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_PLAINS)));
        builder.then(ClientCommands.literal("海洋").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_OCEAN)));
        builder.then(ClientCommands.literal("河流").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_RIVER)));
        builder.then(ClientCommands.literal("针叶林").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_TAIGA)));
        builder.then(ClientCommands.literal("冰刺").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_ICE)));
        builder.then(ClientCommands.literal("冰刺之地").executes(ctx -> biome(GuidanceManager.TargetKind.BIOME_ICE)));
    }

    private int structure(GuidanceManager.TargetKind kind) {
        GuidanceManager.INSTANCE.setStructureTarget(kind, 2);
        return 0;
    }

    private int biome(GuidanceManager.TargetKind kind) {
        // Biome set and label are both looked up from kind at execution time, so a kind added here
        // needs matching entries in biomesForKind and labelFor.
        GuidanceManager.INSTANCE.setBiomeTarget(kind, GuidanceManager.biomesForKind(kind), GuidanceManager.labelFor(kind), 2);
        return 0;
    }

    private int stop() {
        GuidanceManager.INSTANCE.clear();
        sendFeedback("[指引] 已关闭指引。", ChatFormatting.YELLOW);
        return 0;
    }
}
