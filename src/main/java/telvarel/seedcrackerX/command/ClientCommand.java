/*
 * Base class for client commands that are mounted under the os root literal. A subclass supplies a
 * name and fills in its literal through build. register then attaches that literal under os, and
 * it adds a login requirement unless requiresLogin is overridden to return false.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.util.Compat;
import telvarel.seedcrackerX.util.LicenseManager;
import telvarel.seedcrackerX.util.Log;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public abstract class ClientCommand {

    /**
     * Any exception while building or sending the message is swallowed, so feedback is silently
     * dropped instead of failing the command.
     */
    public static void sendFeedback(String message, ChatFormatting color) {
        try {
            Component text = Component.literal(message).withStyle(color);
            Compat.sendSystemMessage(text);
        } catch (Exception ignored) {
        }
    }

    public abstract String getName();

    public abstract void build(LiteralArgumentBuilder<FabricClientCommandSource> builder);

    /**
     * Defaults to true, so a subclass becomes usable without login only by overriding this.
     */
    public boolean requiresLogin() {
        return true;
    }

    public final void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        LiteralArgumentBuilder<FabricClientCommandSource> literal = ClientCommands.literal(getName());
        // Subcommands are added before requires, and the requirement sits on this literal, so when
        // not logged in the whole subtree, subcommands included, is unavailable.
        build(literal);

        if (this.requiresLogin()) {
            // 普通指令：需已登录才可使用。
            literal.requires(source -> LicenseManager.INSTANCE.isLoggedIn());
        }

        // The bare os node has no requirement and always returns 1. It logs a login hint when not
        // logged in, and a usage hint otherwise.
        LiteralArgumentBuilder<FabricClientCommandSource> seedCrackerRootCommand = ClientCommands.literal("os")
                .executes(ctx -> {
                    if (!LicenseManager.INSTANCE.isLoggedIn()) {
                        Log.error("请先使用 /os 登录 <卡密> 登录后再使用本模组");
                    } else {
                        Log.error("错误：请输入有效的指令，例如 /os ks 开始反推 或 /os sz 种子 设置矿物透视");
                    }
                    return 1;
                });

        // Every subclass registers its own os root. Brigadier merges literal nodes with the same
        // name, so all commands end up as children of a single os node.
        dispatcher.register(seedCrackerRootCommand.then(literal));
    }
}
