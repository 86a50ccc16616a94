/*
 * Drives the licence gate through chat commands on one client started without a saved config,
 * reading the reply lines and checking that seed setting and the render and HUD hooks stay off
 * while not logged in. LicenseServer is started only inside the test that needs a refusal and
 * stopped in finally, so the other tests find nothing on the port.
 */
package telvarel.seedcrackerX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import licenseserver.LicenseServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import telvarel.seedcrackerX.command.DxCommand;
import telvarel.seedcrackerX.command.SeedCommand;
import telvarel.seedcrackerX.config.Config;
import telvarel.seedcrackerX.util.LicenseManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.ShapeRenderer;

/** The licence server stand-in always refuses; nothing here passes the check. */
class LicenseTest {
    /**
     * URI.getPort gives -1 when API_BASE names no explicit port.
     */
    static int port() {
        return URI.create(LicenseManager.API_BASE).getPort();
    }

    @BeforeAll
    static void start() {
        Game.start("overworld", 0, 64, 0, null);
    }

    @Test
    void refusedLoginKeepsTheOtherCommandsLocked() throws Exception {
        HttpServer server = LicenseServer.start(port());
        try {
            Main.send("/os 登录 abc");
            assertTrue(Game.tickUntil(() -> Game.lastChat().contains("登录失败")));
            assertEquals("[RED] 登录失败：卡密无效", Game.lastChat());
        } finally {
            server.stop(0);
        }
        // After the refusal the manager must stay logged out, and /os sz 1 must answer in red
        // without setting activeSeed.
        assertFalse(LicenseManager.INSTANCE.isLoggedIn());

        Main.send("/os sz 1");
        assertTrue(Game.lastChat().startsWith("[RED] "));
        assertNotEquals(1L, Config.get().activeSeed);
    }

    @Test
    void loginWithNoServerCannotConnect() {
        Main.send("/os 登录 abc");
        assertTrue(Game.tickUntil(() -> Game.lastChat().contains("登录失败")));
        assertEquals("[RED] 登录失败：无法连接验证服务器，请检查网络", Game.lastChat());
    }

    @Test
    void loginWithoutAKeyShowsTheUsage() {
        Main.send("/os 登录");
        assertEquals("[YELLOW] 用法：/os 登录 <卡密>", Game.lastChat());
        int before = Game.chat().size();
        // A key of only spaces must also give the usage, as exactly one new chat line.
        Main.send("/os 登录    ");
        assertEquals(before + 1, Game.chat().size());
        assertEquals("[YELLOW] 用法：/os 登录 <卡密>", Game.lastChat());
    }

    @Test
    void savedKeyStaysWhenTheServerCannotBeReached() {
        // With nothing listening, twenty ticks after init() the saved key must still be there and
        // no invalidation line may appear.
        Config.get().licenseKey = "saved-key";
        Config.get().licenseExpire = 1L;
        LicenseManager.INSTANCE.init();
        Main.tick(20);
        assertEquals("saved-key", Config.get().licenseKey);
        assertFalse(LicenseManager.INSTANCE.isLoggedIn());
        assertFalse(Game.chat().stream().anyMatch(line -> line.contains("卡密已失效")));
    }

    @Test
    void theHooksStayLockedToo() throws Exception {
        // Game.run builds commands as the mod does, licence check included, so these run locked;
        // with active set, a frame must then show no box, HUD text or overlay.
        Game.run(new SeedCommand(), "sz 123456789");
        Game.run(new DxCommand(), "dx 沙漠");
        Config.get().active = true;
        Main.tick(10);
        GuiGraphicsExtractor hud = Main.frame();
        assertTrue(ShapeRenderer.DRAWN.isEmpty());
        assertTrue(hud.texts.isEmpty());
        assertNull(Minecraft.getInstance().gui.overlayMessage);
    }
}
