/*
 * Checks what the mod does at client start with a licence key saved in its config, against the
 * server LicenseServer starts on the port taken from LicenseManager.API_BASE; the server is up
 * before Game.start so the start-up re-check can reach it.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import licenseserver.LicenseServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

class LicenseStartTest {
    static final String PROMPT = "[RED] 未登录卡密，模组功能已锁定：请使用 /os 登录 <卡密>";
    static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        server = LicenseServer.start(LicenseTest.port());
        Game.start("overworld", 0, 64, 0, "{\"licenseKey\": \"old-key\", \"licenseExpire\": 1}");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void savedKeyIsReverifiedAtStartAndClearedOnRefusal() throws Exception {
        assertTrue(Game.tickUntil(() -> Game.chat().contains("[RED] 卡密已失效（卡密无效），请重新使用 /os 登录 <卡密>")));
        assertTrue(Game.savedConfig().contains("\"licenseKey\": \"\""));
    }

    @Test
    void joiningAWorldPromptsSixtyTicksLater() {
        Minecraft mc = Minecraft.getInstance();
        mc.joinWorld(mc.level, mc.player);
        long before = Game.chat().stream().filter(PROMPT::equals).count();
        // Counts are taken relative to earlier prompts: fifty-nine ticks after the join nothing
        // new may appear, and one tick later exactly one, which pins the delay at sixty ticks.
        Main.tick(59);
        assertEquals(before, Game.chat().stream().filter(PROMPT::equals).count());
        Main.tick(1);
        assertEquals(before + 1, Game.chat().stream().filter(PROMPT::equals).count());
    }
}
