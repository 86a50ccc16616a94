package telvarel.seedcrackerX;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import telvarel.seedcrackerX.command.ClientCommand;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

/** Starts the game client with the mod, as the example does, in a config folder of its own. */
final class Game {
    static Path configDir;

    static Minecraft start(String dimension, double x, double y, double z, String configJson) {
        try {
            configDir = Files.createTempDirectory("config");
            if (configJson != null) Files.writeString(configDir.resolve("telvarel.json"), configJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("fabric.configDir", configDir.toString());
        return Main.start(x, y, z, dimension);
    }

    /** Runs a command line on a dispatcher of its own: behind the licence check, as the mod's node is built. */
    static void run(ClientCommand command, String line) throws CommandSyntaxException {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        LiteralArgumentBuilder<FabricClientCommandSource> node = ClientCommands.literal(command.getName());
        command.build(node);
        dispatcher.register(node);
        dispatcher.execute(line, null);
    }

    static List<String> chat() {
        return Minecraft.getInstance().getChatListener().messages.stream().map(Component::toString).toList();
    }

    static String lastChat() {
        List<String> chat = chat();
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1);
    }

    static String savedConfig() throws IOException {
        return Files.readString(configDir.resolve("telvarel.json"));
    }

    /** Ticks the client until the condition holds, for at most ten seconds. */
    static boolean tickUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Main.tick(1);
        return condition.getAsBoolean();
    }
}
