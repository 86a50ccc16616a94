/*
 * Implements the ks command, which turns seed cracking on and reports progress. The first
 * activation resets SeedCracker. Every run then marks the config active, switches rendering to
 * XRAY if it was off, and saves. Finally it sends a started or already-running line, then base,
 * wanted and lifting bit counts from DataStorage, then a hint.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.SeedCracker;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.cracker.storage.DataStorage;
import telvarel.seedcrackerX.util.Log;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

public class KickstartCommand extends ClientCommand {

    @Override
    public String getName() {
        return "ks";
    }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        builder.executes(ctx -> kickstart());
    }

    private int kickstart() {
        Config config = Config.get();
        // The active flag is read before it is set, so running ks again while active neither
        // resets SeedCracker nor repeats the started message.
        boolean wasInactive = !config.active;

        if (wasInactive) {
            SeedCracker.get().reset();
        }

        config.active = true;
        // Only the OFF mode is replaced. Any other render mode the user chose is kept.
        if (config.render == Config.RenderType.OFF) {
            config.render = Config.RenderType.XRAY;
        }
        Config.save();

        DataStorage storage = SeedCracker.get().getDataStorage();
        // The bit counts are truncated to int for display.
        int baseBits = (int) storage.getBaseBits();
        int wantedBits = (int) storage.getWantedBits();
        int liftingBits = (int) storage.getLiftingBits();

        if (wasInactive) {
            sendFeedback(Log.translate("ks.started"), ChatFormatting.GREEN);
        } else {
            sendFeedback(Log.translate("ks.alreadyRunning"), ChatFormatting.YELLOW);
        }

        // Placeholders are plain text replacements, not format specifiers. With base 20 and wanted
        // 32, %s1 becomes 20 and %s2 becomes 32.
        String progressMsg = Log.translate("ks.progress")
                .replace("%s1", String.valueOf(baseBits))
                .replace("%s2", String.valueOf(wantedBits));
        sendFeedback(progressMsg, ChatFormatting.AQUA);

        String liftingMsg = Log.translate("ks.lifting")
                .replace("%s1", String.valueOf(liftingBits));
        sendFeedback(liftingMsg, ChatFormatting.AQUA);

        sendFeedback(Log.translate("ks.hint"), ChatFormatting.GRAY);

        return 0;
    }
}
