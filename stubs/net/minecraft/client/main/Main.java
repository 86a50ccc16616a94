// Stand-in for the game client's main (the host game is not rebuilt here). It builds the stand-in client and a flat
// world (player position and dimension from the arguments), loads the client entrypoints from fabric.mod.json,
// fires command registration and world join, then reads lines: one starting with / runs as a client command, as
// chat would; one ending in a tab lists its Tab completions. After each line it runs 20 ticks and one frame and
// prints what the mod showed. Its steps are plain methods that tests can call too.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Main {
    public static Minecraft start(double x, double y, double z, String dimension) {
        Minecraft mc = new Minecraft();
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        ClientCommandInternals.finalizeInit();
        Level level = new Level(switch (dimension) {
            case "the_nether" -> Level.NETHER;
            case "the_end" -> Level.END;
            default -> Level.OVERWORLD;
        });
        mc.joinWorld(level, new Player(x, y, z));
        return mc;
    }

    /** Sends one line as chat would: a command runs on the client. */
    public static void send(String line) {
        if (line.startsWith("/")) ClientCommandInternals.executeCommand(line.substring(1));
    }

    /** Runs client ticks at the game's pace, 20 a second. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Minecraft.getInstance().tick();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Renders one frame: the boxes drawn land in ShapeRenderer.DRAWN, the HUD in the returned graphics. */
    public static GuiGraphicsExtractor frame() {
        ShapeRenderer.DRAWN.clear();
        WorldRenderEvents.LAST.invoker().onLast(renderContext());
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        HudRenderCallback.EVENT.invoker().onHudRender(hud, 0F);
        return hud;
    }

    public static WorldRenderContext renderContext() {
        return new WorldRenderContext() {
            @Override
            public GameRenderer gameRenderer() {
                return Minecraft.getInstance().gameRenderer;
            }

            @Override
            public PoseStack matrixStack() {
                return new PoseStack();
            }

            @Override
            public MultiBufferSource consumers() {
                return type -> null;
            }
        };
    }

    public static void main(String[] args) throws IOException {
        Minecraft mc = start(arg(args, 0, 0), arg(args, 1, -40), arg(args, 2, 0), args.length > 3 ? args[3] : "overworld");
        System.out.println("Client started in " + mc.level.dimension().identifier() + " at " + mc.player.blockPosition()
                + ". Type /os … (a line ending in a tab lists completions).");
        List<Component> chat = mc.getChatListener().messages;
        int chatShown = 0;
        Component overlayShown = null;
        Screen screenShown = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.endsWith("\t")) {
                System.out.println("[tab] " + ClientCommandInternals.suggest(line.substring(1, line.length() - 1)));
                continue;
            }
            send(line);
            tick(20);
            GuiGraphicsExtractor hud = frame();
            while (chatShown < chat.size()) System.out.println("[chat] " + chat.get(chatShown++));
            if (mc.gui.overlayMessage != overlayShown) System.out.println("[overlay] " + (overlayShown = mc.gui.overlayMessage).getString());
            hud.texts.forEach(text -> System.out.println("[hud] " + text));
            if (mc.screen != screenShown && (screenShown = mc.screen) instanceof ClothConfigScreen screen) {
                System.out.println("[screen] " + screen.getTitle().getString());
                screen.getEntries().forEach(entry -> System.out.println("[screen]   " + entry));
            }
            if (!ShapeRenderer.DRAWN.isEmpty()) {
                System.out.println("[boxes] " + ShapeRenderer.DRAWN.size() + " drawn, the first: " + ShapeRenderer.DRAWN.get(0));
            }
        }
    }

    private static double arg(String[] args, int index, double fallback) {
        return args.length > index ? Double.parseDouble(args[index]) : fallback;
    }
}
