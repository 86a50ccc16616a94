/*
 * Registers a client command that, with no argument, shows either the license status line or a
 * usage hint, and with an argument passes the card key to LicenseManager to log in. It overrides
 * requiresLogin to false.
 */
package telvarel.seedcrackerX.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import telvarel.seedcrackerX.util.LicenseManager;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;

public class LoginCommand extends ClientCommand {

    @Override
    public String getName() {
        return "登录";
    }

    @Override
    public boolean requiresLogin() {
        return false; // 不需要先登录才能执行
    }

    @Override
    public void build(LiteralArgumentBuilder<FabricClientCommandSource> builder) {
        // 无参数 → 显示登录状态
        builder.executes(context -> {
            // Which message appears depends only on LicenseManager's current state, so running the
            // command again right after a login shows the new status.
            if (LicenseManager.INSTANCE.isLoggedIn()) {
                sendFeedback("当前登录状态：" + LicenseManager.INSTANCE.statusLine(), ChatFormatting.AQUA);
            } else {
                sendFeedback("用法：/os 登录 <卡密>", ChatFormatting.YELLOW);
            }
            return 1;
        });
        // 带参数 → 登录，greedyString 允许卡密里有空格
        builder.then(ClientCommands.argument("卡密", StringArgumentType.greedyString())
                .executes(context -> {
                    // The whole rest of the input, spaces included, is passed as one key. This
                    // command prints nothing itself, so any success or error message must come
                    // from LicenseManager.login.
                    LicenseManager.INSTANCE.login(StringArgumentType.getString(context, "卡密"));
                    return 1;
                }));
    }
}
