package telvarel.seedcrackerX.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;

/**
 * Runtime compat layer between newer Minecraft versions (members moved onto Gui)
 * and older ones. Resolved reflectively once at class load.
 *
 * <ul>
 *   <li>ChatListener: Gui.chatListener() (new) vs Minecraft.getChatListener() (old)</li>
 *   <li>Screen field: Gui.screen() (new) vs Minecraft.screen (old)</li>
 *   <li>Screen setter: Gui.setScreen(Screen) (new) vs Minecraft.setScreen(Screen) (old)</li>
 *   <li>Overlay msg:   Gui.hud.setOverlayMessage (new) vs Gui.setOverlayMessage (old)</li>
 *   <li>Main camera:  renderer.mainCamera() (new) vs renderer.getMainCamera() (old)</li>
 * </ul>
 *
 * All fields/methods are cached as {@link MethodHandle}s and invoked via {@code invokeExact}.
 */
public class Compat {
	private static final MethodHandle CHAT_LISTENER;
	private static final MethodHandle GET_SCREEN;
	private static final MethodHandle SET_SCREEN;
	private static final MethodHandle OVERLAY_TARGET;
	private static final MethodHandle SET_OVERLAY;
	private static final MethodHandle MAIN_CAMERA;

	static {
		try {
			CHAT_LISTENER = resolveChatListener();
			GET_SCREEN = resolveGetScreen();
			SET_SCREEN = resolveSetScreen();
			Object[] overlay = resolveOverlay();
			OVERLAY_TARGET = (MethodHandle) overlay[0];
			SET_OVERLAY = (MethodHandle) overlay[1];
			MAIN_CAMERA = resolveMainCamera();
		} catch (Throwable t) {
			throw new ExceptionInInitializerError(t);
		}
	}

	private static MethodHandle resolveChatListener() throws Throwable {
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		Class<?> guiClass = Class.forName("net.minecraft.client.gui.Gui");

		try {
			// New: Minecraft -> Gui.chatListener() : ChatListener
			MethodHandle guiChat = lookup.unreflect(guiClass.getMethod("chatListener"))
				.asType(MethodType.methodType(ChatListener.class, Object.class));
			MethodHandle guiGetter = guiGetter(lookup, guiClass);
			return MethodHandles.filterReturnValue(guiGetter, guiChat);
		} catch (NoSuchMethodException e) {
			// Old: Minecraft.getChatListener() : ChatListener
			return lookup.unreflect(Minecraft.class.getMethod("getChatListener"))
				.asType(MethodType.methodType(ChatListener.class, Minecraft.class));
		}
	}

	private static MethodHandle resolveGetScreen() throws Throwable {
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		Class<?> guiClass = Class.forName("net.minecraft.client.gui.Gui");

		try {
			// New: Gui.screen() : Screen  (Gui itself has a screen() accessor)
			MethodHandle guiScreen = lookup.unreflect(guiClass.getMethod("screen"))
				.asType(MethodType.methodType(Screen.class, Object.class));
			MethodHandle guiGetter = guiGetter(lookup, guiClass);
			return MethodHandles.filterReturnValue(guiGetter, guiScreen);
		} catch (NoSuchMethodException e) {
			// Old: Minecraft.screen public field
			return lookup.unreflectGetter(Minecraft.class.getField("screen"))
				.asType(MethodType.methodType(Screen.class, Minecraft.class));
		}
	}

	private static MethodHandle resolveSetScreen() throws Throwable {
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		Class<?> guiClass = Class.forName("net.minecraft.client.gui.Gui");

		try {
			// New: Gui.setScreen(Screen) : void (bind the Gui instance)
			MethodHandle guiSetScreen = lookup.unreflect(guiClass.getMethod("setScreen", Screen.class))
				.asType(MethodType.methodType(void.class, Object.class, Screen.class));
			MethodHandle guiGetter = guiGetter(lookup, guiClass);
			return MethodHandles.collectArguments(guiSetScreen, 0, guiGetter);
		} catch (NoSuchMethodException e) {
			// Old: Minecraft.setScreen(Screen) : void
			return lookup.unreflect(Minecraft.class.getMethod("setScreen", Screen.class))
				.asType(MethodType.methodType(void.class, Minecraft.class, Screen.class));
		}
	}

