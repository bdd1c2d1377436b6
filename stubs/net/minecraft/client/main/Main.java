// Stand-in for the game start: does for this mod what Fabric Loader, the game and Mod Menu do, then reads commands
// from standard input, one a line (see README).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Widget;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_7923;

public final class Main {
    private static final String[] SOUNDS = {
        "minecraft:block.note_block.bell", "minecraft:block.note_block.pling", "minecraft:block.note_block.bass",
        "minecraft:entity.warden.heartbeat", "minecraft:entity.experience_orb.pickup", "minecraft:ui.button.click"
    };
    private static final List<String> GAME_MODES = List.of("survival", "adventure", "creative", "spectator");
    private static final List<ModMenuApi> MOD_MENU = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        // Only --gameDir is read, and only when a value follows it; the game's start takes many
        // more options.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            }
        }
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
    }

    /** Registers the sounds, creates and initializes the entrypoints of fabric.mod.json, fires CLIENT_STARTED. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().gameDir = gameDir;
        registerSounds();
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object entrypoint : create(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : create(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(class_310.method_1551());
        for (Object entrypoint : create(entrypoints, "modmenu")) {
            MOD_MENU.add((ModMenuApi) entrypoint);
        }
    }

    /** Registers the sound events that the stand-in game knows, the mod's defaults among them. */
    public static void registerSounds() {
        for (String id : SOUNDS) {
            class_2960 soundId = class_2960.method_60654(id);
            class_7923.field_41172.register(soundId, new class_3414(soundId));
        }
    }

    private static List<Object> create(JsonObject entrypoints, String key) throws Exception {
        List<Object> created = new ArrayList<>();
        if (entrypoints.has(key)) {
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                // Each entry must be a bare class name built with its no-argument constructor;
                // Fabric Loader also accepts object entries with an adapter and Class::member
                // references, which fail here.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /** Runs one command line; a line it cannot read is reported and skipped. */
    public static void command(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_310 client = class_310.method_1551();
        try {
            switch (words[0]) {
                case "join" -> {
                    client.field_1687 = new class_638();
                    client.field_1724 = new class_1657();
                }
                case "leave" -> {
                    client.field_1687 = null;
                    client.field_1724 = null;
                }
                case "health" -> player(client).health = Float.parseFloat(arg);
                case "absorption" -> player(client).absorption = Float.parseFloat(arg);
                case "gamemode" -> {
                    if (!GAME_MODES.contains(arg)) {
                        throw new IllegalArgumentException("no game mode " + arg);
                    }
                    player(client).gameMode = arg;
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(arg); i > 0; i--) {
                        Thread.sleep(50);
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                // Always uses the first modmenu entrypoint and opens its screen over the current
                // one; Mod Menu opens it from the mod list.
                case "modmenu" -> client.method_1507(MOD_MENU.get(0).getModConfigScreenFactory().create(client.screen));
                case "type" -> {
                    String[] labelAndText = arg.split("=", 2);
                    if (!(widget(labelAndText[0]) instanceof class_342 field) || !field.editable) {
                        throw new IllegalArgumentException("no editable text field " + labelAndText[0]);
                    }
                    field.method_1852(labelAndText.length > 1 ? labelAndText[1] : "");
                }
                case "click" -> widget(arg).click();
                case "scroll" -> screen(client).method_25401(0, 0, 0, Double.parseDouble(arg));
                case "render" -> screen(client).method_25394(new class_332(), 0, 0, 0);
                default -> throw new IllegalArgumentException("no command " + words[0]);
            }
        } catch (Exception e) {
            System.out.println("cannot read '" + line + "': " + e);
        }
    }

    private static class_1657 player(class_310 client) {
        if (client.field_1724 == null) {
            throw new IllegalStateException("not in a world");
        }
        return client.field_1724;
    }

    private static class_437 screen(class_310 client) {
        if (client.screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.screen;
    }

    /** The open screen's widget with that label. */
    public static Widget widget(String label) {
        for (Object widget : screen(class_310.method_1551()).widgets()) {
            if (widget instanceof Widget w && w.label.string().equals(label)) {
                return w;
            }
        }
        throw new IllegalArgumentException("no widget " + label);
    }
}
