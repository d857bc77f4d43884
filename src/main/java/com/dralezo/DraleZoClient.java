/*
 * Sets up the mod on the client side. It loads a DraleZoConfig into a static field, registers a
 * K-key binding, adds an end-of-tick handler that acts on that binding, and hooks the /cc command
 * tree into Fabric's client command callback. getConfig and saveConfig expose the shared config to
 * the command handlers and other code. Both see a null config until onInitializeClient has run,
 * and saveConfig does nothing in that case.
 */
package com.dralezo;

import com.dralezo.command.DraleZoCommand;
import com.dralezo.config.DraleZoConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DraleZoClient implements ClientModInitializer {
	public static final String MOD_ID = "chat-compass";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static DraleZoConfig config;
	private static class_304 clearChatKey;

	@Override
	public void onInitializeClient() {
		LOGGER.info("Initializing Chat Compass");

		// Initialize configuration
		config = new DraleZoConfig();
		// The config is loaded before the command callback is registered, so the handlers that
		// call getConfig find it already set.
		config.load();

		// Register keybinding for instant chat clear (K key)
		clearChatKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.chat-compass.clear",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_K,
				"category.chat-compass"));

		// Register tick event for keybinding handling
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop keeps calling method_1436 until it returns false, so each true result in
			// one tick runs the clear once.
			while (clearChatKey.method_1436()) {
				// The null checks skip the clear without leaving the loop when either object is
				// missing.
				if (client.field_1705 != null && client.field_1705.method_1743() != null) {
					client.field_1705.method_1743().method_1808(false);
					LOGGER.info("Chat cleared via keybinding");
				}
			}
		});

		// Register client commands
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
			DraleZoCommand.register(dispatcher);
		});

		LOGGER.info("Chat Compass initialized successfully");
	}

	public static DraleZoConfig getConfig() {
		return config;
	}

	public static void saveConfig() {
		if (config != null) {
			config.save();
		}
	}
}
