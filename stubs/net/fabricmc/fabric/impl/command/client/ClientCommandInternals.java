// Stand-in for Fabric API's client command handling (not served here): builds the dispatcher through the
// registration callback, runs typed command lines (a syntax error shows in red) and completes them for Tab.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ClientCommandInternals {
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() { };
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    public static void finalizeInit() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher);
    }

    public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        return dispatcher;
    }

    /** Runs a command line typed without its slash. */
    public static void executeCommand(String command) {
        try {
            dispatcher.execute(command, SOURCE);
        } catch (CommandSyntaxException e) {
            Minecraft.getInstance().getChatListener().handleSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED), false);
        }
    }

    public static List<String> suggest(String command) {
        return dispatcher.getCompletionSuggestions(dispatcher.parse(command, SOURCE)).join().getList().stream().map(Suggestion::getText).toList();
    }
}