	/** Returns [targetGetter (Minecraft -> Object), setter (Object, Component, boolean -> void)]. */
	private static Object[] resolveOverlay() throws Throwable {
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		Class<?> guiClass = Class.forName("net.minecraft.client.gui.Gui");
		MethodHandle guiGetter = guiGetter(lookup, guiClass);

		try {
			// New: Gui.hud field, setter is hud.setOverlayMessage(Component, boolean)
			MethodHandle hudGetter = lookup.unreflectGetter(guiClass.getField("hud"))
				.asType(MethodType.methodType(Object.class, Object.class));
			Class<?> hudType = guiClass.getField("hud").getType();
			Method hudSetOverlay = hudType.getMethod("setOverlayMessage", Component.class, boolean.class);
			MethodHandle targetGetter = MethodHandles.filterReturnValue(guiGetter, hudGetter);
			MethodHandle setOverlay = lookup.unreflect(hudSetOverlay)
				.asType(MethodType.methodType(void.class, Object.class, Component.class, boolean.class));
			return new Object[] { targetGetter, setOverlay };
		} catch (NoSuchFieldException e) {
			// Old: Gui.setOverlayMessage(Component, boolean)
			Method guiSetOverlay = guiClass.getMethod("setOverlayMessage", Component.class, boolean.class);
			MethodHandle setOverlay = lookup.unreflect(guiSetOverlay)
				.asType(MethodType.methodType(void.class, Object.class, Component.class, boolean.class));
			return new Object[] { guiGetter, setOverlay };
		}
	}

	private static MethodHandle resolveMainCamera() throws Throwable {
		MethodHandles.Lookup lookup = MethodHandles.lookup();
		MethodHandle handle;
		try {
			handle = lookup.unreflect(GameRenderer.class.getMethod("mainCamera"));
		} catch (NoSuchMethodException e) {
			handle = lookup.unreflect(GameRenderer.class.getMethod("getMainCamera"));
		}
		return handle.asType(MethodType.methodType(Camera.class, GameRenderer.class));
	}

	/** MH: (Minecraft mc) -> guiInstance, read from the public 'gui' field. */
	private static MethodHandle guiGetter(MethodHandles.Lookup lookup, Class<?> guiClass) throws Throwable {
		return lookup.unreflectGetter(Minecraft.class.getField("gui"))
			.asType(MethodType.methodType(Object.class, Minecraft.class));
	}

	public static ChatListener chatListener(Minecraft mc) {
		try {
			return (ChatListener) CHAT_LISTENER.invokeExact(mc);
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	/** Sends a client-side system chat message. */
	public static void sendSystemMessage(Component message) {
		chatListener(Minecraft.getInstance()).handleSystemMessage(message, false);
	}

	public static Screen screen(Minecraft mc) {
		try { return (Screen) GET_SCREEN.invokeExact(mc); } catch (Throwable t) { throw new RuntimeException(t); }
	}

	public static void setScreen(Minecraft mc, Screen screen) {
		try { SET_SCREEN.invokeExact(mc, screen); } catch (Throwable t) { throw new RuntimeException(t); }
	}

	public static void setOverlayMessage(Component message, boolean tint) {
		try {
			Object target = OVERLAY_TARGET.invokeExact(Minecraft.getInstance());
			SET_OVERLAY.invokeExact(target, message, tint);
		} catch (Throwable t) { throw new RuntimeException(t); }
	}

	/** The renderer's main camera (mainCamera on newer versions, getMainCamera on older). */
	public static Camera mainCamera(GameRenderer gameRenderer) {
		try { return (Camera) MAIN_CAMERA.invokeExact(gameRenderer); } catch (Throwable t) { throw new RuntimeException(t); }
	}
}
