// Stand-in for the Minecraft client (host game, not rebuilt here): the player, the world, chat, overlay and screen,
// and a tick that runs queued work, counts effects down and fires the client tick event.
package net.minecraft.client;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public Player player;
    public Level level;
    public Screen screen;
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    public final Options options = new Options();
    private final ChatListener chatListener = new ChatListener();
    private final User user = new User(UUID.nameUUIDFromBytes("Player".getBytes()));
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public ChatListener getChatListener() {
        return chatListener;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public User getUser() {
        return user;
    }

    /** Enters a world as the given player and fires the join event. */
    public void joinWorld(Level level, Player player) {
        this.level = level;
        this.player = player;
        this.connection = new ClientPacketListener();
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, this);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (player != null) player.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
